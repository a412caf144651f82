/*
 * RecyclerView holder that keeps a ThumbnailBinding and passes its root to RecyclerView as the
 * item view.
 */
package app.generation;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemHolder extends RecyclerView.ViewHolder {
    public final ThumbnailBinding binding;

    public ItemHolder(ThumbnailBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
