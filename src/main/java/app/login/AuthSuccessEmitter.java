/*
 * Collects Huawei or WeChat login results from a flow and ends a waiting continuation when one
 * matches the pending request. kind 0 treats each value as a HuaweiLoginResult and any other kind
 * as a WechatLoginResult. A match needs a non-null result whose request equals the value in the
 * shared holder and whose error is null. Success is reported by failing the continuation with an
 * OperatorAuthRevokedException tagged HUAWEI_SUCCESS or WECHAT_SUCCESS, and the auth page is then
 * closed.
 */
package app.login;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import base.UnitValue;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import results.ResultSupport;
import kotlin.jvm.internal.Ref;

public final class AuthSuccessEmitter implements FlowCollector {

    public final int kind;

    public final Ref.ObjectRef requestHolder;
    public final CancellableContinuation continuation;

    public AuthSuccessEmitter(Ref.ObjectRef requestHolder, CancellableContinuation cancellableContinuation, int i) {
        this.kind = i;
        this.requestHolder = requestHolder;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Object emit(Object obj, Continuation resumeHandle) {
        switch (kind) {
            case 0: {
                HuaweiLoginResult huaweiLoginResult = (HuaweiLoginResult) obj;
                if (huaweiLoginResult != null) {
                    Object obj2 = this.requestHolder.element;
                    String matcherHuaweiInstr = huaweiLoginResult.request;
                    // While the holder is still null, equals returns false, so results that arrive
                    // before a request was recorded are ignored.
                    if (matcherHuaweiInstr.equals(obj2) && huaweiLoginResult.error == null && this.continuation.isActive()) {
                        this.continuation.resumeWith(ResultSupport.createFailure(new OperatorAuthRevokedException(AuthAction.HUAWEI_SUCCESS)));
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                }
                return UnitValue.INSTANCE;
            }
            default: {
                WechatLoginResult wechatLoginResult = (WechatLoginResult) obj;
                if (wechatLoginResult != null) {
                    Object obj3 = this.requestHolder.element;
                    String matcherWechatInstr = wechatLoginResult.request;
                    // Same test as the Huawei branch: the request must match the holder, there
                    // must be no error, and the continuation must still be active.
                    if (matcherWechatInstr.equals(obj3) && wechatLoginResult.error == null && this.continuation.isActive()) {
                        this.continuation.resumeWith(ResultSupport.createFailure(new OperatorAuthRevokedException(AuthAction.WECHAT_SUCCESS)));
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
