package coroutineimpl;

import kotlin.coroutines.Continuation;

/** Kotlin's ContinuationImpl under the name the Java continuations extend. */
public abstract class ContinuationBase extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ContinuationBase(Continuation completion) {
        super(completion);
    }
}
