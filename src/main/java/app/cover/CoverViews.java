package app.cover;

import android.widget.ImageView;

/**
 * The two stacked images of layout_image_slot: the cover (R.id.primaryImage) and the full image
 * over it (R.id.slotImage). The int is the layout's kind and is not kept.
 */
public final class CoverViews {
    public final ImageView templateCover;
    public final ImageView templateFullImage;

    public CoverViews(ImageView templateCover, int kind, ImageView templateFullImage) {
        this.templateCover = templateCover;
        this.templateFullImage = templateFullImage;
    }
}
