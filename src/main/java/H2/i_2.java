package H2;

import java.util.List;

/** Kotlin's CollectionsKt (the iterable part) under the name the Java sources call. */
public final class i_2 {
    private i_2() {
    }

    /** kotlin.collections.CollectionsKt.toList */
    public static <T> List<T> N0(Iterable<? extends T> items) {
        return kotlin.collections.CollectionsKt.toList(items);
    }

    /** kotlin.collections.CollectionsKt.getOrNull(list, index), index first here */
    public static <T> T C0(int index, List<? extends T> list) {
        return kotlin.collections.CollectionsKt.getOrNull(list, index);
    }
}
