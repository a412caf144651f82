package app.camera.http

/** Which part of the app a request serves: business calls, or telemetry (sent with the `mode: off` header). */
enum class AppComponent { BUSINESS, TELEMETRY }
