package app.ui

import common.FragmentCollector

/**
 * 用户状态订阅任务。
 *
 * @param host 所属 Fragment
 */
class UserRefreshJob(private val host: MineFragment, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    /**
     * 订阅用户状态流。
     *
     * @param scope 协程作用域
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // The cast throws ClassCastException if userFlow.a holds another type.
        val model = host.getSharedViewModel()

        // 订阅用户状态变化
        model.userFlow.collect(FragmentCollector(5, host))
    }
}
