package M2;

import kotlin.coroutines.Continuation;

/**
 * Kotlin's ContinuationImpl under the name the Java continuations extend; their g(result) is
 * invokeSuspend(result).
 */
public abstract class c_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public c_2(Continuation completion) {
        super(completion);
    }

    public abstract Object g(Object result);

    @Override
    public Object invokeSuspend(Object result) {
        return g(result);
    }
}
