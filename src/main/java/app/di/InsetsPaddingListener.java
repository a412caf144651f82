/*
 * Pads a view by the current system insets each time window insets are dispatched to it; its click
 * callback does nothing.
 */
package app.di;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.content.Context;
import android.view.View;

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;

import com.selrelio.caxjmeiqu.ui.DocumentActivity;

public final class InsetsPaddingListener implements JVerifyUIClickCallback, OnApplyWindowInsetsListener {
    @Override
    public void onClicked(final Context context, final View view) {
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        final int y = DocumentActivity.y;
        // 7 = status bars | navigation bars | caption bar
        final Insets insets = windowInsetsCompat.getInsets(7);
        // setPadding replaces the view's padding rather than adding to it, so repeated dispatches
        // never stack up.
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        // The insets are returned unchanged, which leaves them available to the view's children as
        // well.
        return windowInsetsCompat;
    }
}
