/*
 * Runs a list of AnimationTarget items together as one group. start gives each target the shared
 * duration, interpolator and listener adapter, then starts its view's animation; cancel stops them
 * all. The running flag keeps both calls from acting twice. The adapter clears it again once every
 * target has ended.
 */
package app.anim;

import R.AnimationTarget;

import android.view.View;
import android.view.animation.BaseInterpolator;

import java.util.ArrayList;

import m2.UriUtils;

public final class ViewAnimatorSet {
    public BaseInterpolator interpolator;
    public final ArrayList items;
    public final AnimationListener listenerAdapter;
    public UriUtils listener;
    public long duration;
    public boolean running;

    public ViewAnimatorSet() {
        // -1 means no duration was set; start only pushes non-negative values, so otherwise each
        // target keeps its own duration.
        this.duration = -1L;
        this.listenerAdapter = new AnimationListener(this);
        this.items = new ArrayList();
    }

    public final void cancel() {
        if (!this.running) {
            return;
        }
        final ArrayList items = this.items;
        for (int i = 0, size = items.size(); i < size; ++i) {
            ((AnimationTarget) items.get(i)).stop();
        }
        this.running = false;
    }

    public final void start() {
        if (this.running) {
            return;
        }
        final ArrayList items = this.items;
        for (int i = 0, size = items.size(); i < size; ++i) {
            final AnimationTarget animationTarget = (AnimationTarget) items.get(i);
            final long duration = this.duration;
            if (duration >= 0L) {
                animationTarget.setDuration(duration);
            }
            final BaseInterpolator interpolator = this.interpolator;
            if (interpolator != null) {
                // The view is fetched through the target's reference and may be gone; such a
                // target then gets no interpolator and is not started.
                final View view = (View) animationTarget.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            // The counting adapter is attached only when a listener is set; without one no end is
            // counted, so running stays true until cancel.
            if (this.listener != null) {
                animationTarget.setListener(this.listenerAdapter);
            }
            final View view2 = (View) animationTarget.viewRef.get();
            if (view2 != null) {
                view2.animate().start();
            }
        }
        this.running = true;
    }
}
