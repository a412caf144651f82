/*
 * Holds a toolbar item's root row, icon and two text views. Two constructors fill the same four
 * fields from different argument orders.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ToolbarItemBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView label;
    public final TextView value;

    public ToolbarItemBinding(LinearLayout root, ImageView icon, TextView label, TextView value) {
        this.root = root;
        this.icon = icon;
        this.label = label;
        this.value = value;
    }

    /**
     * The parameter names do not match their targets: the TextView named root fills label and
     * labelView fills value. Only the leading LinearLayout keeps the same position in both
     * constructors.
     */
    public ToolbarItemBinding(LinearLayout rootLabel, TextView root, ImageView iconView, TextView labelView) {
        this.root = rootLabel;
        this.label = root;
        this.icon = iconView;
        this.value = labelView;
    }
}
