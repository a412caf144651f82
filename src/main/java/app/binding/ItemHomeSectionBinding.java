/*
 * Binds the five views inside one home section through HomeBinding.require, so a section layout
 * lacking any of them throws at bind. HomeBinding calls bind once for each section, on the view it
 * found for that section's include.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrelio.caxjmeiqu.R;

/** A home card section (R.layout.item_home_section): title, "more" link and card row. */
public final class ItemHomeSectionBinding {
    public final View root;
    public final TextView tvSectionTitle;
    public final ImageView ivSectionMore;
    public final View tvSectionMore;
    public final View llCards;
    public final RecyclerView rvCards;

    /**
     * The lookups start at this section's root, so matching ids in the other section are never
     * reached.
     */
    private ItemHomeSectionBinding(View root) {
        this.root = root;
        tvSectionTitle = HomeBinding.require(root, R.id.tvSectionTitle);
        ivSectionMore = HomeBinding.require(root, R.id.ivSectionMore);
        tvSectionMore = HomeBinding.require(root, R.id.tvSectionMore);
        llCards = HomeBinding.require(root, R.id.llCards);
        rvCards = HomeBinding.require(root, R.id.rvCards);
    }

    public static ItemHomeSectionBinding bind(View root) {
        return new ItemHomeSectionBinding(root);
    }
}
