/*
 * Groups the six views of one inflated cover so an adapter can update them without searching the
 * view tree; every field is final and set once.
 */
package app.generation;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One style cover of PageOptionAdapter (layout thumbnail_). */
public final class ThumbnailBinding {
    public final FrameLayout root;
    public final TextView label;
    public final LinearLayout label_bar;
    public final FrameLayout label_box;
    public final ImageView label2;
    public final TextView label3;

    /**
     * Stores each argument in the field of the same name, with no null checks.
     */
    public ThumbnailBinding(FrameLayout root, TextView label, LinearLayout label_bar, FrameLayout label_box, ImageView label2, TextView label3) {
        this.root = root;
        this.label = label;
        this.label_bar = label_bar;
        this.label_box = label_box;
        this.label2 = label2;
        this.label3 = label3;
    }
}
