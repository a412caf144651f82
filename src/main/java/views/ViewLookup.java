package views;

import android.view.View;

/** androidx.viewbinding.ViewBindings under the name the bindings import. */
public final class ViewLookup {
    private ViewLookup() {
    }

    /** ViewBindings.findChildViewById */
    public static <T extends View> T findChildView(View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}
