/*
 * Handles MineFragment's clickable entries, chosen by the action passed at construction. 0 opens
 * settings, and 1 opens settings for a signed-in user or else a login/bind dialog. 2 opens the
 * member route, 3 opens the works list, and any other value opens the cs_url config value. The
 * sign-in and VIP checks read the current MainMineState from the shared view model's user flow.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrelio.caxjmeiqu.MainActivity;
import com.selrelio.caxjmeiqu.ui.Route;

import app.image.ImageLoader;
import app.util.DensityUtil;
import t3.l_2;

public final class MainActionClickListener implements View.OnClickListener {
   public final int action;
   public final MineFragment fragment;

   public MainActionClickListener(MineFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0: {
            Route settingsRoute = new Route("settings", "", "设置", "", 0, null, null, false);
            this.fragment.navigateTo(settingsRoute);
            return;
         }
         case 1: {
            MineFragment fragment2 = this.fragment;
            // This is the same settings route as action 0, but it is taken only when the user is
            // authenticated.
            if (((MainMineState) fragment2.getSharedViewModel().getUserFlow().getValue()).user.getAuthenticated()) {
               fragment2.navigateTo(new Route("settings", "", "设置", "", 0, null, null, false));
               return;
            }

            // Not signed in: offer login or binding in a dialog
            View view2 = fragment2.getLayoutInflater().inflate(2131427375, null, false);
            // missingId is moved ahead of each lookup, so if a view is absent the exception below
            // names the first one that is missing.
            int missingId = 2131230840;
            TextView bindButton = (TextView) l_2.K(view2, 2131230840);
            if (bindButton != null) {
               missingId = 2131230888;
               ImageView closeButton = (ImageView) l_2.K(view2, 2131230888);
               if (closeButton != null) {
                  missingId = 2131231106;
                  TextView loginButton = (TextView) l_2.K(view2, 2131231106);
                  if (loginButton != null) {
                     FrameLayout dialogLayout = (FrameLayout) view2;
                     Dialog dialog = new Dialog(fragment2.requireContext());
                     dialog.setContentView(dialogLayout);
                     Window window = dialog.getWindow();
                     if (window != null) {
                        // Color 0 is fully transparent, so the default dialog window background is
                        // removed.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                     }

                     ImageView icon = closeButton;
                     ImageLoader.load(fragment2.getImageLoader(), icon, DensityUtil.assetUrl("mq_icon_close_dark.png"), true, false, null,
                           false, null, null,
                           null, 1016);
                     closeButton.setOnClickListener(v -> dialog.dismiss());
                     loginButton.setOnClickListener(new LoginDialogClickListener(dialog, fragment2, 0));
                     bindButton.setOnClickListener(new LoginDialogClickListener(dialog, fragment2, 1));
                     dialog.show();
                     window = dialog.getWindow();
                     if (window != null) {
                        // The size is set after show(). The width is the smaller of 320 dp and the
                        // width of view 2131231250 minus 48 dp, and height -2 is WRAP_CONTENT.
                        // Example: if 320 dp and 48 dp come to 960 and 144 px, a 1080 px view
                        // gives min(960, 936) = 936 px.
                        int availableWidth = Math.min(DensityUtil.dpToPx(fragment2.requireContext(), 320),
                              ((MainActivity) fragment2.requireActivity()).findViewById(2131231250).getWidth() - DensityUtil.dpToPx(
                                 fragment2.requireContext(), 48));
                        window.setLayout(availableWidth, -2);
                     }

                     return;
                  }
               }
            }

            // This is reached only when one of the three lookups returned null.
            String resourceName = view2.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
         }
         case 2: {
            BaseMainFragment mainFragment = this.fragment;
            MainMineState state = (MainMineState) mainFragment.getSharedViewModel().getUserFlow().getValue();
            // The member route is skipped only when VIP is active and the user's vip type is 8;
            // every other combination opens it.
            if (!state.vipActive || state.user.getVip_type() != 8) {
               mainFragment.navigateTo(new Route("member", "", "", "我的页面会员banner", 0, null, null, false));
            }

            return;
         }
         case 3: {
            Route worksRoute = new Route("works", "works", "我的作品", "", 0, null, null, true);
            this.fragment.navigateTo(worksRoute);
            return;
         }
         default: {
            androidx.fragment.app.Fragment fragment = this.fragment;
            // Any action other than 0 to 3 ends here and passes the cs_url config value to
            // openDocument along with a title.
            String kfUrl = ((MainActivity) fragment.requireActivity()).getAppContainer().getConfigValue("cs_url");
            ((MainActivity) fragment.requireActivity()).openDocument(kfUrl, "在线客服");
         }
      }
   }
}
