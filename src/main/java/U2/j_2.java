/*
 * Static forwards to Kotlin's Intrinsics checks and equality; the class is not final and its
 * constructor protected, so a subclass can carry the same static methods under another name.
 */
package U2;

/** Kotlin's Intrinsics under the name the Java sources call. */
public class j_2 {
    protected j_2() {
    }

    /** kotlin.jvm.internal.Intrinsics.areEqual */
    public static boolean a(Object first, Object second) {
        // Null-safe: true when both are null, otherwise first.equals(second).
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /** kotlin.jvm.internal.Intrinsics.checkNotNull */
    public static void b(Object value) {
        // Throws NullPointerException when value is null.
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    /** kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue */
    public static void d(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** kotlin.jvm.internal.Intrinsics.checkNotNullParameter */
    public static void e(Object value, String name) {
        // Throws when value is null, with a message naming the parameter.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    /** kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException */
    public static void i(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
