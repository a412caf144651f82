/*
 * Event value carrying a Route; equals, hashCode and toString all delegate to that route, so two
 * Navigate events with equal routes behave the same, for example as keys in a set.
 */
package app.generation;

import com.selrelio.caxjmeiqu.ui.Route;

import kotlin.jvm.internal.Intrinsics;

public final class Navigate implements FeatureEvent {
    public final Route route;

    public Navigate(Route route) {
        this.route = route;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Navigate)) {
            return false;
        }
        return Intrinsics.areEqual(this.route, ((Navigate) obj).route);
    }

    @Override
    public final int hashCode() {
        return this.route.hashCode();
    }

    @Override
    public final String toString() {
        return "Navigate(route=" + this.route + ")";
    }
}
