package app.ui

import androidx.lifecycle.repeatOnLifecycle
import detail.DetailBinding

/**
 * Fragment 生命周期进入 STARTED 时重复执行的任务。
 *
 * @param host Fragment
 * @param item 视图绑定
 */
class LifecycleStartJob(private val host: MaterialDetailFragment, private val item: DetailBinding) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val lifecycle = host.viewLifecycleOwner
        // DetailStartedJob receives the same host and binding held by this job.
        lifecycle.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.STARTED, DetailStartedJob(host, item, null))
    }
}
