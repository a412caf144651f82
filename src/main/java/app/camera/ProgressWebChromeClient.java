/*
 * Copies the web view's load progress into the document activity's loading bar, reading the
 * binding on every callback.
 */
package app.camera;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.binding.PlaybackControls;
import com.selrelio.caxjmeiqu.ui.DocumentActivity;
import U2.Intrinsics;

public final class ProgressWebChromeClient extends WebChromeClient {

    public final DocumentActivity activity;

    public ProgressWebChromeClient(DocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        DocumentActivity context = this.activity;
        PlaybackControls playbackControls = context.binding;
        if (playbackControls != null) {
            ((ProgressBar) playbackControls.loading).setProgress(progress);
            PlaybackControls playbackControls2 = context.binding;
            if (playbackControls2 != null) {
                View loading = (ProgressBar) playbackControls2.loading;
                Intrinsics.d(loading, "loading");
                // The bar stays visible while progress is below 100 and is hidden at 100. For
                // example, 42 shows the bar at 42, and 100 sets its visibility to gone (8).
                loading.setVisibility(progress < 100 ? 0 : 8);
                return;
            }
        }
        // Reached only when a binding read was null; the call then ends in an exception.
        Intrinsics.i("binding");
        throw null;
    }
}
