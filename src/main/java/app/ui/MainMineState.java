/*
 * Holds the immutable state kept in the shared view model's user flow: the user, the review flag,
 * the benefits list and whether VIP is active. MainActionClickListener reads user and vipActive
 * from it to choose between settings, the sign-in dialog and the member route. copy builds new
 * snapshots, and equals and hashCode cover all four fields.
 */
package app.ui;

import com.selrelio.core.model.CameraUser;

import java.util.List;

import U2.j_2;
import cn.jiguang.commons.a.A_2;

public final class MainMineState {
   public final List benefits;
   public final boolean review;
   public final CameraUser user;
   public final boolean vipActive;

   public MainMineState(CameraUser user, boolean review, List benefits, boolean vipActive) {
      j_2.e(user, "user");
      j_2.e(benefits, "benefits");
      this.user = user;
      this.review = review;
      this.benefits = benefits;
      this.vipActive = vipActive;
   }

   /**
    * Mask bits 1, 2, 4 and 8 keep the old user, review, benefits and vipActive in place of the
    * arguments. Example: copy(s, null, false, list, false, 11) sets bits 1, 2 and 8, so only
    * benefits is replaced and the null user is never used.
    */
   public static MainMineState copy(MainMineState state, CameraUser user, boolean review, List benefits, boolean vipActive, int mask) {
      if ((mask & 1) != 0) {
         user = state.user;
      }

      if ((mask & 2) != 0) {
         review = state.review;
      }

      if ((mask & 4) != 0) {
         benefits = state.benefits;
      }

      if ((mask & 8) != 0) {
         vipActive = state.vipActive;
      }

      state.getClass();
      j_2.e(user, "user");
      j_2.e(benefits, "benefits");
      return new MainMineState(user, review, benefits, vipActive);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MainMineState)) {
         return false;
      } else {
         MainMineState state = (MainMineState) other;
         if (!j_2.a(this.user, state.user)) {
            return false;
         } else if (this.review != state.review) {
            return false;
         } else if (!j_2.a(this.benefits, state.benefits)) {
            return false;
         } else {
            return this.vipActive == state.vipActive;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Booleans add 1231 or 1237 as Boolean.hashCode does.
      int result = this.user.hashCode() * 31;
      int flag;
      if (this.review) {
         flag = 1231;
      } else {
         flag = 1237;
      }

      result = A_2.c(this.benefits, (result + flag) * 31, 31);
      if (this.vipActive) {
         flag = 1231;
      } else {
         flag = 1237;
      }

      return result + flag;
   }

   @Override
   public final String toString() {
      String text = "MainMineState(user=" + this.user + ", review=" + this.review + ", benefits=" + this.benefits + ", vipActive=" + this.vipActive + ")";
      return text;
   }
}
