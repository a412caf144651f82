package b3;

/** Kotlin's StringsKt (the JVM string part) under the name the Java sources call. */
public final class o_2 {
    private o_2() {
    }

    /** kotlin.text.StringsKt.startsWith(String, String, boolean) */
    public static boolean a1(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
