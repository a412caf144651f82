package H2;

import java.util.Map;
import kotlin.Pair;

/** Kotlin's MapsKt under the name the sources call. */
public final class v_2 {
    private v_2() {
    }

    /** kotlin.collections.MapsKt.mapOf(vararg) */
    public static <K, V> Map<K, V> g0(Pair<? extends K, ? extends V>... pairs) {
        return kotlin.collections.MapsKt.mapOf(pairs);
    }

    /** kotlin.collections.MapsKt.mapCapacity */
    public static int e0(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }
}
