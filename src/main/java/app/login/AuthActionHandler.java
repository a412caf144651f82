/*
 * Reacts to actions reported from the login auth page while a cancellable continuation waits.
 * Huawei and WeChat actions ask their supplier for a request string and keep any non-null value in
 * the matching holder, which AuthSuccessEmitter compares incoming login results against when given
 * the same holder. Every other action fails the continuation with an OperatorAuthRevokedException
 * naming that action and closes the auth page.
 */
package app.login;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import base.UnitValue;
import kotlinx.coroutines.CancellableContinuation;
import functions.ActionHandler;
import functions.Supplier;
import results.ResultSupport;
import kotlin.jvm.internal.Ref;
import runtime.RuntimeChecks;

public final class AuthActionHandler implements ActionHandler {
    public final CancellableContinuation continuation;
    public final Supplier huaweiSupplier;
    public final Supplier wechatSupplier;
    public final Ref.ObjectRef huaweiHolder;
    public final Ref.ObjectRef wechatHolder;

    public AuthActionHandler(CancellableContinuation cancellableContinuation, Supplier function0, Supplier function02, Ref.ObjectRef holder, Ref.ObjectRef requestHolder) {
        this.continuation = cancellableContinuation;
        this.huaweiSupplier = function0;
        this.wechatSupplier = function02;
        this.huaweiHolder = holder;
        this.wechatHolder = requestHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        AuthAction authAction = (AuthAction) obj;
        RuntimeChecks.checkNotNullParameter(authAction, "action");
        CancellableContinuation cancellableContinuation = this.continuation;
        if (authAction == AuthAction.HUAWEI) {
            // Suppliers are consulted only while the continuation is still active; once it has
            // completed or been cancelled the action is ignored.
            if (cancellableContinuation.isActive()) {
                String str = (String) this.huaweiSupplier.invoke();
                // A null from the supplier, which NullSupplier always returns, leaves the holder's
                // previous value in place.
                if (str != null) {
                    this.huaweiHolder.element = str;
                }
            }
        } else if (authAction == AuthAction.WECHAT) {
            if (cancellableContinuation.isActive()) {
                String str2 = (String) this.wechatSupplier.invoke();
                if (str2 != null) {
                    this.wechatHolder.element = str2;
                }
            }
        } else {
            if (cancellableContinuation.isActive()) {
                // The failure carries the action itself, so whoever catches it can read which
                // action ended the flow.
                cancellableContinuation.resumeWith(ResultSupport.createFailure(new OperatorAuthRevokedException(authAction)));
            }
            // The auth page is dismissed even when the continuation is no longer active.
            JVerificationInterface.dismissLoginAuthActivity();
        }
        return UnitValue.INSTANCE;
    }

    /** The auth page's custom widgets (UiClickHandler) report their action here. */
    public final Object handleAction(AuthAction authAction) {
        return invoke(authAction);
    }
}
