/*
 * Collects the auth service's state flow in the given scope, passing each value to an
 * AuthSuccessEmitter built from the reference and continuation.
 */
package app.login

import kotlinx.coroutines.CoroutineScope

class PaymentStateObserver(
    private val manager: AuthService,
    private val flow: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val sink: kotlinx.coroutines.CancellableContinuation<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        manager.state.collect(AuthSuccessEmitter(flow, sink, 0))
    }
}
