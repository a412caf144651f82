package app.login;

public final class FlowContinuation extends M2.c_2 {
    public Object result;
    public int label;
    public final PaymentManager flow;

    public FlowContinuation(PaymentManager paymentManager, M2.c_2 continuation) {
        super(continuation);
        this.flow = paymentManager;
    }

    @Override
    public final Object g(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters reportPaymentResult with this continuation, whose flagged label marks the call as a
        // resume.
        return this.flow.reportPaymentResult(null, null, null, null, null, null, this);
    }
}
