/*
 * Sends a card's title, as text, as a message event.
 */
package app.camera

internal suspend fun StudioViewModel.emitCount(card: Card) {
    eventChannel.send(
        MessageEvent(card.title.toString())
    )
}
