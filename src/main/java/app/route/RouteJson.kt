package app.route

import app.camera.http.CameraApiClient
import com.selrelio.caxjmeiqu.ui.Route

/** A route as the JSON argument of the generic route page (read back by RouteProvider). */
object RouteJson {
    fun encode(route: Route): String = CameraApiClient.gson.toJson(route)
}
