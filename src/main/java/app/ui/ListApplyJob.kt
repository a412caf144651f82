package app.ui

import app.ui.EffectsFragment as MaterialFragment

/**
 * 列表更新任务。
 * 订阅用户状态流，用当前分页素材和用户信息更新列表适配器。
 *
 * @param fragment 所属 Fragment
 * @param refresh 为 true 时读取特效页状态，否则读取换装页状态
 */
class ListApplyJob(private val fragment: MaterialFragment, private val refresh: Boolean) {

    /**
     * 订阅 userFlow 并更新 UI。
     */
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // Kind 1 selects the user-state branch. refresh chooses which category state supplies the
        // materials.
        val model = fragment.getSharedViewModel()

        // 订阅用户状态变化，更新 UI
        model.userFlow.collect(InsetsCollector(1, fragment, refresh))
    }
}
