package G2;

import kotlin.Result;

/** kotlin.Result members under the merged name the Java sources call. */
public final class f_2 {
    private f_2() {
    }

    /** Result.exceptionOrNull of a boxed result value */
    public static Throwable a(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
