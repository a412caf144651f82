/*
 * UI event carrying a Route to open, treated as a value: equality, hash and string form depend
 * only on the route. A null route makes hashCode throw NullPointerException.
 */
package app.generation;

import com.selrelio.caxjmeiqu.ui.Route;

public final class NavigateEvent implements UiEvent {
   public final Route route;

   public NavigateEvent(Route route) {
      super();
      this.route = route;
   }

   public String toString() {
      return "Navigate(route=" + this.route + ")";
   }

   public int hashCode() {
      return this.route.hashCode();
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NavigateEvent)) {
         return false;
      } else {
         return U2.j_2.a(this.route, ((NavigateEvent)other).route);
      }
   }
}
