package app.ui;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

/** One page of the home banner (HomeAdapter banner); the holder owns the loader of its picture. */
public final class BannerViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final ImageLoader imageLoader;

    public BannerViewHolder(ImageView imageView, ImageLoader imageLoader) {
        super(imageView);
        this.imageView = imageView;
        this.imageLoader = imageLoader;
    }
}
