/*
 * Continuation state for the static PaymentManager.handlePaymentResult. On resume it saves the
 * result and flags label's sign bit. It then calls handlePaymentResult again with this object,
 * passing null and 0 for the other arguments.
 */
package app.login;

import com.selrelio.caxjmeiqu.sdk.PendingPayment;

public final class PendingPaymentContinuation extends M2.c_2 {
    public Object result;
    public final PaymentManager flow;
    public int label;
    public PaymentManager manager;
    public PendingPayment payment;
    public String text;
    public int index;

    public PendingPaymentContinuation(PaymentManager paymentManager, M2.c_2 continuation) {
        super(continuation);
        this.flow = paymentManager;
    }

    @Override
    public final Object g(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PaymentManager.handlePaymentResult(this.flow, null, 0, null, this);
    }
}
