package app.ui;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import app.camera.result.SwipeHintView;
import app.util.DensityUtil;

/**
 * Kind 2 moves the swipe hint's hand. The animated value is the millisecond within a 2100 ms
 * cycle: the hand fades in, rises 64 dp in the first 1200 ms, fades out, and rests until the next
 * cycle.
 */
public final class SwipeAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public SwipeAnimationListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        SwipeHintView view = (SwipeHintView) this.target;
        float ms = (Float) animation.getAnimatedValue();
        float rise = Math.min(ms / 1200.0f, 1.0f);
        ImageView hand = view.views.image;
        hand.setTranslationY(-rise * DensityUtil.dpToPx(view.getContext(), 64));
        hand.setAlpha(ms < 200.0f ? ms / 200.0f : ms < 1200.0f ? 1.0f : Math.max(0.0f, 1.0f - (ms - 1200.0f) / 300.0f));
    }
}
