/*
 * Runs when a cover drawable has loaded for an AssetViewHolder. It applies the result only if the
 * holder is still bound to the same key and cover url, so a late result for a reused holder is
 * dropped. On a match it marks the image loaded, records the drawable's width-to-height ratio when
 * both sizes are positive, and posts an ImageUpdateTask on the root view.
 */
package app.camera.result;

import android.graphics.drawable.Drawable;

import kotlin.Unit;
import U2.Intrinsics;
import app.tasks.ImageUpdateTask;

public final class DrawableLoadCallback implements kotlin.jvm.functions.Function1 {
    public final AssetViewHolder holder;
    public final String key;
    public final String url;
    public final boolean isVideo;

    public DrawableLoadCallback(AssetViewHolder assetViewHolder, String str, String str2, boolean z) {
        this.holder = assetViewHolder;
        this.key = str;
        this.url = str2;
        this.isVideo = z;
    }

    @Override
    public final Object invoke(Object obj) {
        Drawable drawable = (Drawable) obj;
        AssetViewHolder assetViewHolder = this.holder;
        String str = assetViewHolder.boundKey;
        String str2 = this.key;
        if (Intrinsics.areEqual(str, str2) && Intrinsics.areEqual(assetViewHolder.loadedCoverUrl, this.url)) {
            assetViewHolder.imageLoaded = true;
            // Video items keep the loading view until PlaybackCallback reports that playback has
            // started.
            if (!this.isVideo) {
                assetViewHolder.loadingView.setVisibility(8);
            }
            if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                assetViewHolder.aspectRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            }
            Runnable imageUpdateTask = new ImageUpdateTask(assetViewHolder, 5, str2);
            assetViewHolder.root.post(imageUpdateTask);
        }
        return Unit.INSTANCE;
    }
}
