/*
 * Runs one of several unrelated jobs, chosen by the kind given at construction and applied to
 * target, which each case casts to the type it expects. The jobs recreate an activity, load emoji
 * font metadata and report it to a callback, dispatch lifecycle events, restore fragment state,
 * run a deferred drawn task, settle a side sheet and sync text-field delegates. Kinds with no
 * case, such as 1 or 7, do nothing. The activity case posts WorkerRunnable jobs that set up and
 * later unregister the recreation callbacks.
 */
package app.ui.task;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.lifecycle.F_2;
import androidx.lifecycle.m_2;

import analytics.OaidCallback;

import app.login.TelemetryReporter;
import app.ui.EffectsFragment;

import binding.FeedbackViewBinding;

import c3.CompletionHandle;

import codec.CompareUtils;

import com.velvinor.kpler.FKerVideoView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.selrelio.caxjmeiqu.MainActivity;
import com.selrelio.caxjmeiqu.media.CameraVideoView;

import content.ContextHelper;

import drag.DragHelper;

import emoji.FontMetadataLoader;

import fonts.FontInfo;

import fragment.BaseFragment;
import fragment.HostActivity;

import reporting.DrawnExecutor;
import reporting.DrawnReporter;

import sheet.StateSettler;

import textfield.ClearTextDelegate;
import textfield.DropdownDelegate;

import trace.TraceSections;
import trace.TraceState;

import typeface.TypefaceFactory;

import util.UriUtils;

import widgets.ToolbarBinding;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;

