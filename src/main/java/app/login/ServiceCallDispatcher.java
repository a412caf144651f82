/*
 * Kotlin function-reference adapter for two-argument suspend calls, where kind picks the method on
 * the bound receiver. 0 queries an order on PaymentService, 1 fetches a material detail from
 * CameraRepository, and any other value queries a task on CameraBusinessApi. Each call takes a
 * String and the caller's continuation.
 */
package app.login;

import app.api.CameraBusinessApi;
import app.api.CameraRepository;
import app.feedback.PaymentService;

public final class ServiceCallDispatcher extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function2 {

    public final int kind;

    public ServiceCallDispatcher(int i, Object obj, Class cls, String str, String str2, int i2, int i3) {
        super(i, obj, cls, str, str2, i2);
        this.kind = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((PaymentService) this.receiver).queryOrder((String) obj, (kotlin.coroutines.Continuation) obj2);
            case 1:
                return ((CameraRepository) this.receiver).getMaterialDetail((String) obj, (kotlin.coroutines.Continuation) obj2);
            default:
                return ((CameraBusinessApi) this.receiver).queryTask((String) obj, (kotlin.coroutines.Continuation) obj2);
        }
    }
}
