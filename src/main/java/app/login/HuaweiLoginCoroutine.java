/*
 * Coroutine body that ends the Huawei login screen. It turns a Kotlin Result into an optional
 * error message and hands it to the activity's showMessageAndFinish. invoke builds a fresh copy
 * through e with the given completion and then runs that copy's g directly with Unit. Each call
 * therefore works on its own instance, carrying the same activity and result.
 */
package app.login;

import com.selrelio.caxjmeiqu.sdk.HuaweiLoginActivity;

public final class HuaweiLoginCoroutine extends M2.j_2 implements kotlin.jvm.functions.Function2 {
    public final Object result;
    public final HuaweiLoginActivity activity;

    public HuaweiLoginCoroutine(HuaweiLoginActivity huaweiLoginActivity, Object obj, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = huaweiLoginActivity;
        this.result = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        HuaweiLoginCoroutine HuaweiLoginCoroutine = (HuaweiLoginCoroutine) e((kotlin.coroutines.Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj);
        kotlin.Unit unit = G2.j_2.a;
        HuaweiLoginCoroutine.g(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation e(kotlin.coroutines.Continuation completion, Object obj) {
        return new HuaweiLoginCoroutine(this.activity, this.result, completion);
    }

    @Override
    public final Object g(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        t3.l_2.N0($result);
        Object obj = this.result;
        String message;

        Throwable th;
        // A successful result yields a null message. A failure uses its throwable's message,
        // falling back to the fixed text when the throwable or its message is null.
        if (!(obj instanceof kotlin.Result.Failure)) {
            message = null;
        } else if ((th = G2.f_2.a(obj)) == null || (message = th.getMessage()) == null) {
            message = "华为登录失败";
        }
        
        int STATE_IDLE = HuaweiLoginActivity.STATE_IDLE;
        
        // The activity receives null on success, so it must accept a null message.
        this.activity.showMessageAndFinish(message);
        
        return G2.j_2.a;
    }
}
