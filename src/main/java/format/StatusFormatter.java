package format;

/** The outlined string concatenations of the Java sources. */
public final class StatusFormatter {
    private StatusFormatter() {
    }

    public static String concat(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }
}
