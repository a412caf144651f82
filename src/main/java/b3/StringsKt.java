package b3;

/** The second name of b3.g_2. */
public final class StringsKt extends g_2 {
    private StringsKt() {
    }
}
