/*
 * Keyboard action handler for the login text fields: kind 0 sends a verification code and any
 * other kind submits the entered code, whatever action id arrives.
 */
package app.feedback2;

import android.view.KeyEvent;
import android.widget.TextView;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final PhoneLoginFragment owner;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                this.owner.getViewModel().sendCode();
                // Returning true reports the action as handled, so the IME's default behaviour for
                // that action does not run.
                return true;
            default:
                this.owner.getViewModel().submitCode();
                return true;
        }
    }

    public LoginEditorActionListener(PhoneLoginFragment phoneLoginFragment, int kind) {
        this.kind = kind;
        this.owner = phoneLoginFragment;
    }
}
