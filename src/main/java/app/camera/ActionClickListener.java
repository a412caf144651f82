/*
 * Handles taps on a document screen that shows a web page, with the action code fixed at
 * construction choosing what happens. Code 0 closes the activity. Any other code hides the failure
 * panel and reloads the web view. Both paths read the activity's binding when the tap arrives, so
 * the listener must only fire after that binding is set; a null binding ends in an exception.
 */
package app.camera;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.binding.PlaybackControls;
import com.selrelio.caxjmeiqu.ui.DocumentActivity;
import U2.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 closes the screen, and every other value hides the failure
     * panel and reloads the page.
     */
    public final int action;

    public final DocumentActivity activity;

    public ActionClickListener(DocumentActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DocumentActivity activity = this.activity;
        switch (action) {
            case 0:
                // Reads the static field before closing; the value itself is unused.
                int marker = DocumentActivity.initMarker;
                activity.finish();
                return;
            default:
                PlaybackControls playbackControls = activity.binding;
                if (playbackControls == null) {
                    Intrinsics.i("binding");
                    throw null;
                }
                LinearLayout failure = (LinearLayout) playbackControls.failure;
                Intrinsics.d(failure, "failure");
                // The failure panel is hidden before the reload starts, so an earlier error view
                // does not stay over the page while it loads again.
                failure.setVisibility(8);
                PlaybackControls playbackControls2 = activity.binding;
                if (playbackControls2 != null) {
                    ((WebView) playbackControls2.webView).reload();
                    return;
                } else {
                    Intrinsics.i("binding");
                    throw null;
                }
        }
    }
}
