package app.ui

import com.selrelio.caxjmeiqu.MainActivity
import app.binding.GalleryBinding as FragmentMaterialBinding
import app.ui.EffectsFragment as MaterialFragment

/**
 * 应用内边距收集任务。
 * 订阅 Activity 的 insetsFlow 流，交给 [InsetsCollector] 处理。
 *
 * @param fragment 所属 Fragment（用于获取 Activity）
 * @param binding Fragment 视图绑定
 * @param expanded 为 true 时只给浏览布局加顶部内边距
 */
class InsetsApplyJob(private val fragment: MaterialFragment, private val binding: FragmentMaterialBinding, private val expanded: Boolean) {

    /**
     * 订阅 Activity 内边距流，更新顶部内边距。
     */
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // Fails with an exception unless the fragment's activity is a MainActivity. Kind 0 sends
        // values to the inset branch.
        val activity = fragment.requireActivity() as MainActivity

        // 订阅内边距流
        activity.insetsFlow.collect(InsetsCollector(0, binding, expanded))
    }
}
