/*
 * Keeps the saved long, user, Mutex, result and state label of a suspended
 * DeviceSession.refreshUser call, and re-enters refreshUser with this object when the coroutine
 * resumes.
 */
package app.account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.selrelio.core.model.CameraUser;

public final class SessionUpdateContinuation extends ContinuationImpl {
    public long J$0;
    public Object L$0;
    public CameraUser L$1;
    public kotlinx.coroutines.sync.Mutex L$2;
    public Object result;
    public int label;
    public final DeviceSession this$0;

    public SessionUpdateContinuation(DeviceSession deviceSession, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = deviceSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshUser(null, 0L, this);
    }
}
