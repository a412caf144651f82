/*
 * Insets listener that recomputes a target view's margins through LoginUi.applyInsetMargins each
 * time insets are dispatched to the observed view.
 */
package app.login;

import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import java.util.WeakHashMap;

public final class InsetsApplier implements androidx.core.view.OnApplyWindowInsetsListener {
    public final View targetView;
    public final Integer firstMargin;
    public final Integer secondMargin;

    public InsetsApplier(View view, Integer num, Integer num2) {
        this.targetView = view;
        this.firstMargin = num;
        this.secondMargin = num2;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Root window insets are preferred. The dispatched insets are used when the view has no
        // root insets.
        WindowInsetsCompat rootWindowInsets = androidx.core.view.ViewCompat.getRootWindowInsets(view);
        if (rootWindowInsets == null) {
            rootWindowInsets = windowInsetsCompat;
        }
        LoginUi.applyInsetMargins(this.targetView, this.firstMargin, this.secondMargin, rootWindowInsets);
        // The incoming insets are returned unchanged, not consumed, so dispatch continues with
        // them.
        return windowInsetsCompat;
    }
}
