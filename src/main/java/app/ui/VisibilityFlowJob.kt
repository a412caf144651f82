package app.ui

import app.ui.EffectsFragment as MaterialFragment

/**
 * 分页状态订阅任务。
 * 根据标记选择特效页或换装页的状态流并启动 collect。
 *
 * @param enabled 为 true 时订阅特效页状态，否则订阅换装页状态
 * @param fragment 所属 Fragment
 */
class VisibilityFlowJob(private val enabled: Boolean, private val fragment: MaterialFragment) {

    /**
     * 根据标记选择订阅的流，启动 collect 协程。
     */
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // 选择要监听的流：true 时监听 effectsFlow，否则监听 dressFlow
        val flow = if (enabled) fragment.getSharedViewModel().effectsFlow else fragment.getSharedViewModel().dressFlow

        // 订阅所选状态流
        flow.collect(GalleryStateRenderer(fragment))
    }
}
