package U2;

/** The second name of U2.j_2; some callers also use the library's own areEqual. */
public final class Intrinsics extends j_2 {
    private Intrinsics() {
    }

    /** kotlin.jvm.internal.Intrinsics.areEqual */
    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
