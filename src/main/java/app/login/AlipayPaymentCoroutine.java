/*
 * Runs an Alipay payment as a coroutine body and returns its outcome as a Pair of an integer
 * status and a memo string. invoke uses create to build a fresh copy bound to the given
 * continuation, then runs invokeSuspend, which calls the SDK's payV2 with the order string and
 * reads the returned map.
 */
package app.login;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import com.selrelio.core.domain.AlipayAction;
import com.selrelio.core.domain.PaymentInvocation;
import kotlin.Pair;
import base.UnitValue;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import results.ResultSupport;
import kotlin.text.StringsKt;

public final class AlipayPaymentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Activity activity;
    public final PaymentInvocation request;

    public AlipayPaymentCoroutine(Activity activity, PaymentInvocation paymentRequest, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.request = paymentRequest;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((AlipayPaymentCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AlipayPaymentCoroutine alipayPaymentCoroutine = new AlipayPaymentCoroutine(this.activity, this.request, continuation);
        return alipayPaymentCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, before any payment is
        // attempted.
        ResultSupport.throwOnFailure(obj);
        // The request must be an AlipayAction or the cast throws; payV2 hands back its map
        // directly, so this call blocks the calling thread until the SDK finishes.
        Map<String, String> payResult = new PayTask(this.activity).payV2(((AlipayAction) this.request).orderInfo, true);
        String str = payResult.get("resultStatus");
        Integer parsedStatus = str != null ? StringsKt.toIntOrNull(str) : null;
        // A missing or non-numeric status becomes -1: "42" gives 42, while null or "abc" gives -1.
        int statusCode = parsedStatus != null ? parsedStatus.intValue() : -1;
        Integer numValueOf = Integer.valueOf(statusCode);
        String str2 = payResult.get("memo");
        // A missing memo becomes an empty string, so the Pair never holds null.
        if (str2 == null) {
            str2 = "";
        }
        return new Pair(numValueOf, str2);
    }
}
