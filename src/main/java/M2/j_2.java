package M2;

import kotlin.coroutines.Continuation;

/**
 * SuspendLambda under the name the Java lambdas extend; their g(result) is invokeSuspend(result)
 * and e(completion, value) is create(value, completion).
 */
public abstract class j_2 extends SuspendLambda {
    public j_2(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Object g(Object result);

    @Override
    public Object invokeSuspend(Object result) {
        return g(result);
    }
}
