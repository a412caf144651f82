/*
 * Holds a thumbnail's frame, two text views and an image. bind builds this holder from an inflated
 * view by looking up the three children in turn and stopping at the first one missing. A second
 * constructor fills the same four fields from a different argument list.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelio.caxjmeiqu.R;

import views.ViewLookup;

public final class ThumbnailBinding {
    public final FrameLayout frame;
    public final TextView label;
    public final ImageView icon;
    public final TextView label2;

    public ThumbnailBinding(FrameLayout frame, TextView label, ImageView icon, TextView label2) {
        this.frame = frame;
        this.label = label;
        this.icon = icon;
        this.label2 = label2;
    }

    public static ThumbnailBinding bind(View view) {
        // id is updated before each lookup so the thrown message names the first child found
        // missing; lookups after that child are skipped.
        int id = R.id.thumbnailCheck;
        TextView label = (TextView) ViewLookup.findChildView(view, R.id.thumbnailCheck);
        if (label != null) {
            id = R.id.thumbnailImage;
            ImageView icon = (ImageView) ViewLookup.findChildView(view, R.id.thumbnailImage);
            if (icon != null) {
                id = R.id.label;
                TextView label2 = (TextView) ViewLookup.findChildView(view, R.id.label);
                if (label2 != null) {
                    // The root is cast to FrameLayout rather than looked up, so a view of another
                    // type throws ClassCastException.
                    return new ThumbnailBinding((FrameLayout) view, label, icon, label2);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Only frame, label, iconView and titleView are kept, with iconView going to icon and
     * titleView to label2; the LinearLayout and FrameLayout arguments in between are kept in no
     * field.
     */
    public ThumbnailBinding(FrameLayout frame, TextView label, LinearLayout icon, FrameLayout icon2, ImageView iconView, TextView titleView) {
        this.frame = frame;
        this.label = label;
        this.icon = iconView;
        this.label2 = titleView;
    }
}
