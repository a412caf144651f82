/*
 * Passes the request string to the view model's detailFunction and returns whatever it yields.
 */
package app.camera

private class ForwardRequest(
    private val viewModel: StudioViewModel,
    private val request: String,
) {
    suspend operator fun invoke() = viewModel.detailFunction(request)
}
