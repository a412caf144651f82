/*
 * Collects the membership view model's events into a kind-0 ActionRouter until cancelled.
 */
package app.flow

internal class InitialLoadTask(private val owner: MembershipFragment) {
    suspend fun invoke() = owner.getViewModel().events.collect(ActionRouter(0, owner))
}
