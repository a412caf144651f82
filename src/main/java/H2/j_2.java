/*
 * Static forwards to Kotlin's list helpers: each method hands its argument to the named library
 * function and returns or throws whatever that function does.
 */
package H2;

/** Kotlin's CollectionsKt under the name the Java sources call. */
public final class j_2 {
    private j_2() {
    }

    /** kotlin.collections.CollectionsKt.listOf(vararg) */
    public static <T> java.util.List<T> s0(T[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    /** kotlin.collections.CollectionsKt.getLastIndex */
    public static int r0(java.util.List<?> list) {
        // Returns size minus one, so an empty list gives -1.
        return kotlin.collections.CollectionsKt.getLastIndex(list);
    }

    /** kotlin.collections.CollectionsKt.throwIndexOverflow */
    public static void t0() {
        // The library call always throws, so this method never returns normally.
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }
}
