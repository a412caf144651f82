package R;

import android.animation.ValueAnimator;

import com.selrelio.caxjmeiqu.ui.feature.PhotoCompareView;

/**
 * Kind 3 moves the compare slider: each animated float becomes the PhotoCompareView's progress.
 */
public final class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public UpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ((PhotoCompareView) this.target).setProgress((Float) animation.getAnimatedValue());
    }
}
