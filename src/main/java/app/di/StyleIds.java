/*
 * Exposes the RatioFrameLayout styleable attribute array as a static field, set once when the
 * class loads.
 */
package app.di;

public abstract class StyleIds {
    public static final int[] styleableIds;

    static {
        styleableIds = com.selrelio.caxjmeiqu.R.styleable.RatioFrameLayout;
    }
}
