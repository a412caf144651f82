/*
 * Reports player events back to an AssetViewHolder: action 0 means playback started, and any other
 * value means a playback error. Both cases act only while the holder is still bound to the same
 * key and is the current page. A start hides the cover and the loading view. An error clears
 * playbackStarted, shows the cover again and hides the loading view, so the still stays visible.
 */
package app.camera.result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import U2.Intrinsics;

public final class PlaybackCallback implements Function0 {
    public final AssetViewHolder holder;
    public final String key;
    public final int action;

    public PlaybackCallback(AssetViewHolder assetViewHolder, String str, int i) {
        this.action = i;
        this.holder = assetViewHolder;
        this.key = str;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0: {
                AssetViewHolder assetViewHolder = this.holder;
                if (Intrinsics.areEqual(assetViewHolder.boundKey, this.key) && assetViewHolder.isCurrent) {
                    assetViewHolder.playbackStarted = true;
                    assetViewHolder.coverView.setVisibility(8);
                    assetViewHolder.loadingView.setVisibility(8);
                }
                return Unit.INSTANCE;
            }
            default: {
                AssetViewHolder assetViewHolder = this.holder;
                if (Intrinsics.areEqual(assetViewHolder.boundKey, this.key) && assetViewHolder.isCurrent) {
                    assetViewHolder.playbackStarted = false;
                    assetViewHolder.coverView.setVisibility(0);
                    assetViewHolder.loadingView.setVisibility(8);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
