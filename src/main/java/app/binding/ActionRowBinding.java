/*
 * Holds the icon and label of an action row whose root is a LinearLayout. bind builds this holder
 * from an inflated view by looking up both children by id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelio.caxjmeiqu.R;

import views.ViewLookup;

public final class ActionRowBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView label;

    public ActionRowBinding(LinearLayout root, ImageView icon, TextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    /**
     * Looks up the icon first and the label second, and stops at the first child that is missing.
     */
    public static ActionRowBinding bind(View view) {
        // id is set before each lookup, so when a lookup returns null the exception message names
        // that child's resource; for example, a missing label reports the label's resource name.
        int id = R.id.actionIcon;
        ImageView icon = (ImageView) ViewLookup.findChildView(view, R.id.actionIcon);
        if (icon != null) {
            id = R.id.label;
            TextView label = (TextView) ViewLookup.findChildView(view, R.id.label);
            if (label != null) {
                // The root is cast rather than looked up, so view must itself be a LinearLayout or
                // a ClassCastException is thrown.
                return new ActionRowBinding((LinearLayout) view, icon, label);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
