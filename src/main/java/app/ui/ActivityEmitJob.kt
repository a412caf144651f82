package app.ui

import com.selrelio.caxjmeiqu.MainActivity
import common.BindingCollector
import detail.DetailBinding

/**
 * 从 Activity 的 insetsFlow 收集内边距。
 *
 * @param host 持有该 Job 的 Fragment
 * @param item 视图绑定
 */
class ActivityEmitJob(private val host: MaterialDetailFragment, private val item: DetailBinding) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // Fails with an exception unless host.L() returns a MainActivity.
        val activity = host.L() as MainActivity
        activity.insetsFlow.collect(BindingCollector(item, 8, host))
    }
}
