package app.login;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public final class LoginUi {
    /**
     * Sets the top margin of the view to the status bar height plus firstMargin, and the bottom
     * margin to the navigation bar height plus secondMargin. A null margin leaves that side as it is.
     */
    public static void applyInsetMargins(View view, Integer firstMargin, Integer secondMargin, WindowInsetsCompat insets) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        if (firstMargin != null) {
            params.topMargin = bars.top + firstMargin;
        }
        if (secondMargin != null) {
            params.bottomMargin = bars.bottom + secondMargin;
        }
        view.setLayoutParams(params);
    }
}
