package app.feedback2

import android.widget.TextView
import app.layout.ToolbarBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Shows the logout job's progress on the logout button. */
class SettingsBindingCoroutine(
    private val fragment: SettingsFragment,
    private val binding: ToolbarBinding,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.viewModel.value as FeedbackStore).loading.collect { busy ->
            val button = binding.badge as TextView
            button.isEnabled = busy != true
            button.text = if (busy == true) "正在退出…" else "退出登录"
        }
    }
}
