package app.login

import kotlinx.coroutines.CoroutineScope

class PaymentStateObserver(
    private val manager: AuthService,
    private val flow: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val sink: c3.j_2
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the state flow completes or the calling scope is cancelled.
        manager.state.collect(AuthSuccessEmitter(flow, sink))
    }
}
