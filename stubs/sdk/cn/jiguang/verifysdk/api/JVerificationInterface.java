// Stand-in for JiGuang JVerification, the carrier one-key login: with a SIM ready, init and pre-login
// succeed and the carrier's auth page answers at once as if the user agreed, with a login token that the
// local server accepts; without a SIM, pre-login and the auth page fail.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class JVerificationInterface {
    private static final int NO_SIM = -1;
    private static final String MESSAGE = "no SIM card ready";
    private static boolean initialized;

    private JVerificationInterface() {
    }

    private static boolean simReady(Context context) {
        TelephonyManager phone = context.getSystemService(TelephonyManager.class);
        return phone != null && phone.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static void init(Context context, RequestCallback<String> callback) {
        initialized = true;
        callback.onResult(8000, "init success");
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        if (simReady(context)) listener.onResult(7000, "preLogin success", null);
        else listener.onResult(NO_SIM, MESSAGE, null);
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener) {
        if (simReady(context)) listener.onResult(6000, "carrier-token-local-sim", "CM", null);
        else listener.onResult(NO_SIM, MESSAGE, null, null);
    }

    public static void dismissLoginAuthActivity() {
    }
}
