package app.flow.internal

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * A channel's receiveAsFlow() under the name the feature view model keeps its events by; send
 * hands on to the channel, so the jobs that post events through this name reach it.
 */
class EventFlow(private val channel: Channel<Any?>) : Flow<Any?> by channel.receiveAsFlow() {
    suspend fun send(event: Any?) = channel.send(event)
}
