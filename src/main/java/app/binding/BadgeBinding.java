/*
 * Groups a badge's frame, text label and icon into one holder whose three final references are set
 * once by the constructor.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class BadgeBinding {
    public final FrameLayout frame;
    public final TextView label;
    public final ImageView icon;

    public BadgeBinding(FrameLayout frame, TextView label, ImageView icon) {
        this.frame = frame;
        this.label = label;
        this.icon = icon;
    }
}
