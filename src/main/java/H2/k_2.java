package H2;

/** Kotlin's CollectionsKt (the iterable part) under the name the Java sources call. */
public final class k_2 {
    private k_2() {
    }

    /** kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10) */
    public static int u0(Iterable<?> items) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
