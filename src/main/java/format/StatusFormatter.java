package format;

/** The outlined string concatenations of the Java sources. */
public final class StatusFormatter {
    private StatusFormatter() {
    }

    public static String concat(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    /** A status code between two texts, e.g. "失败（" + 6001 + "）". */
    public static String format(int code, String prefix, String suffix) {
        return prefix + code + suffix;
    }
}
