/*
 * Single click listener shared by the phone login screen's buttons, where the kind number fixed at
 * construction picks the action. Each branch forwards to the owning PhoneLoginFragment, its
 * LoginViewModel or the main activity, and returns at once.
 */
package app.feedback2;

import android.view.View;
import app.flow.ModelUpdater;
import app.ui.util.UiExtensionsKt;

public final class LoginClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 to 8 have their own cases, and any other value falls
     * through to the privacy-policy branch.
     */
    public final int kind;
    public final PhoneLoginFragment owner;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                PhoneLoginFragment owner = this.owner;
                // The main button serves as both send and submit. It reads the current stage from
                // the view model's uiState, so in LoginStage.CODE it submits the entered code and
                // in any other stage it sends a code.
                LoginStage stage = ((LoginFormState) owner.getViewModel().uiState.getValue()).stage;
                LoginStage codeStage = LoginStage.CODE;
                LoginViewModel viewModel = owner.getViewModel();
                if (stage == codeStage) {
                    viewModel.submitCode();
                } else {
                    viewModel.sendCode();
                }
                return;
            }
            case 1:
                this.owner.getViewModel().sendCode();
                return;
            case 2:
                this.owner.onBackClick();
                return;
            case 3:
                this.owner.onHelpClick();
                return;
            case 4:
                this.owner.requestWechatAuth();
                return;
            case 5:
                this.owner.requestHuaweiAuth(true);
                return;
            case 6:
                this.owner.getViewModel().toggleAgreement();
                return;
            case 7:
                // Kind 7 does not call a named view-model method; it passes a ModelUpdater built
                // with 11 to updateState.
                this.owner.getViewModel().updateState(new ModelUpdater(11));
                return;
            case 8: {
                PhoneLoginFragment owner = this.owner;
                // Both document branches look up a URL by key on the view model from
                // requireViewModel, which is not the login view model, and pass it to openDocument
                // together with a fixed title string.
                UiExtensionsKt.requireMainActivity(owner).openDocument(UiExtensionsKt.requireViewModel(owner).getUrl("user_agreement_url"), "\u7528\u6237\u534f\u8bae");
                return;
            }
            default: {
                PhoneLoginFragment owner = this.owner;
                UiExtensionsKt.requireMainActivity(owner).openDocument(UiExtensionsKt.requireViewModel(owner).getUrl("privacy_policy_url"), "\u9690\u79c1\u653f\u7b56");
                return;
            }
        }
    }

    public LoginClickListener(PhoneLoginFragment phoneLoginFragment, int kind) {
        this.kind = kind;
        this.owner = phoneLoginFragment;
    }
}
