/*
 * Shared stateless predicate that returns Boolean true only when its argument is an ImageView, and
 * false for null.
 */
package app.camera;

import android.widget.ImageView;

public final class ImageViewPredicate implements kotlin.jvm.functions.Function1 {
    public static final ImageViewPredicate instance = new ImageViewPredicate();

    @Override
    public final Object invoke(Object obj) {
        return Boolean.valueOf(obj instanceof ImageView);
    }
}
