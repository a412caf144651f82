package i0

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.camera.RouteFragment
import app.camera.StudioViewModel

/** The view-model factory of a screen, by kind: 2 builds the route page's StudioViewModel. */
class d(private val kind: Int, private val owner: Any) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (kind) {
        2 -> (owner as RouteFragment).let { StudioViewModel(it.route, it.session) } as T
        else -> throw IllegalArgumentException("未知页面: $kind")
    }
}
