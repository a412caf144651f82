/*
 * Continuation state for TelemetryReporter.reportAttributes. On resume it stores the result, sets
 * label's sign bit to flag a resumed call, and re-enters reportAttributes with itself.
 */
package app.login;

public final class PaymentResumeContinuation extends M2.c_2 {
    public String text;
    public TelemetryReporter reporter;
    public Object result;
    public int label;
    public final TelemetryReporter owner;

    public PaymentResumeContinuation(TelemetryReporter telemetryReporter, M2.c_2 continuation) {
        super(continuation);
        this.owner = telemetryReporter;
    }

    @Override
    public final Object g(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.reportAttributes(this);
    }
}
