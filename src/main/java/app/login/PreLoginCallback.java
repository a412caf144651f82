/*
 * Connects two JVerification callbacks to one cancellable continuation: the RequestCallback
 * overload reports SDK initialization and the PreLoginListener overload reports pre-login. Each
 * resumes with Unit on its accepted code and otherwise fails with an IllegalStateException whose
 * message embeds the status code. Callbacks that arrive after the continuation stops being active
 * are ignored.
 */
package app.login;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;

import org.json.JSONObject;

import base.UnitValue;
import kotlinx.coroutines.CancellableContinuation;
import format.StatusFormatter;
import results.ResultSupport;

public final class PreLoginCallback implements RequestCallback, PreLoginListener {
    public final CancellableContinuation continuation;

    public PreLoginCallback(AuthService service, CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public void onResult(int i, Object obj) {
        String status = (String) obj;
        CancellableContinuation cancellableContinuation = this.continuation;
        if (cancellableContinuation.isActive()) {
            // Initialization counts as done on code 8000, or whenever the SDK itself reports that
            // init succeeded, whatever the code is.
            if (i == 8000 || JVerificationInterface.isInitSuccess()) {
                cancellableContinuation.resumeWith(UnitValue.INSTANCE);
            } else {
                cancellableContinuation.resumeWith(ResultSupport.createFailure(new IllegalStateException(StatusFormatter.format(i, "运营商认证初始化失败（", "），请使用验证码登录"))));
            }
        }
    }

    @Override
    public void onResult(int i, String str, JSONObject jSONObject) {
        CancellableContinuation cancellableContinuation = this.continuation;
        if (!cancellableContinuation.isActive()) {
            return;
        }
        // Only code 7000 counts as success here; any other code fails.
        if (i == 7000) {
            cancellableContinuation.resumeWith(UnitValue.INSTANCE);
        } else {
            cancellableContinuation.resumeWith(ResultSupport.createFailure(new IllegalStateException(StatusFormatter.format(i, "本机号码预登录失败（", "），请使用验证码登录"))));
        }
    }
}
