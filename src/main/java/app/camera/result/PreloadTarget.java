/*
 * Receives one url's downloaded File for MediaPreloader and keeps the owner's loadedFiles map in
 * step with the request.
 */
package app.camera.result;

import android.graphics.drawable.Drawable;

import java.io.File;

public final class PreloadTarget extends com.bumptech.glide.request.target.CustomTarget {
    public final MediaPreloader owner;
    public final String url;

    public PreloadTarget(MediaPreloader mediaPreloader, String url) {
        this.owner = mediaPreloader;
        this.url = url;
    }

    @Override // U0.c_2
    public final void onLoadCleared(Drawable drawable) {
        // Runs when the request is cleared, and the url's File entry goes with it.
        this.owner.loadedFiles.remove(this.url);
    }

    @Override // U0.c_2
    public final void onResourceReady(Object obj, com.bumptech.glide.request.transition.Transition transition) {
        File resource = (File) obj;
        MediaPreloader mediaPreloader = this.owner;
        // A download finishing after its url left the wanted set, such as after the window moved
        // or cancelPending ran, is dropped.
        if (mediaPreloader.preloadUrls.contains(this.url)) {
            mediaPreloader.loadedFiles.put(this.url, resource);
        }
    }
}
