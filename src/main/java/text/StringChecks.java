package text;

/** kotlin.text.StringsKt under the name the Java sources call. */
public final class StringChecks {
    private StringChecks() {
    }

    /** StringsKt.isBlank */
    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }
}
