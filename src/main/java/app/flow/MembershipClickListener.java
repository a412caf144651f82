/*
 * Routes the membership screen's click actions to its fragment and view model, one action per type
 * value fixed at construction. Several branches clear purchaseStarted and apply ModelUpdater(1)
 * together, and the last branch chooses between closing, querying a pending payment or retrying,
 * based on the payment outcome held in the view model's state.
 */
package app.flow;

import android.view.View;

import app.login.PaymentResultType;
import app.ui.util.UiExtensionsKt;

public final class MembershipClickListener implements View.OnClickListener {
    public final int type;
    public final MembershipFragment owner;

    public MembershipClickListener(MembershipFragment membershipFragment, int type) {
        this.type = type;
        this.owner = membershipFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.owner.handleBackPress();
                return;
            case 1:
                this.owner.getViewModel().onPurchaseClick();
                return;
            case 2:
                this.owner.getViewModel().refreshProduct();
                return;
            case 3:
                MembershipFragment membershipFragment = this.owner;
                // Types 3 and 4 open the same agreement document; type 4 first applies
                // ModelUpdater(0) so the state update happens before the document opens.
                UiExtensionsKt.requireMainActivity(membershipFragment).openDocument(UiExtensionsKt.requireViewModel(membershipFragment).getUrl("member_agreement_url"), "付费会员服务协议");
                return;
            case 4:
                MembershipFragment membershipFragment2 = this.owner;
                membershipFragment2.getViewModel().updateState(new ModelUpdater(0));
                UiExtensionsKt.requireMainActivity(membershipFragment2).openDocument(UiExtensionsKt.requireViewModel(membershipFragment2).getUrl("member_agreement_url"), "付费会员服务协议");
                return;
            case 5:
                this.owner.getViewModel().updateState(new ModelUpdater(0));
                return;
            case 6:
                MembershipViewModel viewModel = this.owner.getViewModel();
                // The purchase only proceeds when agreementOpen is set in the current UI state;
                // otherwise the click does nothing.
                if (((MembershipState) viewModel.uiState.getValue()).agreementOpen) {
                    viewModel.updateState(new ModelUpdater(3));
                    viewModel.onPurchaseClick();
                    return;
                }
                return;
            case 7:
                MembershipViewModel viewModel2 = this.owner.getViewModel();
                // The flag is cleared alongside ModelUpdater(1), the same pair the default branch
                // uses on its paid and retry paths.
                viewModel2.purchaseStarted = false;
                viewModel2.updateState(new ModelUpdater(1));
                return;
            case 8:
                MembershipFragment membershipFragment3 = this.owner;
                UiExtensionsKt.requireMainActivity(membershipFragment3).openDocument(UiExtensionsKt.requireViewModel(membershipFragment3).getUrl("cs_url"), "在线客服");
                return;
            default:
                MembershipFragment membershipFragment4 = this.owner;
                // A paid outcome resets the purchase and leaves the screen; a pending one applies
                // ModelUpdater(2) and queries the pending payment; any other outcome resets and
                // starts the purchase again.
                if (((MembershipState) membershipFragment4.getViewModel().state.getValue()).outcome == PaymentResultType.PAID) {
                    MembershipViewModel viewModel3 = membershipFragment4.getViewModel();
                    viewModel3.purchaseStarted = false;
                    viewModel3.updateState(new ModelUpdater(1));
                    membershipFragment4.handleBackPress();
                    return;
                }
                MembershipViewModel viewModel4 = membershipFragment4.getViewModel();
                if (((MembershipState) viewModel4.uiState.getValue()).outcome == PaymentResultType.PENDING) {
                    viewModel4.updateState(new ModelUpdater(2));
                    viewModel4.queryPending();
                    return;
                } else {
                    // Example: with an outcome that is neither PAID nor PENDING, a click clears
                    // purchaseStarted, applies ModelUpdater(1) and then calls onPurchaseClick,
                    // retrying the purchase.
                    viewModel4.purchaseStarted = false;
                    viewModel4.updateState(new ModelUpdater(1));
                    viewModel4.onPurchaseClick();
                    return;
                }
        }
    }
}
