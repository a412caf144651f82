/*
 * Overlay that shows a swipe hint made of a hand image, a fading line and a text row, all inflated
 * from a layout. It starts gone, not clickable and hidden from accessibility, and it registers
 * itself with the fragment's view lifecycle. A repeating animator runs only while the view is
 * visible and the lifecycle is at least RESUMED. Pause, destroy and hide cancel that animator, and
 * resume tries to start it again through startAnimation.
 */
package app.camera.result;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import app.cover.AboutBinding;
import app.camera.RouteFragment;
import app.image.ImageLoader;
import androidx.viewbinding.ViewBindings;
import app.ui.SwipeAnimationListener;
import app.util.DensityUtil;

import com.selrelio.caxjmeiqu.R;

public final class SwipeHintView extends FrameLayout implements androidx.lifecycle.DefaultLifecycleObserver {
    public boolean shown;
    public boolean hidden;
    public ValueAnimator animator;
    public final RouteFragment fragment;
    public final AboutBinding views;

    public boolean running;

    /**
     * Needs the fragment's view to exist already, because getViewLifecycleOwner throws when the
     * fragment has no view.
     */
    public SwipeHintView(RouteFragment fragment) {
        super(fragment.requireContext());
        this.fragment = fragment;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_swipe_hint, this, false);
        addView(view);
        // id follows each lookup, so the exception below names whichever of the three views is
        // missing.
        int id = R.id.swipeHintHand;
        ImageView swipeHintHand = (ImageView) ViewBindings.findChildViewById(view, R.id.swipeHintHand);
        if (swipeHintHand != null) {
            id = R.id.swipeHintLine;
            View swipeHintLine = ViewBindings.findChildViewById(view, R.id.swipeHintLine);
            if (swipeHintLine != null) {
                id = R.id.swipeHintText;
                LinearLayout swipeHintText = (LinearLayout) ViewBindings.findChildViewById(view, R.id.swipeHintText);
                if (swipeHintText != null) {
                    LinearLayout root = (LinearLayout) view;
                    this.views = new AboutBinding(swipeHintHand, swipeHintLine, swipeHintText);
                    // GONE (8) until another caller makes it visible. startAnimation does nothing
                    // while the view is gone.
                    setVisibility(8);
                    setClickable(false);
                    setFocusable(false);
                    // 4 is NO_HIDE_DESCENDANTS, which keeps both this view and its children away
                    // from accessibility services.
                    setImportantForAccessibility(4);
                    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                    // Vertical gradient from translucent white at the top to fully transparent (0)
                    // at the bottom, with 4 dp corners converted to pixels.
                    int[] iArr = {Color.parseColor("#A0FFFFFF"), 0};
                    GradientDrawable gradientDrawable = new GradientDrawable(orientation, iArr);
                    Context context = getContext();
                    gradientDrawable.setCornerRadius(DensityUtil.dpToPx(context, 4));
                    swipeHintLine.setBackground(gradientDrawable);
                    // The Glide request manager is tied to the fragment, so the hand image load
                    // follows the fragment's lifecycle.
                    com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(fragment);
                    ImageLoader imageLoader = new ImageLoader(requestManager);
                    ImageLoader imageLoader2 = imageLoader;
                    ImageLoader.load$default(imageLoader2, swipeHintHand, "file:///android_asset/camera/media/mq_template_swipe_hand.png", true, false, null, false, null, null, null, 1016);
                    LifecycleOwner viewLifecycle = fragment.getViewLifecycleOwner();
                    // Registers only after every view is ready, so the lifecycle callbacks never
                    // see a half-built hint.
                    viewLifecycle.getLifecycle().addObserver(this);
                    return;
                }
            }
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Besides hiding, nulls the animator so that a later startAnimation passes its null check,
     * once the view is visible again.
     */
    public final void hide() {
        this.hidden = true;
        setVisibility(8);
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.animator = null;
    }

    @Override
    public final void onCreate(LifecycleOwner vVar) {
    }

    @Override
    public final void onDestroy(LifecycleOwner vVar) {
        // Stops the animation, clears the hand image request and unregisters, so the destroyed
        // lifecycle holds no reference to this view.
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.animator = null;
        RouteFragment routeFragment = this.fragment;
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(routeFragment);
        ImageView swipeHintHand = (ImageView) this.views.image;
        requestManager.clear(swipeHintHand);
        vVar.getLifecycle().removeObserver(this);
    }

    @Override
    public final void onPause(LifecycleOwner vVar) {
        // Nulling the animator here lets the startAnimation called from onResume build a new one.
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.animator = null;
    }

    @Override
    public final void onResume(LifecycleOwner vVar) {
        startAnimation();
    }

    @Override
    public final void onStart(LifecycleOwner vVar) {
    }

    @Override
    public final void onStop(LifecycleOwner vVar) {
    }

    public final void startAnimation() {
        // Starts only when the view is VISIBLE (0), no animator exists and the view lifecycle is
        // RESUMED or later. For example, a call made while paused, or a second call while one
        // animator runs, does nothing.
        if (getVisibility() == 0 && this.animator == null) {
            if (this.fragment.getViewLifecycleOwner().getLifecycle().getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.RESUMED) >= 0) {
                // Animates from 0 to 2100 over 2100 ms with linear timing, so each value equals
                // the milliseconds into the cycle: at 700 ms the value is 700. The count -1 is
                // INFINITE, so the cycle repeats until it is cancelled.
                ValueAnimator duration = ValueAnimator.ofFloat(0.0f, 2100.0f).setDuration(2100L);
                duration.setRepeatCount(-1);
                duration.setInterpolator(new LinearInterpolator());
                duration.addUpdateListener(new SwipeAnimationListener(2, this));
                duration.start();
                this.animator = duration;
            }
        }
    }
}
