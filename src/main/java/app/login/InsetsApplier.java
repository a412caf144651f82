package app.login;

import R.B0_2;

import android.view.View;

import java.util.WeakHashMap;

public final class InsetsApplier implements R.u_2 {
    public final View targetView;
    public final Integer firstMargin;
    public final Integer secondMargin;

    public InsetsApplier(View view, Integer num, Integer num2) {
        this.targetView = view;
        this.firstMargin = num;
        this.secondMargin = num2;
    }

    @Override
    public final B0_2 n(View view, B0_2 windowInsetsCompat) {
        WeakHashMap viewMap = R.U_2.a;
        // When R.J_2.a returns null, the insets handed to this callback are used for the margins
        // instead.
        B0_2 rootWindowInsets = R.J_2.a(view);
        if (rootWindowInsets == null) {
            rootWindowInsets = windowInsetsCompat;
        }
        LoginUi.applyInsetMargins(this.targetView, this.firstMargin, this.secondMargin, rootWindowInsets);
        // The incoming insets are returned unchanged, not the ones used for the margins.
        return windowInsetsCompat;
    }
}
