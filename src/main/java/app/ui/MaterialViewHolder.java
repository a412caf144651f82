/*
 * Holds one card's ItemCardBinding and the ImageLoader that MaterialListAdapter creates for each
 * holder, and passes the binding's root to RecyclerView as the item view.
 */
package app.ui;

import app.binding.ItemCardBinding;
import app.image.ImageLoader;
import androidx.recyclerview.widget.RecyclerView;

public final class MaterialViewHolder extends RecyclerView.ViewHolder {
   public final ItemCardBinding binding;
   public final ImageLoader imageLoader;

   public MaterialViewHolder(ItemCardBinding binding, ImageLoader imageLoader) {
      super(binding.root);
      this.binding = binding;
      this.imageLoader = imageLoader;
   }
}
