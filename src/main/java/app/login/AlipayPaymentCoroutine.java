package app.login;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import app.feedback.PaymentInfo;
import app.feedback.PaymentRequest;
import base.Pair2;
import base.UnitValue;
import coroutineimpl.SuspendBlock;
import coroutines.TaskScope;
import functions.SuspendFunction2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import resume.ResumeHandle;
import results.ResultSupport;
import text.NumberParsing;

/**
 * Runs an Alipay payment and yields a pair of (status code, memo).
 */
public final class AlipayPaymentCoroutine extends SuspendBlock implements SuspendFunction2 {

    public final Activity activity;
    public final PaymentRequest request;

    public AlipayPaymentCoroutine(Activity activity, PaymentRequest paymentRequest, ResumeHandle continuation) {
        super(2, continuation);
        this.activity = activity;
        this.request = paymentRequest;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TaskScope coroutineScope = (TaskScope) obj;
        return ((AlipayPaymentCoroutine) create((ResumeHandle) obj2, coroutineScope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final ResumeHandle create(ResumeHandle continuation, Object obj) {
        // Each invocation gets a fresh instance holding the same activity and request.
        AlipayPaymentCoroutine alipayPaymentCoroutine = new AlipayPaymentCoroutine(this.activity, this.request, continuation);
        return alipayPaymentCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultSupport.throwOnFailure(obj);
        // payV2 blocks until the payment flow returns, so this must not run on the main thread.
        Map<String, String> payResult = new PayTask(this.activity).payV2(((PaymentInfo) this.request).orderInfo, true);
        String str = payResult.get("resultStatus");
        // A missing or non-numeric resultStatus becomes -1.
        Integer parsedStatus = str != null ? NumberParsing.toIntOrNull(str) : null;
        int statusCode = parsedStatus != null ? parsedStatus.intValue() : -1;
        Integer numValueOf = Integer.valueOf(statusCode);
        String str2 = payResult.get("memo");
        // A missing memo becomes "", so the pair never holds null.
        if (str2 == null) {
            str2 = "";
        }
        return new Pair2(numValueOf, str2);
    }
}
