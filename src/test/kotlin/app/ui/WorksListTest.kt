/*
 * Tests the works list reached from Mine, against the local server. Works are seeded through the
 * app's own client, uploading one cover and creating tasks, before the list is opened; rows are
 * then matched to tasks through the adapter's items. The tests cover paging by 20 with load more,
 * failure and retry, rows whose status changes, manage mode with deletion, and a sign-in that
 * resets the list. Views, items and the model are read from the top WorksFragment on every access,
 * so they follow page changes.
 */
package app.ui

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.camera.RouteFragment
import app.di.withMainLooper
import app.feedback2.WorksFragment
import com.selrelio.caxjmeiqu.R
import com.selrelio.caxjmeiqu.ui.Route
import com.selrelio.core.model.GenerationIntent
import java.io.File
import localserver.LocalApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The works list from Mine → 我的作品 against the local server. */
@RunWith(RobolectricTestRunner::class)
class WorksListTest : TabTestSupport() {
    private val works get() = topPage() as WorksFragment
    private val model get() = works.getViewModel()
    private val items get() = works.adapter.state.items
    private val list get() = works.find<RecyclerView>(R.id.works_list)

    /** Works made through the app's client; the first `finished` are queried until done. */
    private fun seedWorks(count: Int, finished: Int = 0): List<String> = withMainLooper {
        tracker.syncWithRetry()
        val api = tracker.remoteConfig
        val asset = api.uploadAsset(File("stubs/server/media/cover.png"), "image/png")
        (1..count).map { api.createTask(GenerationIntent(if (it % 2 == 1) "m-comic-1" else "m-same-1"), listOf(asset), "r$it").task_id }
            .onEachIndexed { i, id -> if (i < finished) repeat(3) { api.queryTask(id) } }
    }.getOrThrow()

    private fun openWorks() {
        activity.navigate(Route("mine"))
        settle()
        (tab("mine") as MineFragment).find<View>(R.id.mine_works).performClick()
        waitFor("the works") { topPage() is WorksFragment && model.loaded && !model.state.value.loading }
        settle()
    }

    /**
     * Searches only the rows laid out on screen, matching each child's adapter position to an
     * item's task_id; first throws if the task's row is not shown.
     */
    private fun row(id: String) = (0 until list.childCount).map(list::getChildAt).first { items.getOrNull(list.getChildAdapterPosition(it))?.task_id == id }
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
    private fun shown(id: Int) = works.find<View>(id).isVisible
    private fun tap(view: View) = view.performClick().also { settle() }

    @Test
    fun theListShowsLabelsAndPagesOnWithLoadMore() {
        // Raises free_quota in the catalogue for the 21 tasks seeded below.
        startServer { it.addProperty("free_quota", 30) }
        launch()
        val ids = seedWorks(21)
        openWorks()
        // Newest first, 20 a page.
        assertEquals(ids.reversed().take(20), items.map { it.task_id })
        // ids[20] is task 21, odd, so it comes from m-comic-1; ids[19] is task 20, even, so it
        // comes from m-same-1 and carries the other label.
        assertEquals(listOf("漫画滤镜", "日系漫画", "•  正在排队"), listOf(R.id.work_type_label, R.id.work_title, R.id.work_action).map { text(row(ids[20]), it) })
        assertEquals("剪同款", text(row(ids[19]), R.id.work_type_label))
        // The load-more button shows while tasks remain; after the second page all 21 are listed
        // and it hides.
        assertTrue(shown(R.id.works_more))
        tap(works.find(R.id.works_more))
        waitFor("the second page") { items.size == 21 }
        settle()
        assertEquals(ids.reversed(), items.map { it.task_id })
        assertFalse(shown(R.id.works_more))
    }

    @Test
    fun aFailedLoadOffersRetryAndAnEmptyListShowsItsEmptyState() {
        startServer()
        launch()
        // The port is saved so the server can come back at the same address after the failed load.
        val port = server.port()
        server.stop()
        openWorks()
        assertTrue(shown(R.id.works_error) && !shown(R.id.works_empty))
        // Restarts on the unedited catalogue file, so no works exist and the list ends empty.
        server = LocalApiServer.start(port, java.nio.file.Paths.get("stubs/server/catalog.json"))
        // OkHttp may fail the first call after the restart: retry until the list answers.
        waitFor("the empty list") {
            // Retries only when the error is shown and no load is running, so requests do not pile
            // up.
            if (shown(R.id.works_error) && !model.state.value.loading) works.find<View>(R.id.works_retry).performClick()
            shown(R.id.works_empty)
        }
        assertFalse(shown(R.id.works_error) || list.isVisible)
    }

    @Test
    fun aFinishedWorkOpensItsTaskAndPendingRowsShowTheirNewState() {
        startServer()
        launch()
        // The first seeded task is done, since it was queried, and the second is still pending.
        val (done, pending) = seedWorks(2, finished = 1)
        openWorks()
        assertEquals("•  生成完成", text(row(done), R.id.work_action))
        assertEquals("•  正在排队", text(row(pending), R.id.work_action))
        // The pending row is queried again and shows what the server answers now.
        waitFor("the pending row's new state") { items.first { it.task_id == pending }.status == "RUNNING" }
        settle()
        assertEquals("•  制作中", text(row(pending), R.id.work_action))
        tap(row(done))
        // Tapping the finished row opens a RouteFragment whose route names that task.
        assertTrue(topPage() is RouteFragment && topPage().requireArguments().getString("route")!!.contains(done))
    }

    @Test
    fun manageModeSelectsAndDeletesAfterConfirmation() {
        startServer()
        launch()
        val ids = seedWorks(3)
        openWorks()
        // This view enters manage mode, and the panel with the selection count appears.
        tap(works.find(R.id.thumbnailCheck))
        assertTrue(shown(R.id.works_manage_panel))
        tap(row(ids[0]))
        assertEquals("已选 1 项", text(works.requireView(), R.id.works_selected_count))
        // Select all selects every one of the three seeded tasks.
        tap(works.find(R.id.works_select_all))
        assertEquals(ids.toSet(), model.state.value.selected)
        tap(works.find(R.id.works_delete))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The confirmation message states how many works will be deleted.
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains("3 项"))
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick()
        waitFor("the list without them") { items.isEmpty() && !model.state.value.loading }
        // The server itself must report no works left.
        assertEquals(0, withMainLooper { tracker.remoteConfig.listWorks("works", 1).total }.getOrThrow())
    }

    @Test
    fun signingInAsAnotherUserResetsTheList() {
        startServer()
        launch()
        seedWorks(1)
        openWorks()
        assertEquals(1, items.size)
        // Signs in as a different mobile; opening settings and coming back makes the list reload
        // for the new user, who owns no works.
        signIn("13900001111")
        activity.navigate(Route("settings"))
        settle()
        back()
        waitFor("the other user's list") { topPage() is WorksFragment && model.loaded && !model.state.value.loading }
        settle()
        assertTrue(items.isEmpty())
    }
}
