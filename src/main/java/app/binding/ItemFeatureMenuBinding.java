/*
 * Binds one feature-grid cell through HomeBinding.require, so a cell layout missing its icon or
 * name id throws at bind with that id's name instead of leaving a null field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrelio.caxjmeiqu.R;

/** One cell of the home feature grid (R.layout.item_feature_menu). */
public final class ItemFeatureMenuBinding {
    public final View root;
    public final ImageView menuIcon;
    public final TextView menuName;

    private ItemFeatureMenuBinding(View root) {
        this.root = root;
        menuIcon = HomeBinding.require(root, R.id.menuIcon);
        menuName = HomeBinding.require(root, R.id.menuName);
    }

    public static ItemFeatureMenuBinding bind(View root) {
        return new ItemFeatureMenuBinding(root);
    }
}