public final class SwitchTaskRunnable implements Runnable {
    /**
     * Selects the case in run. A target whose type does not match that case fails with
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public SwitchTaskRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    public final void run() {
        switch (this.kind) {
            case 0: {
                // Recreates the activity; on API 26 and 27 it is relaunched through the main thread
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    int i = Build.VERSION.SDK_INT;
                    // From API 28 on, the platform recreate is used directly.
                    if (i >= 28) {
                        Class threadClass = ActivityKls.activityThreadClass;
                        activity.recreate();
                    } else {
                        Class threadClass = ActivityKls.activityThreadClass;
                        boolean z = i == 26 || i == 27;
                        final Method method = ActivityKls.requestRelaunchActivity;
                        // On API 26 and 27 the reflective route needs requestRelaunchActivity. On
                        // every level below 28 it also needs at least one performStop method;
                        // without them, the plain recreate at the end runs.
                        if ((!z || method != null)
                                && (ActivityKls.performStopActivity2Params != null || ActivityKls.performStopActivity3Params != null)) {
                            try {
                                // Reads the activity's token and its main thread through
                                // reflection. A null for either skips to the plain recreate.
                                Object obj = ActivityKls.tokenField.get(activity);
                                if (obj != null) {
                                    final Object obj2 = ActivityKls.mainThreadField.get(activity);
                                    if (obj2 != null) {
                                        final Application application = activity.getApplication();
                                        final RecreationCallbacks callbacks = new RecreationCallbacks(activity);
                                        // Registration happens before the relaunch call. The kind
                                        // 0 WorkerRunnable posted next then sets callbacks.token
                                        // to this token on the main handler.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        Handler handler = ActivityKls.mainHandler;
                                        handler.post(new WorkerRunnable(callbacks, 0, obj));
                                        boolean z2 = i == 26 || i == 27;
                                        try {
                                            if (z2) {
                                                // The nine arguments start with the token; the rest
                                                // are fixed null, zero and false values.
                                                method.invoke(obj2, new Object[]{obj, null, null, Integer.valueOf(0), Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // Posted in finally, so the callbacks are unregistered
                                            // through a kind 1 WorkerRunnable even when the
                                            // relaunch call throws. In that case the outer catch
                                            // still falls back to recreate; otherwise the return
                                            // skips it.
                                            handler.post(new WorkerRunnable(application, callbacks, 1, false));
                                        }
                                        return;
                                    }
                                }
                            } catch (Throwable th) {
                                // falls back to a plain recreate below
                            }
                        }
                        activity.recreate();
                    }
                }
                return;
            }
            case 2: {
                FontMetadataLoader loader = (FontMetadataLoader) this.target;
                synchronized (loader.lock) {
                    // With no callback set, the job returns before fetching anything.
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    FontInfo fontInfo = loader.fetchFont();
                    int i2 = fontInfo.resultCode;
                    if (i2 == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Any nonzero result code, including 2, becomes an exception that the outer
                    // catch hands to onFailed.
                    if (i2 != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + i2 + ")");
                    }
                    ToolbarBinding metadataRepo;
                    try {
                        int i3 = TraceState.initMarker;
                        // Each begin has exactly one matching end on every path. On success, the
                        // ends run after the inner block and then after the outer block. A failure
                        // inside the inner block ends both sections before rethrowing. A failure
                        // before the inner block ends only the outer one.
                        TraceSections.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = loader.context;
                        final FontInfo[] fontInfos = {fontInfo};
                        Typeface typeface = TypefaceFactory.impl.createFromFonts(context, fontInfos, 0);
                        MappedByteBuffer buffer = UriUtils.mapFile(loader.context, fontInfo.uri);
                        // A missing mapped buffer or typeface counts as a failure and reaches
                        // onFailed through the outer catch.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            TraceSections.begin("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new ToolbarBinding(typeface, CompareUtils.readMetadata(buffer));
                        } catch (Throwable th) {
                            int i4 = TraceState.initMarker;
                            TraceSections.end();
                            throw th;
                        }
                        TraceSections.end();
                    } catch (Throwable th) {
                        int i5 = TraceState.initMarker;
                        TraceSections.end();
                        throw th;
                    }
                    TraceSections.end();
                    // The callback is read again under the lock right before use, so a callback
                    // cleared while the font was loading gets no result.
                    synchronized (loader.lock) {
                        UriUtils callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(metadataRepo);
                        }
                    }
                    // If onLoaded itself throws, the outer catch reports that throwable to
                    // onFailed, and cleanUp runs there instead of here.
                    loader.cleanUp();
                } catch (Throwable th3) {
                    synchronized (loader.lock) {
                        UriUtils callback = loader.callback;
                        if (callback != null) {
                            callback.onFailed(th3);
                        }
                    }
                    loader.cleanUp();
                }
                return;
            }
            case 3: {
                F_2 owner = (F_2) this.target;
                // ON_PAUSE is sent only when b is zero. ON_STOP is sent only when a is zero and c
                // has been set, in this run or an earlier one, and d is set after it.
                if (owner.b == 0) {
                    owner.c = true;
                    owner.f.d(m_2.ON_PAUSE);
                }
                if (owner.a == 0 && owner.c) {
                    owner.f.d(m_2.ON_STOP);
                    owner.d = true;
                    return;
                }
                return;
            }
            case 4:
                com.cmic.gen.sdk.auth.d.c((com.cmic.gen.sdk.auth.d) this.target);
                return;
            case 5:
                ((com.google.android.material.timepicker.e_2) this.target).m();
                return;
            case 6: {
                BaseFragment baseFragment = (BaseFragment) this.target;
                // savedState is cleared after the restore, so the same state is not applied a
                // second time.
                baseFragment.childManager.store.restore(baseFragment.savedState);
                baseFragment.savedState = null;
                return;
            }
            case 8: {
                DrawnExecutor executor = (DrawnExecutor) this.target;
                Runnable pending = executor.pending;
                if (pending != null) {
                    // pending is cleared only after it returns normally; if it throws, it stays
                    // set.
                    pending.run();
                    executor.pending = null;
                    return;
                }
                return;
            }
            case 9:
                DrawnReporter.report((DrawnReporter) this.target);
                return;
            case 14: {
                StateSettler settler = (StateSettler) this.target;
                // posted is reset before anything else, so it is already false even if a later
                // step throws.
                settler.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settler.behavior;
                DragHelper viewDragHelper = sideSheetBehavior.i;
                // While the drag helper is still settling, the target state is applied again. Once
                // it stops, the state is handed to s only when h equals 2.
                if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                    settler.applyState(settler.targetState);
                    return;
                } else {
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.s(settler.targetState);
                        return;
                    }
                    return;
                }
            }
            case 16:
                ((ClearTextDelegate) this.target).animateIcon(true);
                return;
            case 17: {
                DropdownDelegate dropdownDelegate = (DropdownDelegate) this.target;
                // The new popup state is passed to updatePopupState before the field is
                // overwritten, so during that call popupShowing still holds the previous value.
                boolean popupShowing = dropdownDelegate.autoComplete.isPopupShowing();
                dropdownDelegate.updatePopupState(popupShowing);
                dropdownDelegate.popupShowing = popupShowing;
                return;
            }
        }
    }
}
