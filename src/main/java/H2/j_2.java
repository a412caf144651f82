package H2;

/** Kotlin's CollectionsKt under the name the Java sources call. */
public final class j_2 {
    private j_2() {
    }

    /** kotlin.collections.CollectionsKt.listOf(vararg) */
    public static <T> java.util.List<T> s0(T[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
