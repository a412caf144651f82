package app.generation

import com.selrelio.caxjmeiqu.ui.Route

/**
 * The feature page's one-off events: Pick (a photo slot), Message (a toast) and Navigate (a
 * route). The jobs build them as FeatureEvent.Pick(...) and so on.
 */
interface FeatureEvent {
    companion object {
        fun Pick(slot: Int): FeatureEvent = app.generation.Pick(slot)

        fun Message(text: String): FeatureEvent = app.generation.Message(text)

        fun Navigate(route: Route): FeatureEvent = app.generation.Navigate(route)
    }
}

/** The time lab's one-off events: EmptyEvent (open the photo picker), MessageEvent, NavigateEvent. */
interface UiEvent

object EmptyEvent : UiEvent

/** The time lab's view model under its other name. */
typealias TimeLabViewModel = GenerateViewModel
