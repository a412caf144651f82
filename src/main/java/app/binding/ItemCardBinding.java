/*
 * Holds a card's title, subtitle, caption and date texts plus its header and footer rows. Two
 * constructors fill the same nine fields from different layouts and argument orders.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ItemCardBinding {
    public final LinearLayout root;
    public final TextView title;
    public final LinearLayout header;
    public final LinearLayout footer;
    /**
     * thumbnail and icon are typed View. The first constructor fills them with a ProgressBar and a
     * LinearLayout, and the second with ImageViews, so check the runtime type before casting.
     */
    public final View thumbnail;
    public final TextView subtitle;
    public final View icon;
    public final TextView caption;
    public final TextView date;

    /**
     * The ThumbnailBinding and ImageView arguments are kept in no field.
     */
    public ItemCardBinding(LinearLayout root, TextView title, LinearLayout header, ThumbnailBinding thumbnailBinding, LinearLayout footer, ImageView imageView, ProgressBar thumbnail, TextView subtitle, LinearLayout icon, TextView caption, TextView date) {
        this.root = root;
        this.title = title;
        this.header = header;
        this.footer = footer;
        this.thumbnail = thumbnail;
        this.subtitle = subtitle;
        this.icon = icon;
        this.caption = caption;
        this.date = date;
    }

    /**
     * icon comes second and title fourth here, unlike the first constructor, so arguments cannot
     * be carried over between the two by position.
     */
    public ItemCardBinding(LinearLayout root, ImageView icon, LinearLayout header, TextView title, LinearLayout footer, TextView subtitle, TextView caption, ImageView thumbnail, TextView date) {
        this.root = root;
        this.icon = icon;
        this.header = header;
        this.title = title;
        this.footer = footer;
        this.subtitle = subtitle;
        this.caption = caption;
        this.thumbnail = thumbnail;
        this.date = date;
    }
}
