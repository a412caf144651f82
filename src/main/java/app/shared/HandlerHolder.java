package app.shared;

import com.google.android.material.animation.AnimationUtils;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

public abstract class HandlerHolder {
    /**
     * NONE is 0; the static block below runs once, the first time this class is initialised.
     */
    public static final int NONE = 0;

    static {
        // Loads the shared interpolator and creates a main-looper handler when this class is initialised.
        LinearInterpolator interpolator = (LinearInterpolator) AnimationUtils.LINEAR_INTERPOLATOR;
        new Handler(Looper.getMainLooper());
    }
}
