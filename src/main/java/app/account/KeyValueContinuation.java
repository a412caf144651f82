/*
 * Keeps the saved locals, the result and the state label of a suspended DeviceSession.saveOaid
 * call, and re-enters saveOaid with this object when the coroutine resumes.
 */
package app.account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyValueContinuation extends ContinuationImpl {
    public DeviceSession L$0;
    public String L$1;
    public Object result;
    /**
     * Records the suspension point reached; invokeSuspend sets its sign bit before re-entry.
     */
    public int label;
    public final DeviceSession this$0;

    public KeyValueContinuation(DeviceSession deviceSession, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = deviceSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.saveOaid(null, this);
    }
}
