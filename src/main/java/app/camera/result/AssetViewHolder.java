/*
 * Holds one result page and decides on each bind whether it shows an image through the image slot,
 * a cover image, or a video player. bind compares the incoming key with boundKey: a new key resets
 * video, image requests and aspect ratio, while the same key keeps what is already loaded. Load
 * and playback callbacks carry the key they were made for and act only if the holder is still
 * bound to it, since RecyclerView reuses holders. fitToAspect sizes the inner container, and
 * resetVideo undoes the player setup so that bind can prepare the player again.
 */
package app.camera.result;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.selrelio.caxjmeiqu.media.CameraVideoView;
import com.selrelio.core.model.Asset;

import app.cover.CoverViews;
import app.flow.LayoutChangeListener;
import app.flow.ProviderFactory;
import app.util.DensityUtil;
import androidx.fragment.app.Fragment;
import app.image.ImageLoader;
import app.image.ImageRequest;
import U2.Intrinsics;
import app.ui.util.UiExtensionsKt;

import java.io.File;

import androidx.recyclerview.widget.RecyclerView;

public final class AssetViewHolder extends RecyclerView.ViewHolder {
    public final FrameLayout root;
    public final FrameLayout container;
    public final ImageView coverView;
    public final ImageSlotView imageSlot;
    /**
     * Key of the item last bound. Callbacks compare their own key against it and drop results
     * meant for an earlier item.
     */
    public String boundKey;
    /**
     * Url the player was set up with. bind compares it with the item's url and rebuilds the player
     * when the url changes.
     */
    public String videoUrl;
    public final LinearLayout loadingView;
    public final CameraVideoView videoView;
    /**
     * DrawableLoadCallback sets this when the cover arrives. For non-video items in preview mode
     * it decides whether the loading view shows.
     */
    public boolean imageLoaded;
    /**
     * Set by PlaybackCallback on start and cleared on error or reset. While it is true the cover
     * stays hidden over the player.
     */
    public boolean playbackStarted;
    public Asset asset;
    public boolean isCurrent;
    /**
     * Width divided by height of the loaded drawable, 0 while unknown. fitToAspect uses it only
     * when the asset reports no usable size.
     */
    public float aspectRatio;
    public String loadedCoverUrl;
    /**
     * True from the player setup in bind until resetVideo. Only in that window is release called.
     */
    public boolean videoPrepared;
    public final GenerationResultPanel state;

    /**
     * Builds the view tree in code. The root holds the clipped container and, centred above it,
     * the loading column. Inside the container the video view is added first, then the cover, then
     * the image slot, so a visible cover draws over the player until playback starts.
     */
    public AssetViewHolder(GenerationResultPanel generationResultPanel, FrameLayout frameLayout) {
        super(frameLayout);
        this.state = generationResultPanel;
        this.root = frameLayout;
        FrameLayout frameLayout2 = new FrameLayout(frameLayout.getContext());
        frameLayout2.setClipToOutline(true);
        this.container = frameLayout2;
        this.coverView = new ImageView(frameLayout.getContext());
        Context context = frameLayout.getContext();
        this.videoView = new CameraVideoView(context, null);
        Context context2 = frameLayout.getContext();
        ImageSlotView imageSlotView = new ImageSlotView(context2);
        imageSlotView.setVisibility(8);
        this.imageSlot = imageSlotView;
        Context context3 = frameLayout.getContext();
        LinearLayout linearLayout = new LinearLayout(context3);
        linearLayout.setOrientation(1);
        linearLayout.setGravity(17);
        linearLayout.setContentDescription("正在加载预览");
        Context context4 = linearLayout.getContext();
        ProgressBar progressBar = new ProgressBar(context4);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(-1));
        Context context5 = linearLayout.getContext();
        linearLayout.addView(progressBar, new LinearLayout.LayoutParams(DensityUtil.dpToPx(context5, 36), DensityUtil.dpToPx(linearLayout.getContext(), 36)));
        Context context6 = linearLayout.getContext();
        TextView textView = new TextView(context6);
        textView.setText("正在加载预览…");
        textView.setTextSize(14.0f);
        textView.setTextColor(-1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        Context context7 = linearLayout.getContext();
        layoutParams.topMargin = DensityUtil.dpToPx(context7, 12);
        linearLayout.addView(textView, layoutParams);
        this.loadingView = linearLayout;
        this.boundKey = "";
        this.loadedCoverUrl = "";
        this.videoUrl = "";
        frameLayout.addView(frameLayout2);
        frameLayout2.addView(this.videoView, new FrameLayout.LayoutParams(-1, -1));
        frameLayout2.addView(this.coverView, new FrameLayout.LayoutParams(-1, -1));
        frameLayout2.addView(imageSlotView, new FrameLayout.LayoutParams(-1, -1));
        imageSlotView.setOnImageReady(new ProviderFactory(8, this));
        frameLayout.addView(linearLayout, new FrameLayout.LayoutParams(-2, -2, 17));
        frameLayout.addOnLayoutChangeListener(new LayoutChangeListener(2, this));
    }

