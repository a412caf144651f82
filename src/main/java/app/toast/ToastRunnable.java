package app.toast;

import android.content.Context;

import app.camera.ToastUtil;

/**
 * Shows a toast once it runs on the main thread; ToastUtil posts it there for calls from other
 * threads.
 */
public final class ToastRunnable implements Runnable {
    public final Context context;
    public final String message;

    public ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastUtil.showToast(this.context, this.message);
    }
}
