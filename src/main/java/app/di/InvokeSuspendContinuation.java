/*
 * Holds the suspended state of SessionTracker.syncWithRetry, including a mutex and a caught
 * exception. On resumption it stores the result and re-enters syncWithRetry with itself.
 */
package app.di;

import kotlinx.coroutines.sync.Mutex;

public final class InvokeSuspendContinuation extends M2.c_2 {
    public SessionTracker owner;
    public Exception error;
    public Object value;
    public Object result;
    public int label;
    public final SessionTracker parent;
    public Mutex flow;

    public InvokeSuspendContinuation(final SessionTracker parent, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.parent = parent;
    }

    @Override
    public final Object g(final Object result) {
        this.result = result;
        // Only the sign bit is set; the other bits of label are left as they were.
        this.label |= Integer.MIN_VALUE;
        return this.parent.syncWithRetry(this);
    }
}
