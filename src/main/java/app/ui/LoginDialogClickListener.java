/*
 * Handles the buttons of the sign-in dialog built by MainActionClickListener. Action 0 opens the
 * login route and any other value opens the bind route.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.selrelio.caxjmeiqu.ui.Route;

public final class LoginDialogClickListener implements View.OnClickListener {
   public final int action;
   public final Dialog dialog;
   public final MineFragment fragment;

   public LoginDialogClickListener(Dialog dialog, MineFragment fragment, int action) {
      this.action = action;
      this.dialog = dialog;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // Both branches dismiss the dialog first, so it closes whichever route is taken; the two
      // routes differ only in their first argument.
      switch (this.action) {
         case 0:
            this.dialog.dismiss();
            Route loginRoute = new Route("login", "", "", "avatar", 0, null, null, false);
            this.fragment.navigateTo(loginRoute);
            return;
         default:
            this.dialog.dismiss();
            Route bindRoute = new Route("bind", "", "", "avatar", 0, null, null, false);
            this.fragment.navigateTo(bindRoute);
      }
   }
}
