package M2;

import java.io.IOException;
import kotlin.coroutines.Continuation;

/**
 * Kotlin's ContinuationImpl under the name the Java continuations extend; their g(result) is
 * invokeSuspend(result). The API calls they resume may throw ApiException (an IOException).
 */
public abstract class c_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public c_2(Continuation completion) {
        super(completion);
    }

    public abstract Object g(Object result) throws IOException;

    @Override
    public Object invokeSuspend(Object result) {
        try {
            return g(result);
        } catch (IOException e) {
            throw c_2.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
