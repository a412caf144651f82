/*
 * Turns a JVerification login verification result into a resumption of the waiting continuation,
 * and ignores results once that continuation is no longer active.
 */
package app.login;

import cn.jiguang.verifysdk.api.VerifyListener;

import org.json.JSONObject;

import kotlinx.coroutines.CancellableContinuation;
import format.StatusFormatter;
import results.ResultSupport;
import text.StringChecks;

public final class VerifyResultListener implements VerifyListener {
    public final AuthService service;
    public final CancellableContinuation continuation;

    @Override
    public final void onResult(int i, String str, String str2, JSONObject jSONObject) {
        this.service.getClass();
        CancellableContinuation cancellableContinuation = this.continuation;
        if (!cancellableContinuation.isActive()) {
            return;
        }
        // Code 6000 resumes with the token only when the token is non-null and not blank; code
        // 6000 with a blank token falls through to the generic failure.
        if (i == 6000 && str != null && !StringChecks.isBlank(str)) {
            cancellableContinuation.resumeWith(str);
            return;
        }
        if (i == 6002) {
            // Code 6002 fails with an OperatorAuthRevokedException tagged CLOSE; every other code
            // fails with a message that includes the code.
            cancellableContinuation.resumeWith(ResultSupport.createFailure(new OperatorAuthRevokedException(AuthAction.CLOSE)));
            return;
        }
        cancellableContinuation.resumeWith(ResultSupport.createFailure(new IllegalStateException(StatusFormatter.format(i, "运营商认证失败（", "），请使用验证码登录"))));
    }

    public VerifyResultListener(AuthService authService, CancellableContinuation cancellableContinuation) {
        this.service = authService;
        this.continuation = cancellableContinuation;
    }
}
