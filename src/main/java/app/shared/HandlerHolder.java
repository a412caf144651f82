package app.shared;

import D0.F_2;
import b1.a_2;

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
        LinearInterpolator interpolator = a_2.a;
        new Handler(Looper.getMainLooper(), new F_2(1));
    }
}
