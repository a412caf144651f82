package app.ui

import com.selrelio.caxjmeiqu.MainActivity
import app.flow.FaqViewUpdater as BindingCollector
import app.holder.MineBinding

/**
 * 从 Activity 的 insetsFlow 收集内边距。
 *
 * @param host 持有该 Job 的 Fragment
 * @param item 视图绑定
 */
class ActivityEmitJob(private val host: MineFragment, private val item: MineBinding, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // Fails with an exception unless host.L() returns a MainActivity.
        val activity = host.requireActivity() as MainActivity
        activity.insetsFlow.collect(BindingCollector(item, 8, host))
    }
}
