package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Views of CameraVideoView's layout (R.layout.toolbar). */
public final class ToolbarBinding {
    /** Hosts the player. */
    public final FrameLayout container;
    public final ImageView cover;
    /** The cover, under the name ProviderFactory reads. */
    public final ImageView attachedHost;
    /** Shown when playback fails; a tap retries. */
    public final TextView errorText;
    public final ProgressBar progress;

    public ToolbarBinding(FrameLayout container, ImageView cover, TextView errorText, ProgressBar progress) {
        this.container = container;
        this.cover = cover;
        this.attachedHost = cover;
        this.errorText = errorText;
        this.progress = progress;
    }
}
