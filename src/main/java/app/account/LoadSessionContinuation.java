/*
 * Keeps the saved DeviceSession, Mutex, string, result and state label of a suspended
 * DeviceSession.initDeviceIds call, and re-enters initDeviceIds with this object when the
 * coroutine resumes.
 */
package app.account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadSessionContinuation extends ContinuationImpl {
    public DeviceSession L$0;
    public kotlinx.coroutines.sync.Mutex L$1;
    public String L$2;
    public Object result;
    public int label;
    public final DeviceSession this$0;

    public LoadSessionContinuation(DeviceSession deviceSession, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = deviceSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value or failure is stored here before re-entry so that the resumed call can
        // read it.
        this.result = obj;
        // Mark the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.initDeviceIds(this);
    }
}
