/*
 * Maps an action code to an activity-level action. 0 sends a back press through the dispatcher, 1
 * opens the user agreement, and any other value opens the privacy policy. Each document URL is
 * read by key from the app container's config.
 */
package app.ui;

import android.view.View;

import com.selrelio.caxjmeiqu.MainActivity;

public final class LinkClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public LinkClickListener(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                MainActivity mainActivity = this.activity;
                mainActivity.openDocument(mainActivity.getAppContainer().getConfigValue("user_agreement_url"), "用户协议");
                return;
            default:
                MainActivity mainActivity2 = this.activity;
                mainActivity2.openDocument(mainActivity2.getAppContainer().getConfigValue("privacy_policy_url"), "隐私政策");
                return;
        }
    }
}
