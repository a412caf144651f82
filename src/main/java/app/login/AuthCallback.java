package app.login;

import android.os.Bundle;

import com.alipay.sdk.app.OpenAuthTask;

import base.Pair2;
import coroutines.ResumableCall;

/**
 * Passes an Alipay auth result to the waiting continuation as a pair of (code, message).
 */
public final class AuthCallback implements OpenAuthTask.Callback {

    public final ResumableCall continuation;

    public AuthCallback(ResumableCall cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onResult(int i, String s, Bundle bundle) {
        ResumableCall cancellableContinuation = this.continuation;
        // Only the first result reaches the continuation. A null message becomes "".
        if (cancellableContinuation.isActive()) {
            if (s == null) {
                s = "";
            }
            cancellableContinuation.resume(new Pair2(i, s));
        }
    }
}
