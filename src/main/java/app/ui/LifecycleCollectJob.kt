package app.ui

import databinding.FragmentMaterialBinding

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
        val lifecycle = fragment.n()
        // expanded is forwarded as given. The first argument is always null here.
        androidx.lifecycle.T_2.i(lifecycle, androidx.lifecycle.n.STARTED, MaterialStartedJob(null, binding, fragment, expanded))
    }
}
