package app.coroutines;

import kotlin.coroutines.Continuation;

/**
 * SuspendLambda under the name the temp-file lambdas extend; their create(completion, value) is
 * the library's create(value, completion).
 */
public abstract class SuspendLambda extends M2.SuspendLambda {
    public SuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Continuation create(Continuation completion, Object value);

    @Override
    public Continuation e(Continuation completion, Object value) {
        return create(completion, value);
    }
}
