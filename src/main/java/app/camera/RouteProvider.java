/*
 * Supplies a value on demand for a route fragment, chosen by a kind code. Kind 0 parses the Route
 * from the fragment's "route" argument as JSON with Gson. Kind 1 builds an i0.d for the fragment.
 * Any other kind resets generation on the view model and returns Unit.
 */
package app.camera;

import com.selrelio.caxjmeiqu.ui.Route;
import app.camera.http.CameraApiClient;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RouteProvider implements Function0 {
    public final int kind;
    public final RouteFragment fragment;

    public RouteProvider(int kind, RouteFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // requireArguments throws if the fragment has no arguments, and Gson returns null
                // when the "route" string is missing.
                return (Route) CameraApiClient.gson.fromJson(this.fragment.requireArguments().getString("route"), Route.class);
            case 1:
                RouteFragment routeFragment = this.fragment;
                i0.d dVar = new i0.d(2, routeFragment);
                return dVar;
            default:
                this.fragment.getViewModel().resetGeneration();
                return Unit.INSTANCE;
        }
    }
}
