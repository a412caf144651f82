/*
 * Wraps a single FrameLayout. Both constructors keep only that frame, and the five-argument form
 * takes it from its first argument.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FrameBinding {
    public final FrameLayout frame;

    public FrameBinding(FrameLayout frame) {
        this.frame = frame;
    }

    public FrameBinding(FrameLayout frame, TextView value, LinearLayout dateLabel, TextView label, TextView thumbnail) {
        this.frame = frame;
    }
}
