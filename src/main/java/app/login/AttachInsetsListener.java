/*
 * One-shot attach listener: the first time its view is attached to a window, it applies the root
 * window insets to a target view's margins through LoginUi.applyInsetMargins, then requests a
 * fresh insets pass.
 */
package app.login;

import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import java.util.WeakHashMap;

public final class AttachInsetsListener implements View.OnAttachStateChangeListener {
    public final View attachedView;
    public final Integer firstMargin;
    public final Integer secondMargin;
    public final View targetView;

    public AttachInsetsListener(View view, View view2, Integer num, Integer num2) {
        this.attachedView = view;
        this.firstMargin = num;
        this.secondMargin = num2;
        this.targetView = view2;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // Removing itself first means the margin work runs on the first attach only.
        this.attachedView.removeOnAttachStateChangeListener(this);
        WindowInsetsCompat rootInsets = androidx.core.view.ViewCompat.getRootWindowInsets(view);
        // Root insets can be null, for example when none are available yet. In that case the
        // margins are left alone and only the insets request below runs.
        if (rootInsets != null) {
            LoginUi.applyInsetMargins(this.targetView, this.firstMargin, this.secondMargin, rootInsets);
        }
        androidx.core.view.ViewCompat.requestApplyInsets(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
