/*
 * Starts the endless benefits marquee on the Mine screen after a layout pass has measured the row.
 * It runs once per registration and checks that the fragment still shows the same binding and tag.
 * It then appends copies of the benefit row and starts a looping translation animator. The
 * animator is handed to MineFragment, whose pause, resume and destroy callbacks control it from
 * then on.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;

import app.holder.MineBinding;
import U2.Intrinsics;

public final class MarqueeLayoutListener implements View.OnLayoutChangeListener {
    public final MineFragment fragment;
    public final MineBinding binding;
    public final String tag;
    public final LinearLayout content;
    public final MainMineState state;

    public MarqueeLayoutListener(MineFragment fragment, MineBinding binding, String tag, LinearLayout content, MainMineState state) {
        this.fragment = fragment;
        this.binding = binding;
        this.tag = tag;
        this.content = content;
        this.state = state;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.e(view, "view");
        // Removed first, so later layout passes of the same view do not add more copies or start
        // more animators.
        view.removeOnLayoutChangeListener(this);
        MineFragment mineFragment = this.fragment;
        MineBinding binding = this.binding;
        String tag = this.tag;
        LinearLayout content = this.content;
        MainMineState state = this.state;
        // Skips the work in three cases: the view was recreated and the binding replaced, the
        // selected tag changed since registration, or the content row has no measured width yet. A
        // zero width would also make the division below meaningless.
        if (binding == mineFragment.binding && Intrinsics.a(tag, mineFragment.selectedTag) && content.getWidth() > 0) {
            // Repeat the row until it covers the visible width, then scroll it endlessly.
            int visibleCount = Math.max(2, (int) Math.ceil((double) ((HorizontalScrollView) binding.benefitsScroll).getWidth() / (double) content.getWidth()) + 1);
            // Example: a 1080 px scroll view and a 400 px row give max(2, ceil(2.7) + 1) = 4, so
            // three rows are appended in this loop.
            for (int i10 = 0; i10 < visibleCount - 1; i10++) {
                ((LinearLayout) binding.benefits).addView(MineFragment.createBenefitRow(mineFragment, state));
            }
            // Each cycle moves the strip left by exactly one content width and then restarts at 0.
            // When the next row matches content in width, the restart lands where the previous
            // cycle began.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat((LinearLayout) binding.benefits, View.TRANSLATION_X, new float[]{0.0f, -content.getWidth()});
            objectAnimator.setDuration(20000L);
            objectAnimator.setRepeatCount(-1);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.start();
            // A fragment that is not resumed gets the animator paused at once.
            // MineFragment.onResume resumes it later.
            if (mineFragment.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) < 0) {
                objectAnimator.pause();
            }
            mineFragment.marqueeAnimator = objectAnimator;
        }
    }
}
