/*
 * Keeps the document activity's failure panel and loading bar in step with page loading, and
 * limits which links the web view loads itself. Starting a page hides the failure panel. A
 * main-frame network error, or a main-frame HTTP status of 400 or above, shows the panel and hides
 * the loading bar. Errors for sub-resources leave the UI as it is. Each callback reads the
 * activity's binding when it fires, and a null binding ends in an exception.
 */
package app.camera;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.List;

import app.binding.PlaybackControls;
import com.selrelio.caxjmeiqu.ui.DocumentActivity;
import kotlin.collections.CollectionsKt;
import U2.Intrinsics;

public final class ErrorWebViewClient extends WebViewClient {

    public final DocumentActivity activity;

    public ErrorWebViewClient(DocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Hiding the panel here means a reload or a new navigation clears an earlier failure as
        // soon as the next page starts.
        Intrinsics.e(view, "view");
        PlaybackControls playbackControls = this.activity.binding;
        if (playbackControls != null) {
            LinearLayout failure = (LinearLayout) playbackControls.failure;
            Intrinsics.d(failure, "failure");
            failure.setVisibility(8);
        } else {
            Intrinsics.i("binding");
            throw null;
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Intrinsics.e(view, "view");
        Intrinsics.e(request, "request");
        Intrinsics.e(error, "error");
        // Only main-frame failures change the UI; sub-resource errors return with nothing done.
        if (request.isForMainFrame()) {
            DocumentActivity context = this.activity;
            PlaybackControls playbackControls = context.binding;
            if (playbackControls != null) {
                LinearLayout failure = (LinearLayout) playbackControls.failure;
                Intrinsics.d(failure, "failure");
                failure.setVisibility(0);
                PlaybackControls playbackControls2 = context.binding;
                if (playbackControls2 != null) {
                    View loading = (ProgressBar) playbackControls2.loading;
                    Intrinsics.d(loading, "loading");
                    loading.setVisibility(8);
                    return;
                }
            }
            // Reached only when one of the two binding reads was null.
            Intrinsics.i("binding");
            throw null;
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        Intrinsics.e(view, "view");
        Intrinsics.e(request, "request");
        Intrinsics.e(errorResponse, "response");
        // Statuses below 400 leave the UI alone. For example, a 404 on the page itself shows the
        // panel, while a 404 on an image inside the page does not.
        if (request.isForMainFrame() && errorResponse.getStatusCode() >= 400) {
            DocumentActivity context = this.activity;
            PlaybackControls playbackControls = context.binding;
            if (playbackControls != null) {
                LinearLayout failure = (LinearLayout) playbackControls.failure;
                Intrinsics.d(failure, "failure");
                failure.setVisibility(0);
                PlaybackControls playbackControls2 = context.binding;
                if (playbackControls2 != null) {
                    View loading = (ProgressBar) playbackControls2.loading;
                    Intrinsics.d(loading, "loading");
                    loading.setVisibility(8);
                    return;
                }
            }
            Intrinsics.i("binding");
            throw null;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        List<String> supportedSchemes = H2.j_2.s0(new String[]{"https", "http"});
        Uri uri = request.getUrl();
        // Returns false for http and https, so the web view loads them in place. Returns true for
        // any other scheme, and also for a null scheme because the two-element list does not
        // contain null; such URLs are not loaded and nothing else is done with them here.
        return !CollectionsKt.contains(supportedSchemes, uri.getScheme());
    }
}
