/*
 * Static forwarders to Kotlin's Intrinsics. Each method passes its arguments straight through, so
 * Java code gets Kotlin's null-safe equality and its null checks, which throw naming the parameter
 * or expression passed in.
 */
package runtime;

/** kotlin.jvm.internal.Intrinsics under the name the Java sources call. */
public final class RuntimeChecks {
    /**
     * Private, so the class cannot be instantiated.
     */
    private RuntimeChecks() {
    }

    /** kotlin.jvm.internal.Intrinsics.areEqual */
    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal, and a single null is unequal without calling equals.
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /** kotlin.jvm.internal.Intrinsics.checkNotNullParameter */
    public static void checkNotNullParameter(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
