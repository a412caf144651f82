package app.camera;

import android.widget.ImageView;

/**
 * Stateless shared check that returns true only for ImageView instances.
 */
public final class ImageViewPredicate implements T2.l_2 {
    public static final ImageViewPredicate instance = new ImageViewPredicate();

    @Override
    public final Object d(Object obj) {
        return Boolean.valueOf(obj instanceof ImageView);
    }
}
