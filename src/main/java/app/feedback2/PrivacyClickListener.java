/*
 * Click handler for the consent dialog's buttons: type 0 records acceptance and goes to the home
 * route, and any other type finishes the activity.
 */
package app.feedback2;

import android.view.View;

import com.selrelio.caxjmeiqu.MainActivity;
import com.selrelio.caxjmeiqu.ui.Route;

public final class PrivacyClickListener implements View.OnClickListener {
    public final int $type;
    public final PrivacyDialogFragment $tmp0;

    public PrivacyClickListener(PrivacyDialogFragment privacyDialogFragment, int i) {
        this.$type = i;
        this.$tmp0 = privacyDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.$type != 0) {
            this.$tmp0.requireActivity().finish();
            return;
        }
        PrivacyDialogFragment privacyDialogFragment = this.$tmp0;
        MainActivity mainActivity = (MainActivity) privacyDialogFragment.requireActivity();
        // commit writes synchronously and returns whether it succeeded. The dialog is dismissed
        // and the "home" route opened only once "accepted" is stored; a failed write throws
        // IllegalStateException instead.
        if (mainActivity.getAppContainer().prefs.edit().putBoolean("accepted", true).commit()) {
            privacyDialogFragment.dismiss();
            mainActivity.navigate(new Route("home", "", "", "", 0, null, null, false));
        } else {
            throw new IllegalStateException("Check failed.");
        }
    }
}
