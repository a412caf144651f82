/*
 * Carries the About page's five views as final fields that the constructor sets once.
 */
package app.holder;

import android.view.View;

/** The About page's views; titleBar holds the title bar's ThumbnailBinding. */
public final class AboutBinding {
    /**
     * Declared as Object, so readers must cast it before using its views.
     */
    public final Object titleBar;
    public final View logo;
    public final View privacy;
    public final View agreement;
    public final View version;

    public AboutBinding(Object titleBar, View logo, View privacy, View agreement, View version) {
        this.titleBar = titleBar;
        this.logo = logo;
        this.privacy = privacy;
        this.agreement = agreement;
        this.version = version;
    }
}
