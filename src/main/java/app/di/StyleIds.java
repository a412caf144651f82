package app.di;

/**
 * Single-attribute styleable array, so index 0 of values read with it is its only entry.
 */
public abstract class StyleIds {
    public static final int[] styleableIds;

    static {
        styleableIds = new int[] { 2130904270 };
    }
}
