package views;

import android.view.View;

/** AndroidX ViewBindings.findChildViewById under the name the binding classes call. */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}
