package app.login;

import R.B0_2;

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
        // Removed first, so the margins are applied only on the first attach and never again.
        this.attachedView.removeOnAttachStateChangeListener(this);
        WeakHashMap viewMap = R.U_2.a;
        B0_2 rootInsets = R.J_2.a(view);
        // With no insets available yet, the margins are left as they are.
        if (rootInsets != null) {
            LoginUi.applyInsetMargins(this.targetView, this.firstMargin, this.secondMargin, rootInsets);
        }
        R.G_2.c(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
