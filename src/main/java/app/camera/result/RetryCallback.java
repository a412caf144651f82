/*
 * Serves as the player's retry handler, set in AssetViewHolder.bind. It shows the loading view
 * only in preview mode and gives the player the same request it was set up with, with the retry
 * flag true. It then asks the view model to reset the generation.
 */
package app.camera.result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.image.ImageRequest;

public final class RetryCallback implements Function0 {
    public final AssetViewHolder holder;
    public final GenerationResultPanel panel;
    public final ImageRequest request;

    public RetryCallback(AssetViewHolder assetViewHolder, GenerationResultPanel generationResultPanel, ImageRequest imageRequest) {
        this.holder = assetViewHolder;
        this.panel = generationResultPanel;
        this.request = imageRequest;
    }

    @Override
    public final Object invoke() {
        AssetViewHolder assetViewHolder = this.holder;
        assetViewHolder.loadingView.setVisibility(this.panel.isPreviewMode() ? 0 : 8);
        assetViewHolder.videoView.updateCover(this.request, true);
        this.panel.model.resetGeneration();
        return Unit.INSTANCE;
    }
}
