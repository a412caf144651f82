/*
 * A Glide target for one player's cover. When the drawable arrives, the player's cover view is
 * made visible and set to it, and the optional callback receives 0. Clearing the load changes
 * nothing on the view.
 */
package video;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvinor.kpler.FKerVideoView;

import kotlin.jvm.functions.Function1;

/** Shows a loaded cover on the player and tells the caller (0) that it is in place. */
public final class CoverLoadCallback extends CustomTarget<Drawable> {
    public final Function1<Integer, kotlin.Unit> callBack;
    public final FKerVideoView view;

    public CoverLoadCallback(Function1<Integer, kotlin.Unit> callBack, FKerVideoView view) {
        this.callBack = callBack;
        this.view = view;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        view.getIvCover().setVisibility(View.VISIBLE);
        view.getIvCover().setImageDrawable(resource);
        // The callback may be null; the cover is still shown, and no one is told.
        if (callBack != null) {
            callBack.invoke(0);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
