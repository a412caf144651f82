/*
 * Callback invoked with a loaded Drawable for an ImageSlotView, switching which of its two image
 * views is visible. requestId is compared with the holder's generation, so results from an older
 * request are discarded. mode 0 handles the cover and any other value the full image. A full image
 * marks the slot loaded, after which a later cover no longer changes visibility. Both paths then
 * call the holder's onImageReady when it is set.
 */
package app.camera.result;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.cover.CoverViews;

public final class TemplateLoadCallback implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final long requestId;
    public final ImageSlotView holder;

    public TemplateLoadCallback(long requestId, ImageSlotView holder, int mode) {
        this.mode = mode;
        this.requestId = requestId;
        this.holder = holder;
    }

    // Mode 0: the cover loaded; otherwise the full image loaded. Stale requests are ignored.
    @Override // Function1
    public final Object invoke(Object obj) {
        int currentMode = this.mode;
        Drawable it = (Drawable) obj;
        switch (currentMode) {
            case 0:
                U2.j_2.e(it, "it");
                ImageSlotView imageSlotView = this.holder;
                // The id captured at creation must still match; requestId 3 against generation 4
                // does nothing.
                if (this.requestId == imageSlotView.generation) {
                    imageSlotView.hasImage = true;
                    // A cover arriving after the full image leaves the full image shown.
                    if (!imageSlotView.loaded) {
                        // 0 and 4 are View.VISIBLE and View.INVISIBLE; INVISIBLE keeps the hidden
                        // view's layout space, so the slot does not resize.
                        CoverViews coverViews = imageSlotView.views;
                        ((ImageView) coverViews.templateCover).setVisibility(0);
                        ((ImageView) coverViews.templateFullImage).setVisibility(4);
                    }
                    kotlin.jvm.functions.Function0 onImageReady = imageSlotView.onImageReady;
                    if (onImageReady != null) {
                        onImageReady.invoke();
                    }
                }
                return G2.j_2.a;
            default:
                U2.j_2.e(it, "it");
                ImageSlotView imageSlotView2 = this.holder;
                if (this.requestId == imageSlotView2.generation) {
                    // loaded is set so that a later cover result skips its visibility change.
                    imageSlotView2.loaded = true;
                    imageSlotView2.hasImage = true;
                    CoverViews coverViews2 = imageSlotView2.views;
                    ImageView imageView = (ImageView) coverViews2.templateFullImage;
                    U2.j_2.d(imageView, "templateFullImage");
                    imageView.setVisibility(0);
                    ImageView imageView2 = (ImageView) coverViews2.templateCover;
                    U2.j_2.d(imageView2, "templateCover");
                    imageView2.setVisibility(4);
                    // Called only for the current request, after the views have been switched.
                    kotlin.jvm.functions.Function0 onImageReady2 = imageSlotView2.onImageReady;
                    if (onImageReady2 != null) {
                        onImageReady2.invoke();
                    }
                }
                return G2.j_2.a;
        }
    }
}
