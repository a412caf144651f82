/*
 * Receives animation callbacks in one of two modes, fixed by the constructor. Built with a
 * ViewAnimatorSet (kind 0), one shared instance counts end callbacks from all of the set's
 * targets. It passes the first start and the last end on to the set's listener, then resets so the
 * set can run again. Built with a ViewHolder and a visibility (kind 1), it makes the holder's view
 * visible on start. On end it applies the stored visibility, unless onAnimationStartView has been
 * called on it.
 */
package app.anim;

import R.AnimationStep;

import android.view.View;

import m2.UriUtils;

import s.ViewHolder;

/**
 * Listener with two uses: kind 0 counts the finished animations of a {@link ViewAnimatorSet},
 * kind 1 applies a target visibility to a view once its animation ends without being cancelled.
 */
public final class AnimationListener extends UriUtils {
    /**
     * 0 selects the set counter and 1 the view-visibility mode; the meaning of the other fields
     * changes with it.
     */
    public final int kind;
    public final Object owner;
    /**
     * Kind 0: whether the set's start was already passed on. Kind 1: set by onAnimationStartView
     * to block the visibility change on end.
     */
    public boolean started;
    /**
     * Kind 0: how many targets have ended so far. Kind 1: the visibility value applied to the view
     * on end.
     */
    public int index;

    public AnimationListener(ViewAnimatorSet viewAnimatorSet) {
        this.kind = 0;
        this.owner = viewAnimatorSet;
        this.started = false;
        this.index = 0;
    }

    @Override // m2.UriUtils
    public final void onAnimationEnd() {
        switch (this.kind) {
            case 0:
                int i = this.index + 1;
                this.index = i;
                ViewAnimatorSet viewAnimatorSet = (ViewAnimatorSet) this.owner;
                // Only the end that brings the count up to the number of items finishes the set.
                // With 3 items, ends 1 and 2 just count; end 3 notifies the listener and resets
                // index, started and running, so the next start counts from zero.
                if (i == viewAnimatorSet.items.size()) {
                    final AnimationStep listener;
                    if ((listener = viewAnimatorSet.listener) != null) {
                        listener.onAnimationEnd();
                    }
                    this.index = 0;
                    this.started = false;
                    viewAnimatorSet.running = false;
                }
                return;
        }
        if (!this.started) {
            ((ViewHolder) this.owner).view.setVisibility(this.index);
        }
    }

    @Override // m2.UriUtils
    public final void onAnimationStart() {
        switch (this.kind) {
            case 0:
                // Every target reports its own start to this shared instance, so the flag lets
                // only the first one reach the set's listener.
                if (!this.started) {
                    this.started = true;
                    AnimationStep listener;
                    if ((listener = ((ViewAnimatorSet) this.owner).listener) != null) {
                        listener.onAnimationStart();
                    }
                }
                return;
        }
        ((ViewHolder) this.owner).view.setVisibility(0);
    }

    @Override // m2.UriUtils
    public void onAnimationStartView(final View view) {
        switch (this.kind) {
            case 1:
                this.started = true;
        }
    }

    public AnimationListener(final ViewHolder owner, final int index) {
        this.kind = 1;
        this.owner = owner;
        this.index = index;
        this.started = false;
    }
}
