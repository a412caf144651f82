/*
 * Lifecycle observer tying a PaymentManager to its screen's foreground state. A pause clears
 * awaitingResult, bumps resumeCycle and cancels jobs. If the stored pending payment matches the
 * current business order, it also sets waitingForResume and logs a pause event. A resume sets
 * awaitingResult and logs an event with the cycle count and whether a pause was seen, then calls
 * checkAndResumeQuery. Destroy cancels jobs and detaches the manager.
 */
package app.login;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.selrelio.caxjmeiqu.sdk.PendingPayment;
import com.selrelio.core.model.PaymentOrder;

import java.util.Map;

public final class PaymentLifecycleObserver implements DefaultLifecycleObserver {
    public final PaymentManager flow;

    public PaymentLifecycleObserver(PaymentManager paymentManager) {
        this.flow = paymentManager;
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        PaymentManager flow = this.flow;
        flow.cancelJobs();
        flow.detachFromLifecycle();
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
        PaymentManager flow = this.flow;
        flow.awaitingResult = false;
        // resumeCycle is only incremented on pause, so after two pauses a resume event reports
        // resumeCycle 2.
        flow.resumeCycle += 1;
        flow.cancelJobs();
        // Nothing is marked when suppressResume is set or when the business order number meets the
        // b3.g_2.i1 check.
        if (!flow.suppressResume) {
            String str = flow.businessOrderNo;
            if (!b3.g_2.i1(str)) {
                PendingPayment payment = flow.loadPendingPayment();
                String business_order_no = null;
                if (payment != null) {
                    PaymentOrder order = payment.getOrder();
                    if (order != null) {
                        business_order_no = order.getBusiness_order_no();
                    }
                }
                // A missing pending payment or order leaves a null order number for this
                // comparison with the current one.
                if (U2.j_2.a(business_order_no, str)) {
                    flow.waitingForResume = true;
                    PendingPayment loadPendingPayment = flow.loadPendingPayment();
                    Map mapOf = H2.v_2.g0(
                            new kotlin.Pair("resumeCycle", Long.valueOf(flow.resumeCycle)),
                            new kotlin.Pair("activityResumed", Boolean.FALSE));
                    flow.trackEvent(loadPendingPayment, "purchase_activity_pause", mapOf);
                }
            }
        }
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        PaymentManager flow = this.flow;
        flow.awaitingResult = true;
        PendingPayment payment = flow.loadPendingPayment();
        Map mapOf = H2.v_2.g0(
                new kotlin.Pair("resumeCycle", Long.valueOf(flow.resumeCycle)),
                new kotlin.Pair("afterPause", Boolean.valueOf(flow.waitingForResume)),
                new kotlin.Pair("activityResumed", Boolean.TRUE));
        flow.trackEvent(payment, "purchase_activity_resume", mapOf);
        // The query check runs only after the flag and the resume event are recorded.
        flow.checkAndResumeQuery();
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
    }
}
