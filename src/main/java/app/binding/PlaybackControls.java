package app.binding;

import android.view.View;

/** The views of the document page that its WebView clients and buttons reach. */
public final class PlaybackControls {
    public final View failure;
    public final View loading;
    public final View webView;

    public PlaybackControls(View failure, View loading, View webView) {
        this.failure = failure;
        this.loading = loading;
        this.webView = webView;
    }
}
