/*
 * Click callback for the JVerify login UI that forwards a fixed AuthAction to its
 * AuthActionHandler: kind 0 sends CLOSE and any other kind sends OTHER_PHONE.
 */
package app.login;

import android.content.Context;
import android.view.View;

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;

public final class UiClickHandler implements JVerifyUIClickCallback {
    public final int kind;
    public final AuthActionHandler owner;

    public UiClickHandler(AuthActionHandler authActionHandler, int i) {
        this.kind = i;
        this.owner = authActionHandler;
    }

    @Override
    public final void onClicked(Context context, View view) {
        AuthActionHandler authActionHandler;
        AuthAction loginAction;
        // The clicked context and view are ignored; only the kind set at construction decides the
        // action.
        switch (this.kind) {
            case 0:
                authActionHandler = this.owner;
                loginAction = AuthAction.CLOSE;
                authActionHandler.handleAction(loginAction);
                return;
            default:
                authActionHandler = this.owner;
                loginAction = AuthAction.OTHER_PHONE;
                authActionHandler.handleAction(loginAction);
                return;
        }
    }
}
