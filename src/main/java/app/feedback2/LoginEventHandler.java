/*
 * Flow collector that applies one stream of login-screen events to the owning PhoneLoginFragment,
 * with the kind fixed at construction choosing the stream. Kinds 0 and 1 take WeChat and Huawei
 * sign-in results and pass on the error only when the result's request id matches the one stored
 * in SavedStateHandle. Each of them removes that key, so a given result is applied at most once.
 * Kind 2 shows a message as a toast and records it in the state, and any other kind unpacks a
 * settings-and-int pair into applyProviderSettings.
 */
package app.feedback2;

import android.os.Handler;
import app.camera.ToastUtil;
import app.flow.ParamModelUpdater;
import app.login.HuaweiLoginResult;
import app.login.WechatLoginResult;
import com.selrelio.core.model.LoginProviderSettings;

public final class LoginEventHandler implements kotlinx.coroutines.flow.FlowCollector {
    public final int kind;
    public final PhoneLoginFragment owner;

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        kotlin.Unit unit = G2.j_2.a;
        PhoneLoginFragment owner = this.owner;
        switch (this.kind) {
            case 0: {
                WechatLoginResult result = (WechatLoginResult) obj;
                // A null result is ignored, and so is one whose request id makes b3.g_2.i1 return
                // true.
                if (result != null) {
                    LoginViewModel viewModel = owner.getViewModel();
                    String requestId = result.request;
                    if (!b3.g_2.i1(requestId)) {
                        androidx.lifecycle.SavedStateHandle savedState = viewModel.savedState;
                        // Accept only the answer to the request this screen started.
                        if (requestId.equals(savedState.get("wechatRequest"))) {
                            savedState.remove("wechatRequest");
                            // The second ParamModelUpdater argument tells the sources apart: 5 for
                            // WeChat errors, 3 for Huawei errors and 2 for messages.
                            viewModel.updateState(new ParamModelUpdater(result.error, 5));
                        }
                    }
                }
                return unit;
            }
            case 1: {
                HuaweiLoginResult result = (HuaweiLoginResult) obj;
                if (result != null) {
                    LoginViewModel viewModel = owner.getViewModel();
                    String requestId = result.request;
                    if (!b3.g_2.i1(requestId)) {
                        androidx.lifecycle.SavedStateHandle savedState = viewModel.savedState;
                        // This is the same matching rule as the WeChat branch, under the
                        // huaweiRequest key. Once the key is removed, a repeated delivery of the
                        // same result no longer matches.
                        if (requestId.equals(savedState.get("huaweiRequest"))) {
                            savedState.remove("huaweiRequest");
                            viewModel.updateState(new ParamModelUpdater(result.error, 3));
                        }
                    }
                }
                return unit;
            }
            case 2: {
                String message = (String) obj;
                Handler handler = ToastUtil.mainHandler;
                ToastUtil.showToast(owner.requireContext(), message);
                owner.getViewModel().updateState(new ParamModelUpdater(message, 2));
                return unit;
            }
            default: {
                kotlin.Pair pair = (kotlin.Pair) obj;
                // The pair's first element is cast to the provider settings, and the second is
                // read as a Number and narrowed to int. This is the same shape as the Pair that
                // ProviderSettingsLambda returns.
                owner.applyProviderSettings((LoginProviderSettings) pair.getFirst(), ((Number) pair.getSecond()).intValue());
                return unit;
            }
        }
    }

    public LoginEventHandler(PhoneLoginFragment phoneLoginFragment, int kind) {
        this.kind = kind;
        this.owner = phoneLoginFragment;
    }
}
