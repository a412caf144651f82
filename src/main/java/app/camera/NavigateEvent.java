/*
 * Immutable UI event asking for navigation to a Route. The route must be non-null at construction,
 * and equality and hashing follow the route's own.
 */
package app.camera;

import com.selrelio.caxjmeiqu.ui.Route;
import U2.Intrinsics;

public final class NavigateEvent implements UiEvent {
    public final Route route;

    public NavigateEvent(Route route) {
        Intrinsics.e(route, "route");
        this.route = route;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavigateEvent)) {
            return false;
        }
        NavigateEvent navigateEvent = (NavigateEvent) obj;
        return Intrinsics.a(this.route, navigateEvent.route);
    }

    @Override
    public final int hashCode() {
        return this.route.hashCode();
    }

    @Override
    public final String toString() {
        // For a route R this prints Navigate(route=R), with R shown through Route's toString.
        return "Navigate(route=" + this.route + ")";
    }
}
