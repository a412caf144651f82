/*
 * Sends a pick event for the stored index through the view model's event channel.
 */
package app.generation

class SelectItemCoroutine(
    private val viewModel: FeatureViewModel,
    private val index: Int,
) {
    suspend operator fun invoke() {
        viewModel.events.send(FeatureEvent.Pick(index))
    }
}
