package t3;

/** Library helpers under the merged name the Java sources call. */
public final class l_2 {
    private l_2() {
    }

    /** kotlin.ResultKt.throwOnFailure */
    public static void N0(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
