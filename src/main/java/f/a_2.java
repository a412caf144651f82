package f;

/** Kotlin stdlib helpers under the merged name the Java sources import. */
public final class a_2 {
    private a_2() {
    }

    /** kotlin.enums.EnumEntriesKt.enumEntries */
    public static <E extends Enum<E>> kotlin.enums.EnumEntries<E> enumEntries(E[] entries) {
        return kotlin.enums.EnumEntriesKt.enumEntries(entries);
    }

    /** kotlin.ranges.RangesKt.coerceIn(float, float, float) */
    public static float coerceIn(float value, float minimum, float maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }

    /** kotlin.ranges.RangesKt.coerceIn(int, int, int) */
    public static int coerceIn(int value, int minimum, int maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }

    /** kotlin.math.MathKt.roundToInt(float) */
    public static int roundToInt(float value) {
        return kotlin.math.MathKt.roundToInt(value);
    }
}
