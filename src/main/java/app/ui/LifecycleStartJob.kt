/*
 * Runs one HomeLoadTask for the Mine fragment each time its view lifecycle reaches STARTED, and
 * cancels it when the view drops below STARTED.
 */
package app.ui

import androidx.lifecycle.repeatOnLifecycle
import app.holder.MineBinding

/**
 * Fragment 生命周期进入 STARTED 时重复执行的任务。
 *
 * @param host Fragment
 * @param item 视图绑定
 */
class LifecycleStartJob(private val host: MineFragment, private val item: MineBinding, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val lifecycle = host.viewLifecycleOwner
        // The task object is built once and reused on every restart.
        lifecycle.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.STARTED, HomeLoadTask(host, item, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }
}
