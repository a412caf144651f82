/*
 * A state-update function over two stored objects whose roles depend on kind. Kind 0 filters a
 * product's payment methods and copies the payload string and the chosen method into
 * MembershipState. Kind 1 folds a finished purchase into MembershipState, taking the user from the
 * purchase or the view model's graph and a fallback title from its saved state. Any other kind
 * animates a compare view's progress to the given float, stores the animator on the fragment and
 * returns G2.j_2.a.
 */
package app.flow;

import android.animation.ValueAnimator;

import app.feedback.PaymentTextHelper;
import app.generation.StylePickerFragment;
import app.login.PaymentResultType;
import app.login.PurchaseState;

import com.selrelio.caxjmeiqu.ui.feature.PhotoCompareView;
import com.selrelio.core.model.CameraUser;
import com.selrelio.core.model.Product;

import java.util.ArrayList;
import java.util.List;

public final class PairModelUpdater implements kotlin.jvm.functions.Function1 {
    /**
     * The third constructor argument: a Product, a MembershipViewModel or a PhotoCompareView,
     * depending on kind.
     */
    public final Object context;
    public final int kind;
    /**
     * The first constructor argument: a String, a PurchaseState or a StylePickerFragment,
     * depending on kind.
     */
    public final Object payload;

    public PairModelUpdater(Object obj, int i, Object obj2) {
        this.kind = i;
        this.payload = obj;
        this.context = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                MembershipState membershipState = (MembershipState) obj;
                U2.j_2.e(membershipState, "it");
                List<String> payment_methods = ((Product) this.context).getPayment_methods();
                // A missing method list counts as empty, so the filter loop runs zero times.
                Iterable iterable = (Iterable) (payment_methods == null ? kotlin.collections.CollectionsKt.emptyList() : payment_methods);
                // Keep only the supported payment channels
                ArrayList list = new ArrayList();
                for (Object element : iterable) {
                    String method = (String) element;
                    // Only the exact codes WECHAT and ALIPAY pass; any other code, or a lowercase
                    // one, is dropped.
                    if (t3.l_2.C0(new String[]{"WECHAT", "ALIPAY"}).contains(method)) {
                        list.add(element);
                    }
                }
                String str = (String) H2.i_2.B0(H2.i_2.y0(list));
                // Mask 65487 clears bits 4 and 5. The payload string and the chosen method replace
                // the fifth and sixth fields, and the method becomes an empty string when nothing
                // is returned.
                return MembershipState.copy$default(membershipState, null, null, null, 0, (String) this.payload, str == null ? "" : str, false, false, null, false, false, false, null, null, null, false, 65487);
            case 1:
                MembershipState membershipState2 = (MembershipState) obj;
                U2.j_2.e(membershipState2, "it");
                PurchaseState purchaseState = (PurchaseState) this.payload;
                PaymentResultType paymentResultType = purchaseState.outcome;
                PaymentResultType paymentResultType2 = PaymentResultType.PAID;
                MembershipViewModel membershipViewModel = (MembershipViewModel) this.context;
                // Only a PAID outcome fills the member description. Other outcomes leave the
                // fourteenth field as it was.
                if (paymentResultType == paymentResultType2) {
                    CameraUser cameraUser = purchaseState.membership;
                    if (cameraUser == null) {
                        // Uses the current user from the view model's graph when the purchase
                        // carries none.
                        cameraUser = membershipViewModel.getGraph().userSource().getUser();
                    }
                    U2.j_2.e(cameraUser, "user");
                    String vip_type_desc = cameraUser.getVip_type_desc();
                    if (b3.g_2.i1(vip_type_desc)) {
                        vip_type_desc = "会员";
                    }
                    String strDescribe = PaymentTextHelper.describe(cameraUser);
                    // Mask 36863 clears bits 12, 13 and 14, so the outcome, the description and
                    // the type label are all replaced.
                    return MembershipState.copy$default(membershipState2, null, null, null, 0, null, null, false, false, null, false, false, false, purchaseState.outcome, strDescribe, vip_type_desc, false, 36863);
                }
                // For a non-paid outcome the label comes from the saved-state key
                // memberPurchasedTitle, with a fixed fallback when it is absent. Mask 45055 keeps
                // the fourteenth field.
                String str3 = (String) membershipViewModel.savedStateHandle.get("memberPurchasedTitle");
                return MembershipState.copy$default(membershipState2, null, null, null, 0, null, null, false, false, null, false, false, false, paymentResultType, null, str3 == null ? "会员" : str3, false, 45055);
            default:
                float fFloatValue = ((Float) obj).floatValue();
                StylePickerFragment stylePickerFragment = (StylePickerFragment) this.payload;
                // Runs before the new animator is created and stored below.
                stylePickerFragment.cancelPendingWork();
                PhotoCompareView photoCompareView = (PhotoCompareView) this.context;
                ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(photoCompareView.getProgress(), fFloatValue);
                // Animates from the view's current progress to the target over 650 ms, for example
                // from 0.2 to 1.0, with each frame passed to the update listener.
                valueAnimatorOfFloat.setDuration(650L);
                valueAnimatorOfFloat.addUpdateListener(new R.UpdateListener(3, photoCompareView));
                valueAnimatorOfFloat.start();
                stylePickerFragment.animator = valueAnimatorOfFloat;
                return G2.j_2.a;
        }
    }
}
