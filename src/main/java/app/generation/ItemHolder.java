package app.generation;

import app.binding.ThumbnailBinding;
import app.recycler.BaseViewHolder;

public final class ItemHolder extends BaseViewHolder {
    public final ThumbnailBinding binding;

    public ItemHolder(ThumbnailBinding binding) {
        // The holder's item view is the binding's root.
        super(binding.root);
        this.binding = binding;
    }
}
