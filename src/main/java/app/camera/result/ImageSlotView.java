/*
 * Frame view that inflates a slot layout with two image views, wraps them in a CoverViews and
 * paints itself black. The load state for the slot is kept in public fields. resetImages clears
 * that state and both images through an ImageLoader, leaving the first image showing and the
 * second hidden.
 */
package app.camera.result;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.cover.CoverViews;
import kotlin.jvm.functions.Function0;
import app.image.ImageLoader;
import androidx.viewbinding.ViewBindings;

import com.selrelio.caxjmeiqu.R;

public final class ImageSlotView extends FrameLayout {
    public ImageSource imageRequest;
    public long generation;
    public boolean loaded;
    public boolean hasImage;
    public Function0 onImageReady;
    public final CoverViews views;

    public ImageSlotView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_image_slot, this, false);
        addView(view);
        // id tracks the lookup in progress, so when a view is missing the exception at the end
        // names that exact view's resource.
        int id = R.id.primaryImage;
        ImageView primaryImage = (ImageView) ViewBindings.findChildViewById(view, R.id.primaryImage);
        if (primaryImage != null) {
            id = R.id.slotImage;
            ImageView slotImage = (ImageView) ViewBindings.findChildViewById(view, R.id.slotImage);
            if (slotImage != null) {
                FrameLayout root = (FrameLayout) view;
                this.views = new CoverViews(primaryImage, 21, slotImage);
                setBackgroundColor(Color.BLACK);
                return;
            }
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public final boolean getHasImage() {
        return this.hasImage;
    }

    public final Function0 getOnImageReady() {
        return this.onImageReady;
    }

    /**
     * Drops the request, raises the generation counter by one and clears both flags. It then
     * clears each view through the loader and nulls its drawable. templateCover ends VISIBLE (0)
     * and templateFullImage ends INVISIBLE (4), so the hidden image still keeps its layout space.
     */
    public final void resetImages(ImageLoader loader) {
        this.imageRequest = null;
        this.generation++;
        this.loaded = false;
        this.hasImage = false;
        CoverViews views = this.views;
        loader.clear((ImageView) views.templateCover);
        ImageView secondaryView = (ImageView) views.templateFullImage;
        loader.clear(secondaryView);
        ((ImageView) views.templateCover).setImageDrawable(null);
        secondaryView.setImageDrawable(null);
        ((ImageView) views.templateCover).setVisibility(0);
        secondaryView.setVisibility(4);
    }

    public final void setOnImageReady(Function0 supplier) {
        this.onImageReady = supplier;
    }
}
