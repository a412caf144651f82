package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ActionRowBinding;
import app.image.ImageLoader;

/** A home section card (HomeAdapter rows); the holder owns the loader that loads and clears its cover. */
public final class ActionRowViewHolder extends RecyclerView.ViewHolder {
    public final ActionRowBinding binding;
    public final ImageLoader imageLoader;

    public ActionRowViewHolder(ActionRowBinding binding, ImageLoader imageLoader) {
        super(binding.root);
        this.binding = binding;
        this.imageLoader = imageLoader;
    }
}
