/*
 * Kotlin function-reference adapter whose kind picks one of three suspend calls on the bound
 * receiver: a prepay on PaymentService, launching a payment action through WeChatAuthManager, or a
 * material page fetch on CameraRepository. The last argument is the caller's continuation. For a
 * payment action, a URL opens through an ACTION_VIEW intent and a WeChat order is sent as a
 * PayReq. An Alipay order goes either through a coroutine on the IO dispatcher or through the
 * Alipay OpenAuthTask. The result is a Pair, null or COROUTINE_SUSPENDED.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.api.CameraRepository;
import com.selrelio.core.domain.AlipayAction;
import com.selrelio.core.domain.PaymentInvocation;
import app.feedback.PaymentService;
import com.selrelio.core.domain.UrlAction;
import com.selrelio.core.domain.WechatAction;

import com.alipay.sdk.app.OpenAuthTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.selrelio.core.model.PaymentOrder;
import com.selrelio.core.model.Product;

import java.util.HashMap;

public final class PaymentActionDispatcher extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function3 {
    /**
     * Branch selector for invoke: 0 is prepay, 1 is payment action, and any other value is the
     * material page.
     */
    public final int kind;

    public PaymentActionDispatcher(int i, Object obj, Class cls, String str, String str2, int i2, int i3) {
        super(i, obj, cls, str, str2, i2);
        this.kind = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object completion) {
        kotlin.coroutines.Continuation obj3 = (kotlin.coroutines.Continuation) completion;
        switch (this.kind) {
            case 0:
                return ((PaymentService) this.receiver).prepay((Product) obj, (String) obj2, obj3);
            case 1:
                Activity activity = (Activity) obj;
                PaymentInvocation paymentAction = (PaymentInvocation) obj2;
                WeChatAuthManager wechatAuthManager = (WeChatAuthManager) this.receiver;
                kotlin.Pair pay = null;
                Object outcome;
                // URL and WeChat actions return null once launched; only the Alipay branches
                // produce a Pair.
                if (paymentAction instanceof UrlAction) {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(((UrlAction) paymentAction).url)));
                } else if (paymentAction instanceof WechatAction) {
                    PaymentOrder order = ((WechatAction) paymentAction).order;
                    IWXAPI api = wechatAuthManager.createWxApi(order.getApp_id());
                    // WeChat must be installed, and the app id must be committed synchronously to
                    // prefs under wx_appid before the request is built. Either failure throws.
                    if (api.isWXAppInstalled()) {
                        if (wechatAuthManager.prefs.edit().putString("wx_appid", order.getApp_id()).commit()) {
                            PayReq req = new PayReq();
                            req.extData = order.getBusiness_order_no();
                            req.appId = order.getApp_id();
                            req.partnerId = order.getPartner_id();
                            String wx_prepay_id = order.getWx_prepay_id();
                            // When the prepay id meets the b3.g_2.i1 check, the order's pay_param
                            // is sent in its place.
                            if (b3.g_2.i1(wx_prepay_id)) {
                                wx_prepay_id = order.getPay_param();
                            }
                            req.prepayId = wx_prepay_id;
                            req.nonceStr = order.getNonce_str();
                            req.timeStamp = order.getTimestamp();
                            req.sign = order.getSign();
                            req.packageValue = "Sign=WXPay";
                            // A false return from sendReq means the request was not handed to
                            // WeChat, which is reported as an IllegalStateException.
                            if (!api.sendReq(req)) {
                                throw new IllegalStateException("微信支付拉起失败");
                            }
                        } else {
                            throw new IllegalStateException("Check failed.");
                        }
                    } else {
                        throw new IllegalArgumentException("请先安装微信");
                    }
                } else {
                    // Any action that is not a URL, WeChat or Alipay action throws
                    // NoWhenBranchMatchedException.
                    if (!(paymentAction instanceof AlipayAction)) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    AlipayAction actionInfo = (AlipayAction) paymentAction;
                    if (!actionInfo.useSdk) {
                        // Without the SDK flag, AlipayPaymentCoroutine runs on the IO dispatcher.
                        // A suspended marker is passed straight up to the caller, and a completed
                        // value is the Pair returned.
                        outcome = kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), new AlipayPaymentCoroutine(activity, paymentAction, null), obj3);
                        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                            return outcome;
                        }
                        pay = (kotlin.Pair) outcome;
                    } else {
                        // With the SDK flag, a cancellable continuation built on the caller's
                        // continuation is handed to the AuthCallback given to the task. getResult
                        // then yields the Pair at once or suspends.
                        kotlinx.coroutines.CancellableContinuationImpl cancellableContinuationImpl = new kotlinx.coroutines.CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(obj3), 1);
                        cancellableContinuationImpl.initCancellability();
                        OpenAuthTask.Callback callback = new AuthCallback(cancellableContinuationImpl);
                        OpenAuthTask openAuthTask = new OpenAuthTask(activity);
                        String signParams = actionInfo.orderInfo;
                        String scheme = "alipay_sdk";
                        // Keeps orderInfo from the alipay_sdk marker onward. For example,
                        // "x?alipay_sdk=1" gives "=1" after the marker, and prefixing the marker
                        // makes "alipay_sdk=1". Without the marker, the whole string is kept.
                        String m1 = kotlin.text.StringsKt.substringAfter(signParams, scheme, signParams);
                        if (kotlin.text.StringsKt.contains(signParams, scheme, false)) {
                            m1 = scheme.concat(m1);
                        }
                        // The adjusted order string is the single sign_params entry of the map
                        // passed to the task.
                        kotlin.Pair[] pairSign = {new kotlin.Pair("sign_params", m1)};
                        HashMap<String, String> mapOfSign = new HashMap<>(H2.v_2.e0(1));
                        kotlin.collections.MapsKt.putAll(mapOfSign, pairSign);
                        // Runs a Deduct-type OpenAuthTask from this activity, with the callback
                        // that holds the continuation.
                        openAuthTask.execute("meiqucamera", OpenAuthTask.BizType.Deduct, mapOfSign, callback, true);
                        outcome = cancellableContinuationImpl.getResult();
                        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                            return outcome;
                        }
                        pay = (kotlin.Pair) outcome;
                    }
                }
                return pay;
            default:
                // Any kind other than 0 or 1 lands here and converts the second argument from
                // Number to int.
                return ((CameraRepository) this.receiver).getMaterialPage((String) obj, ((Number) obj2).intValue(), obj3);
        }
    }
}
