package M2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Kotlin's SuspendLambda under the name the Java lambdas use; their e(completion, value) is
 * create(value, completion). It extends ContinuationImpl so that the lambdas' raw Function2 fits.
 */
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SuspendLambda(int arity, Continuation completion) {
        super(completion);
    }

    /** Lambdas with no create of their own (arity 3) keep the library's create, which throws. */
    public Continuation e(Continuation completion, Object value) {
        return super.create(value, completion);
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return e(completion, value);
    }
}
