/*
 * Event holding a Route in a final field. Equality, hash and text all come from that route alone.
 */
package app.flow;

import com.selrelio.caxjmeiqu.ui.Route;

public final class NavigateEvent implements MediaSource {
    public final Route route;

    public NavigateEvent(Route route) {
        this.route = route;
    }

    public int hashCode() {
        // A null route makes this throw NullPointerException, whereas equals and toString accept
        // null.
        return this.route.hashCode();
    }

    public String toString() {
        return "Navigate(route=" + this.route + ")";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavigateEvent)) {
            return false;
        }
        if (!U2.j_2.a(this.route, ((NavigateEvent) obj).route)) {
            return false;
        }
        return true;
    }
}
