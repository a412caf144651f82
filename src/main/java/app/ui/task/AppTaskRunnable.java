/*
 * Runs one of several unrelated UI or start-up actions, picked by kind, against the single target
 * passed in. Callers pair a kind with its target and post or run the task; run reads only these
 * two fields, so each instance does one fixed thing. Cases cover a video fade-out, an options-menu
 * refresh, showing the keyboard, system bars, a video loading spinner, analytics start-up and
 * scrolling. TelemetryReporter.start runs kind 13 directly.
 */
package app.ui.task;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import analytics.OaidCallback;

import app.login.TelemetryReporter;
import app.ui.EffectsFragment;

import app.view.FeedbackViewBinding;

import kotlinx.coroutines.CompletableJob;

import com.velvinor.kpler.FKerVideoView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.selrelio.caxjmeiqu.MainActivity;
import com.selrelio.caxjmeiqu.media.CameraVideoView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * The app's own cases of SwitchTaskRunnable, which R8 merged with library runnables (see the
 * README). Runs one action chosen by kind. The target must have the type that the case casts to.
 * Any kind without its own case goes to the default.
 */
public final class AppTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public AppTaskRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    public final void run() {
        switch (this.kind) {
            case 1:
                FKerVideoView.dispatchFadeOut((FKerVideoView) this.target);
                return;
            case 7:
                ((FragmentActivity) this.target).invalidateOptionsMenu();
                return;
            case 10: {
                View view = (View) this.target;
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT, so the keyboard is requested for the
                // view without forcing it.
                ContextCompat.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
                return;
            }
            case 11: {
                int i = MainActivity.initMarker;
                ((MainActivity) this.target).updateSystemBars();
                return;
            }
            case 12: {
                CameraVideoView cameraVideoView = (CameraVideoView) this.target;
                // The spinner appears only while the view is resumed, has a player, has not failed
                // and has shown no first frame. A run that comes after the first frame or a
                // failure changes nothing.
                if (cameraVideoView.resumed && cameraVideoView.player != null && !cameraVideoView.playbackFailed && !cameraVideoView.firstFrameShown) {
                    ((ProgressBar) cameraVideoView.binding.progress).setVisibility(0);
                    return;
                }
                return;
            }
            case 13: {
                TelemetryReporter telemetryReporter = (TelemetryReporter) this.target;
                // Without accepted consent, reporting is switched off and this case never
                // completes scope.
                if (!telemetryReporter.graph.isAccepted()) {
                    telemetryReporter.enabled = false;
                    return;
                }
                boolean blankKey = b3.g_2.i1("YOUR_UMENG_APP_KEY");
                CompletableJob completion = telemetryReporter.scope;
                // With a key, Umeng starts. If the OAID is still blank, OaidCallback receives the
                // reporter and this case returns without completing scope; otherwise scope
                // completes at once.
                if (!blankKey) {
                    UMConfigure.init(telemetryReporter.application, "YOUR_UMENG_APP_KEY", "10100", 1, "");
                    // In manual mode, pages are reported only by explicit calls.
                    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
                    if (b3.g_2.i1(telemetryReporter.graph.userSource().getOaid())) {
                        UMConfigure.getOaid(telemetryReporter.application, new OaidCallback(telemetryReporter));
                        return;
                    } else {
                        telemetryReporter.graph.userSource().getOaid();
                        completion.complete();
                        return;
                    }
                }
                b3.g_2.i1("YOUR_UMENG_APP_KEY");
                completion.complete();
                return;
            }
            case 15: {
                ScrollView scrollView = (ScrollView) ((FeedbackViewBinding) this.target).scrollView;
                // The target is the height of the scroll view's first child, so it scrolls as far
                // down as it can go.
                scrollView.smoothScrollTo(0, scrollView.getChildAt(0).getHeight());
                return;
            }
            // Any other kind, such as 2 or 14, lands here. A target that is not an EffectsFragment
            // fails the cast with a ClassCastException.
            default:
                ((EffectsFragment) this.target).scrollToSelectedTab();
                return;
        }
    }
}
