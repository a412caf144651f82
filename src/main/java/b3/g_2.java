package b3;

/** Kotlin's StringsKt under the name the sources call. */
public class g_2 {
    protected g_2() {
    }

    /** kotlin.text.StringsKt.isBlank */
    public static boolean i1(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }
}
