/*
 * Singleton predicate that returns Boolean true exactly when its argument is an ImageView; null
 * and every other object give false.
 */
package app.feedback2;

import android.widget.ImageView;

public final class FaqImageViewPredicate implements kotlin.jvm.functions.Function1 {
    public static final FaqImageViewPredicate INSTANCE = new FaqImageViewPredicate();

    public FaqImageViewPredicate() {
    }

    @Override
    public final Object invoke(Object k) {
        return Boolean.valueOf(k instanceof ImageView);
    }
}
