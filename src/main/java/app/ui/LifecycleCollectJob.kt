package app.ui

import androidx.lifecycle.repeatOnLifecycle
import app.binding.GalleryBinding as FragmentMaterialBinding
import app.ui.EffectsFragment as MaterialFragment

/**
 * Fragment 生命周期进入 STARTED 时重复执行的任务。
 *
 * @param fragment 所属 MaterialFragment
 * @param binding Fragment 视图绑定
 * @param expanded 传给启动任务的标记
 */
class LifecycleCollectJob(private val fragment: MaterialFragment, private val binding: FragmentMaterialBinding, private val expanded: Boolean) {

    /**
     * 在 STARTED 状态下重复执行绑定任务。
     */
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val lifecycle = fragment.viewLifecycleOwner
        // expanded is forwarded as given.
        lifecycle.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.STARTED, MaterialStartedJob(binding, fragment, expanded))
    }
}
