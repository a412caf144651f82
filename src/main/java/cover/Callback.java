package cover;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvinor.kpler.FKerVideoCacheUtils;

/** Keeps a loaded cover in FKerVideoCacheUtils.cacheCoverMap under its URL until a player uses it. */
public final class Callback extends CustomTarget<Drawable> {
    public final String coverUrl;

    public Callback(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        FKerVideoCacheUtils.cacheCoverMap.put(coverUrl, resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
