package H2;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function1;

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

    /** kotlin.collections.CollectionsKt.distinct */
    public static <T> List<T> y0(Iterable<? extends T> items) {
        return kotlin.collections.CollectionsKt.distinct(items);
    }

    /** kotlin.collections.CollectionsKt.firstOrNull(list) */
    public static <T> T B0(List<? extends T> list) {
        return kotlin.collections.CollectionsKt.firstOrNull(list);
    }

    /** kotlin.collections.CollectionsKt.minus(items, element) */
    public static <T> List<T> G0(Iterable<? extends T> items, T element) {
        return kotlin.collections.CollectionsKt.minus(items, element);
    }

    /** kotlin.collections.CollectionsKt.plus(collection, elements) */
    public static <T> List<T> H0(Collection<? extends T> items, Iterable<? extends T> elements) {
        return kotlin.collections.CollectionsKt.plus(items, elements);
    }

    /** kotlin.collections.CollectionsKt.toSet */
    public static <T> Set<T> Q0(Iterable<? extends T> items) {
        return kotlin.collections.CollectionsKt.toSet(items);
    }

    /**
     * kotlin.collections.CollectionsKt.joinToString(items, separator, prefix, postfix, transform);
     * mask bits 1, 2, 4 and 32 mark the library's defaults (", ", "", "", no transform), limit and
     * truncated keep theirs (-1, "...").
     */
    public static <T> String F0(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1<? super T, ? extends CharSequence> transform, int mask) {
        return kotlin.collections.CollectionsKt.joinToString(items, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix, (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }
}
