package app.feedback2

import app.ui.util.UiExtensionsKt
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Redraws the settings rows from every emission of the remote settings. */
class SettingsLoadCoroutine(
    private val fragment: SettingsFragment,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        UiExtensionsKt.requireViewModel(fragment).settings.collect(ProfileStateHandler(fragment, 0))
    }
}
