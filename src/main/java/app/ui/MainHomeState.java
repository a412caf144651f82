/*
 * Holds an immutable snapshot of the home screen: the Home data plus the loading, error and loaded
 * flags. copy produces updated versions, and equals, hashCode and toString cover all four fields.
 */
package app.ui;

import com.selrelio.core.model.Home;

import H2.r_2;
import U2.j_2;
import cn.jiguang.commons.a.A_2;

public final class MainHomeState {
   public final Home data;
   public final boolean loaded;
   public final boolean loading;
   public final String error;

   public MainHomeState(Home data, boolean loading, String error, boolean loaded) {
      j_2.e(data, "data");
      j_2.e(error, "error");
      this.data = data;
      this.loading = loading;
      this.error = error;
      this.loaded = loaded;
   }

   /**
    * Mask bit 1 replaces data with a Home built from r_2.a lists and null, and bit 8 forces loaded
    * to false. loading always starts false and error starts empty.
    */
   public MainHomeState(Home data, boolean loaded, int mask) {
      this(
            (mask & 1) != 0 ? new Home(r_2.a, r_2.a, r_2.a, null) : data,
            false, "", (mask & 8) != 0 ? false : loaded);
   }

   /**
    * data is always kept, and loading and error always come from the arguments; only mask bit 8
    * keeps the old loaded flag. Example: copy(s, true, "", false, 8) marks a reload in progress
    * while keeping loaded.
    */
   public static MainHomeState copy(MainHomeState state, boolean loading, String error, boolean loaded, int mask) {
      Home data = state.data;
      boolean loaded2 = (mask & 8) != 0 ? state.loaded : loaded;
      state.getClass();
      j_2.e(data, "data");
      return new MainHomeState(data, loading, error, loaded2);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MainHomeState)) {
         return false;
      } else {
         MainHomeState state = (MainHomeState) other;
         if (!j_2.a(this.data, state.data)) {
            return false;
         } else if (this.loading != state.loading) {
            return false;
         } else if (!j_2.a(this.error, state.error)) {
            return false;
         } else {
            return this.loaded == state.loaded;
         }
      }
   }

   @Override
   public final int hashCode() {
      int result = this.data.hashCode() * 31;
      int flag;
      if (this.loading) {
         flag = 1231;
      } else {
         flag = 1237;
      }

      result = A_2.b(this.error, (result + flag) * 31, 31);
      if (this.loaded) {
         flag = 1231;
      } else {
         flag = 1237;
      }

      // Booleans add 1231 or 1237 as Boolean.hashCode does, and the fields are combined with
      // multiplier 31.
      return result + flag;
   }

   @Override
   public final String toString() {
      String text = "MainHomeState(data=" + this.data + ", loading=" + this.loading + ", error=" + this.error +
            ", loaded=" + this.loaded + ")";
      return text;
   }
}
