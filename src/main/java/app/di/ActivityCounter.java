/*
 * Tracks how many activities are started and turns session reporting on and off at the edges of
 * that count. Going from zero to one started activity marks a report as queued. If the tracker is
 * initialized, it also schedules a flush at the tracker's report interval. Dropping back to zero
 * clears the mark, cancels and drops any pending flush job, and runs the uploader through a
 * SafeRunner. The other lifecycle callbacks do nothing.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import c3.A_2;
import kotlinx.coroutines.Job;

import app.telemetry.AnalyticsUploader;
import app.telemetry.SafeRunner;

import com.selrelio.caxjmeiqu.MyApplication;

public final class ActivityCounter implements Application.ActivityLifecycleCallbacks {
    /**
     * Incremented on every start and decremented on every stop, so it returns to zero only when
     * each start has been matched by a stop.
     */
    public int startedCount;
    public final MyApplication app;

    public ActivityCounter(final MyApplication app) {
        this.app = app;
    }

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        // First activity coming to the foreground
        if (this.startedCount++ == 0) {
            final SessionTracker tracker = this.app.a();
            tracker.reportQueued = true;
            // Before the tracker is initialized only the flag changes; nothing is scheduled.
            if (tracker.initialized) {
                tracker.analytics().scheduleFlush(tracker.getReportIntervalMillis());
            }
        }
    }

    @Override
    public final void onActivityStopped(final Activity activity) {
        // Last activity left the foreground: cancel the running job and launch a new one
        if (--this.startedCount == 0) {
            final SessionTracker tracker = this.app.a();
            tracker.reportQueued = false;
            if (tracker.initialized) {
                final AnalyticsUploader uploader = tracker.analytics();
                final Job job = uploader.flushJob;
                // Cancelling and then nulling the field ensures the replaced flush job is neither
                // left running nor still referenced by the uploader.
                if (job != null) {
                    job.cancel(null);
                }
                uploader.flushJob = null;
                final SafeRunner runner = new SafeRunner(uploader);
                A_2.m(uploader.scope, null, runner, 3);
            }
        }
    }
}
