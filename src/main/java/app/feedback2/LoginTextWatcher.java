/*
 * Text watcher for the two login input fields: kind 0 feeds the phone field's text into the view
 * model and any other kind feeds the code field's text. Only afterTextChanged acts, because the
 * before-change and on-change callbacks just read the kind and return.
 */
package app.feedback2;

import android.text.Editable;
import android.text.TextWatcher;
import app.flow.ParamModelUpdater;

public final class LoginTextWatcher implements TextWatcher {
    public final int kind;
    public final PhoneLoginFragment owner;

    private final void beforePhoneChanged(int start, int count, int after, CharSequence charSequence) {}

    private final void beforeCodeChanged(int start, int count, int after, CharSequence charSequence) {}

    private final void onPhoneChanged(int start, int before, int count, CharSequence charSequence) {}

    private final void onCodeChanged(int start, int before, int count, CharSequence charSequence) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0: {
                PhoneLoginFragment owner = this.owner;
                // While the owner's suppressTextEvents flag is true the edit is not forwarded, so
                // text set during that time leaves the view model state as it was.
                if (!owner.suppressTextEvents) {
                    LoginViewModel viewModel = owner.getViewModel();
                    // String.valueOf turns a null Editable into the string "null" instead of
                    // throwing.
                    String text = String.valueOf(editable);
                    // Tag 1 marks a phone-text update, while the code-field branch below uses 4.
                    viewModel.updateState(new ParamModelUpdater(text, 1));
                }
                return;
            }
            default: {
                PhoneLoginFragment owner = this.owner;
                if (!owner.suppressTextEvents) {
                    LoginViewModel viewModel = owner.getViewModel();
                    String text = String.valueOf(editable);
                    viewModel.updateState(new ParamModelUpdater(text, 4));
                }
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int kind = this.kind;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int kind = this.kind;
    }

    public LoginTextWatcher(PhoneLoginFragment phoneLoginFragment, int kind) {
        this.kind = kind;
        this.owner = phoneLoginFragment;
    }
}