    /**
     * The layout params are replaced only when width, height or centred gravity differ. This
     * avoids a new layout request on calls that repeat the same size.
     */
    public static void applySize(AssetViewHolder holder, int i, int i2) {
        View view = holder.container;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        FrameLayout.LayoutParams layoutParams2 = layoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams : null;
        if (layoutParams2 == null || layoutParams2.width != i || layoutParams2.height != i2 || layoutParams2.gravity != 17) {
            view.setLayoutParams(new FrameLayout.LayoutParams(i, i2, 17));
        }
    }

    public final void bind(Asset item, String key, boolean z) {
        boolean zEquals = key.equals(this.boundKey);
        ImageSlotView imageSlotView = this.imageSlot;
        ImageView imageView = this.coverView;
        GenerationResultPanel generationResultPanel = this.state;
        // A different key means the holder now shows another item. Old video, cover and slot loads
        // are dropped and size data cleared before anything new is shown.
        if (!zEquals) {
            resetVideo();
            generationResultPanel.imageLoader().clear(imageView);
            imageView.setImageDrawable(null);
            imageSlotView.resetImages(generationResultPanel.imageLoader());
            this.aspectRatio = 0.0f;
            this.imageLoaded = false;
        }
        this.boundKey = key;
        this.asset = item;
        this.isCurrent = z;
        // Mime types starting with video/ take the video path. For them the still shown first is
        // the cover url, or the poster url when b3.g_2.i1 holds for the cover. Other items show
        // their own url.
        boolean zA1 = kotlin.text.StringsKt.startsWith(item.getMime_type(), "video/", false);
        String poster_url;
        if (zA1) {
            poster_url = item.getCover_url();
            if (b3.g_2.i1(poster_url)) {
                poster_url = item.getPoster_url();
            }
        } else {
            poster_url = item.getUrl();
        }
        // The loading view shows only in preview mode, on the current page, while the item's first
        // content is missing: playback not yet started for video, image not yet loaded otherwise.
        boolean z3 = generationResultPanel.isPreviewMode() && this.isCurrent && (zA1 ? !this.playbackStarted : !this.imageLoaded);
        LinearLayout linearLayout = this.loadingView;
        linearLayout.setVisibility(z3 ? 0 : 8);
        this.root.setBackgroundColor(generationResultPanel.isPreviewMode() ? -16777216 : 0);
        ViewGroup viewGroup = this.container;
        UiExtensionsKt.setRoundedBackground(viewGroup, generationResultPanel.isPreviewMode() ? "#000000" : "#00000000", !generationResultPanel.isPreviewMode() ? 23 : 0, null, 4);
        // Clipping to the container outline is on only outside preview mode.
        viewGroup.setClipToOutline(!generationResultPanel.isPreviewMode());
        CameraVideoView cameraVideoView = this.videoView;
        // In preview mode a non-video item goes through the image slot. The cover view and player
        // are hidden, and the slot takes both the still and the full image.
        if (generationResultPanel.isPreviewMode() && !zA1) {
            resetVideo();
            cameraVideoView.setVisibility(8);
            imageView.setVisibility(8);
            imageSlotView.setVisibility(0);
            ImageLoader imageLoaderB = generationResultPanel.imageLoader();
            String url = item.getUrl();
            String cover_url = item.getCover_url();
            // The still prefers the cover url, then the poster url, then the full url itself. Each
            // fallback is taken when b3.g_2.i1 holds for the value before it.
            if (b3.g_2.i1(cover_url)) {
                cover_url = item.getPoster_url();
            }
            if (b3.g_2.i1(cover_url)) {
                cover_url = url;
            }
            ImageSource imageSource = new ImageSource(key, url, cover_url);
            // Nothing reloads when the slot already holds an equal request. A changed request with
            // the same identity keeps the current images and passes that same-identity flag to
            // both loads, while a new identity clears the slot first.
            if (!Intrinsics.areEqual(imageSlotView.imageRequest, imageSource)) {
                ImageSource previous = imageSlotView.imageRequest;
                boolean zA = Intrinsics.areEqual(previous != null ? previous.identity : null, key);
                if (!zA) {
                    imageSlotView.resetImages(imageLoaderB);
                }
                imageSlotView.imageRequest = imageSource;
                // A new generation makes callbacks of earlier loads stale
                long jA = imageSlotView.generation + 1L;
                imageSlotView.generation = jA;
                boolean loaded = imageSlotView.loaded;
                CoverViews coverViews = imageSlotView.views;
                // Until the slot reports loaded, the full image stays invisible and the template
                // cover shows in its place.
                if (!loaded) {
                    ((ImageView) coverViews.templateFullImage).setVisibility(4);
                    ((ImageView) coverViews.templateCover).setVisibility(0);
                }
                // The still is loaded at high priority, and only when it differs from the full
                // url, so one url is not fetched twice. Both callbacks carry the new generation.
                if (!cover_url.equals(url)) {
                    ImageLoader.load(imageLoaderB, (ImageView) coverViews.templateCover, cover_url, true, false, null, zA, null, new TemplateLoadCallback(jA, imageSlotView, 0), Priority.HIGH, 152);
                }
                ImageLoader.load(imageLoaderB, (ImageView) coverViews.templateFullImage, url, true, false, null, zA, null, new TemplateLoadCallback(jA, imageSlotView, 1), null, 664);
            }
            // On this path the loading view follows whether the slot has an image, replacing the
            // value set above.
            linearLayout.setVisibility(this.isCurrent && !imageSlotView.getHasImage() ? 0 : 8);
            fitToAspect();
            return;
        }
        // All other cases hide and clear the image slot and use the plain cover view.
        imageSlotView.setVisibility(8);
        imageSlotView.resetImages(generationResultPanel.imageLoader());
        // A video cover in preview mode fills the page by centre crop. Otherwise the image fits
        // inside the view, with a black backing for video and none for images.
        imageView.setScaleType(generationResultPanel.isPreviewMode() && zA1 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(zA1 ? -16777216 : 0);
        // The cover reloads for a new key or a changed cover url, and zEquals tells the loader
        // whether the key is unchanged. Images get their cover url as placeholder, while videos
        // get none.
        if (!zEquals || !Intrinsics.areEqual(this.loadedCoverUrl, poster_url)) {
            this.loadedCoverUrl = poster_url;
            ImageLoader imageLoaderB2 = generationResultPanel.imageLoader();
            String placeholder;
            if (zA1) {
                placeholder = null;
            } else {
                String cover_url2 = item.getCover_url();
                if (b3.g_2.i1(cover_url2)) {
                    cover_url2 = item.getPoster_url();
                }
                placeholder = b3.g_2.i1(cover_url2) ? null : cover_url2;
            }
            ImageLoader.load(imageLoaderB2, imageView, poster_url, true, false, null, zEquals, placeholder, new DrawableLoadCallback(this, key, poster_url, zA1), null, 536);
        }
        fitToAspect();
        // Only the current page keeps a video player. Other holders fall through to resetVideo at
        // the end, so they release theirs.
        cameraVideoView.setVisibility(zA1 && this.isCurrent ? 0 : 8);
        if (zA1 && this.isCurrent) {
            // A prepared player with a different url is torn down first so that it is rebuilt for
            // this item.
            if (this.videoPrepared && !Intrinsics.areEqual(this.videoUrl, item.getUrl())) {
                resetVideo();
            }
            imageView.setVisibility(!this.playbackStarted ? 0 : 8);
            // Player setup runs once per preparation. It binds the player to the host fragment's
            // view lifecycle, registers start and error callbacks tagged with the key, then gives
            // the player its source with the poster url as cover.
            if (!this.videoPrepared) {
                Fragment host = generationResultPanel.host;
                cameraVideoView.bind(host, host.getViewLifecycleOwner());
                this.videoPrepared = true;
                this.videoUrl = item.getUrl();
                cameraVideoView.setOnPlaybackStarted(new PlaybackCallback(this, key, 0));
                cameraVideoView.setOnPlaybackError(new PlaybackCallback(this, key, 1));
                MediaPreloader videoCache;
                String url2;
                if (generationResultPanel.isPreviewMode() && (videoCache = generationResultPanel.pageIndicator) != null) {
                    // Play from the local copy when one has been downloaded already
                    url2 = item.getUrl();
                    File file = (File) videoCache.loadedFiles.get(url2);
                    if (file != null) {
                        // A map entry whose file no longer exists, or is not a regular file, is
                        // ignored and the remote url is kept.
                        if (!file.isFile()) {
                            file = null;
                        }
                        if (file != null) {
                            String localUrl = Uri.fromFile(file).toString();
                            if (localUrl != null) {
                                url2 = localUrl;
                            }
                        }
                    }
                } else {
                    url2 = item.getUrl();
                }
                boolean z2 = !generationResultPanel.isPreviewMode();
                boolean d2 = generationResultPanel.isPreviewMode();
                boolean d3 = generationResultPanel.isPreviewMode();
                ImageRequest imageRequest2 = new ImageRequest(url2, poster_url, false, d2, z2, 0L, d3, 36);
                cameraVideoView.updateCover(imageRequest2, false);
                // Retry reuses this same request, so it plays the same source again.
                cameraVideoView.setOnRetry(new RetryCallback(this, generationResultPanel, imageRequest2));
            }
            return;
        }
        resetVideo();
    }

    /**
     * Example: for a root of 1080x1920 and ratio 0.5, width is min(1080, 960)=960 and height is
     * min(1920, 1920)=1920. For ratio 2.0, width is min(1080, 3840)=1080 and height is min(1920,
     * 540)=540. Preview mode and an unknown ratio fill the root, and neither side ever drops below
     * 1 pixel.
     */
    public final void fitToAspect() {
        Asset asset = this.asset;
        if (asset == null) {
            return;
        }
        if (this.state.isPreviewMode()) {
            applySize(this, -1, -1);
            return;
        }
        // The asset's own dimensions win when both are positive. Otherwise the ratio taken from
        // the loaded drawable is used.
        float aspect_ratio = (asset.getWidth() > 0 && asset.getHeight() > 0) ? (float) asset.getWidth() / asset.getHeight() : this.aspectRatio;
        if (aspect_ratio <= 0.0f) {
            applySize(this, -1, -1);
            return;
        }
        View root = this.root;
        int iMin = Math.min(root.getWidth(), (int) (root.getHeight() * aspect_ratio));
        if (iMin < 1) {
            iMin = 1;
        }
        int iMin2 = Math.min(root.getHeight(), (int) (iMin / aspect_ratio));
        applySize(this, iMin, iMin2 < 1 ? 1 : iMin2);
    }

    /**
     * The player is released only if it was prepared. Playback state is then cleared and the cover
     * shown again, so repeated calls only reset the flags.
     */
    public final void resetVideo() {
        if (this.videoPrepared) {
            this.videoView.release();
        }
        this.videoPrepared = false;
        this.videoUrl = "";
        this.playbackStarted = false;
        this.coverView.setVisibility(0);
    }
}
