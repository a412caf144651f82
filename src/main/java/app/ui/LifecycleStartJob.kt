package app.ui

import detail.DetailBinding

/**
 * Fragment 生命周期进入 STARTED 时重复执行的任务。
 *
 * @param host Fragment
 * @param item 视图绑定
 */
class LifecycleStartJob(private val host: MaterialDetailFragment, private val item: DetailBinding) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val lifecycle = host.n()
        // DetailStartedJob receives the same host and binding held by this job.
        androidx.lifecycle.T_2.i(lifecycle, androidx.lifecycle.n.STARTED, DetailStartedJob(host, item, null))
    }
}
