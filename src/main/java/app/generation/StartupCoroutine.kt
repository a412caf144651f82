/*
 * Sends one EmptyEvent into the view model's channel whenever run is called.
 */
package app.generation

class StartupCoroutine(private val viewModel: GenerateViewModel) {

    suspend fun run() = viewModel.channel.send(EmptyEvent)
}
