/*
 * Turns the Alipay OpenAuthTask callback into a coroutine resumption with a Pair of the result
 * code and message, putting an empty string in place of a null message; calls that arrive after
 * the continuation is no longer active are dropped.
 */
package app.login;

import android.os.Bundle;

import com.alipay.sdk.app.OpenAuthTask;

import kotlin.Pair;
import kotlinx.coroutines.CancellableContinuation;

public final class AuthCallback implements OpenAuthTask.Callback {

    public final CancellableContinuation continuation;

    public AuthCallback(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onResult(int i, String s, Bundle bundle) {
        CancellableContinuation cancellableContinuation = this.continuation;
        if (cancellableContinuation.isActive()) {
            if (s == null) {
                s = "";
            }
            cancellableContinuation.resumeWith(new Pair(i, s));
        }
    }
}
