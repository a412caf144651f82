/*
 * Immutable snapshot of a purchase screen: busy and paid flags, a message, a PaymentResultType
 * outcome, an attempt id, a product title and an optional CameraUser. equals, hashCode and
 * toString cover all seven fields, so two states compare equal only when every field matches.
 */
package app.login;

import com.selrelio.core.model.CameraUser;

import cn.jiguang.commons.a.A_2;
import runtime.RuntimeChecks;

public final class PurchaseState {
    public final boolean busy;
    public final boolean paid;
    public final String message;
    public final PaymentResultType outcome;
    public final long attemptId;
    public final String productTitle;
    public final CameraUser membership;

    public final boolean isBusy() {
        return this.busy;
    }

    /**
     * Each set bit of i swaps an argument for its default: 1 makes busy false, 4 makes the message
     * empty, 8 makes the outcome NONE, 16 makes attemptId 0 and 32 uses the default title. paid is
     * always false and membership always null here. For example, i = 36 sets bits 4 and 32, so the
     * message becomes empty and the title takes the default, while busy, outcome and attemptId
     * come from the arguments.
     */
    public PurchaseState(boolean z, String str, PaymentResultType paymentResultType, long j, String str2, int i) {
        this((i & 1) != 0 ? false : z, false, (i & 4) != 0 ? "" : str, (i & 8) != 0 ? PaymentResultType.NONE : paymentResultType, (i & 16) != 0 ? 0L : j, (i & 32) != 0 ? "会员" : str2, null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseState)) {
            return false;
        }
        PurchaseState purchaseState = (PurchaseState) obj;
        return true
                && this.busy == purchaseState.busy
                && this.paid == purchaseState.paid
                && RuntimeChecks.areEqual(this.message, purchaseState.message)
                && this.outcome == purchaseState.outcome
                && this.attemptId == purchaseState.attemptId
                && RuntimeChecks.areEqual(this.productTitle, purchaseState.productTitle)
                && RuntimeChecks.areEqual(this.membership, purchaseState.membership);
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; each step
        // multiplies by 31.
        int i = ((this.busy ? 1231 : 1237) * 31 + (this.paid ? 1231 : 1237)) * 31;
        int iHashCode = A_2.b(this.message, i, 31);
        int i1 = (this.outcome.hashCode() + iHashCode) * 31;
        long j = this.attemptId;
        // The long attemptId is folded into an int by XORing its high and low halves, as
        // Long.hashCode does.
        int iHashCode2 = A_2.b(this.productTitle, (i1 + (int) (j ^ (j >>> 32))) * 31, 31);
        CameraUser cameraUser = this.membership;
        return iHashCode2 + (cameraUser == null ? 0 : cameraUser.hashCode());
    }

    @Override
    public final String toString() {
        return "PurchaseState(busy=" + this.busy + ", paid=" + this.paid + ", message=" + this.message + ", outcome=" + this.outcome + ", attemptId=" + this.attemptId + ", productTitle=" + this.productTitle + ", membership=" + this.membership + ")";
    }

    public PurchaseState(boolean z, boolean z2, String str, PaymentResultType paymentResultType, long j, String str2, CameraUser cameraUser) {
        RuntimeChecks.checkNotNullParameter(str, "message");
        RuntimeChecks.checkNotNullParameter(paymentResultType, "outcome");
        RuntimeChecks.checkNotNullParameter(str2, "productTitle");
        this.busy = z;
        this.paid = z2;
        this.message = str;
        this.outcome = paymentResultType;
        this.attemptId = j;
        this.productTitle = str2;
        this.membership = cameraUser;
    }
}
