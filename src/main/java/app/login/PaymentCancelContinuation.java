/*
 * Continuation state for PaymentManager.failPayment. On resume it stores the result and sets
 * label's sign bit to mark a resumed call. It then re-enters failPayment with null arguments and
 * this object.
 */
package app.login;

import com.selrelio.caxjmeiqu.sdk.PendingPayment;

public final class PaymentCancelContinuation extends M2.c_2 {
    public Object result;
    public final PaymentManager flow;
    public int label;
    public PaymentManager manager;
    public PendingPayment payment;
    public String text;

    public PaymentCancelContinuation(PaymentManager paymentManager, M2.c_2 continuation) {
        super(continuation);
        this.flow = paymentManager;
    }

    @Override
    public final Object g(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.failPayment(null, null, this);
    }
}
