/*
 * Holds one ItemBinding for a RecyclerView row, whose view is the binding's root.
 */
package app.feedback2;

import app.binding.ItemBinding;

public final class ThumbnailViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
   public final ItemBinding binding;

   public ThumbnailViewHolder(ItemBinding binding) {
      super(binding.root);
      this.binding = binding;
   }
}
