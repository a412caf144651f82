package app.di;

import R.B0_2;
import R.InsetsApplier;

import android.content.Context;
import android.view.View;

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;

import com.selrelio.caxjmeiqu.ui.DocumentActivity;

import x1.ClickCallbackMarker;

/**
 * The click callback does nothing; only the insets handling has an effect.
 */
public final class InsetsPaddingListener implements JVerifyUIClickCallback, InsetsApplier, ClickCallbackMarker {
    @Override
    public void onClicked(final Context context, final View view) {
    }

    @Override
    public B0_2 onApplyWindowInsets(final View view, final B0_2 windowInsetsCompat) {
        final int y = DocumentActivity.y;
        // 7 = status bars | navigation bars | caption bar
        final J.c_2 insets = windowInsetsCompat.a.f(7);
        // Replaces any existing padding with the inset sizes on all four sides.
        view.setPadding(insets.a, insets.b, insets.c, insets.d);
        // Returned unconsumed, so child views still receive the insets.
        return windowInsetsCompat;
    }
}
