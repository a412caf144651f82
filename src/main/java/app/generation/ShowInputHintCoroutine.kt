/*
 * Sends a fixed hint message event through the view model's event channel.
 */
package app.generation

class ShowInputHintCoroutine(
    private val viewModel: FeatureViewModel,
) {
    suspend operator fun invoke() {
        viewModel.events.send(FeatureEvent.Message("请上传参考发型或输入描述"))
    }
}
