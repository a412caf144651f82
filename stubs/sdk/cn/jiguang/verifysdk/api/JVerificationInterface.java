// Stand-in for JVerification's entry point: carrier one-tap login is not available here.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public final class JVerificationInterface {
    private static final int UNAVAILABLE = -1;
    private static final String MESSAGE = "carrier login not available";

    private JVerificationInterface() {
    }

    public static void init(Context context, RequestCallback<String> callback) {
        callback.onResult(UNAVAILABLE, MESSAGE);
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        listener.onResult(UNAVAILABLE, MESSAGE, null);
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener) {
        listener.onResult(UNAVAILABLE, MESSAGE, null, null);
    }

    public static void dismissLoginAuthActivity() {
    }
}
