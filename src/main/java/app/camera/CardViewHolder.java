/*
 * Keeps a card row's binding plus one ImageLoader built from Glide bound to the row's icon view,
 * which HomeAdapter reuses to load and clear that icon.
 */
package app.camera;

import app.binding.ToolbarItemBinding;
import app.image.ImageLoader;

public final class CardViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ToolbarItemBinding binding;
    public final ImageLoader imageLoader;

    public CardViewHolder(ToolbarItemBinding toolbarItemBinding) {
        super(toolbarItemBinding.root);
        this.binding = toolbarItemBinding;
        this.imageLoader = new ImageLoader(com.bumptech.glide.Glide.with(toolbarItemBinding.icon));
    }
}
