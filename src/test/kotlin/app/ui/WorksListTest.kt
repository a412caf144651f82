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

/** The works list from Mine → 我的作品 against the local server (issue 15). */
@RunWith(RobolectricTestRunner::class)
class WorksListTest : TabTestSupport() {
    private val works get() = topPage() as WorksFragment
    private val items get() = works.adapter.state.items
    private val list get() = works.find<RecyclerView>(R.id.works_list)

    /** Makes count works through the app's own client, a comic filter then a same-style cut in turn; the first finished ones are queried until done. */
    private fun seedWorks(count: Int, finished: Int = 0): List<String> = withMainLooper {
        tracker.syncWithRetry()
        val api = tracker.remoteConfig
        val photo = File.createTempFile("photo", ".png").apply { deleteOnExit(); writeBytes(File("stubs/server/media/cover.png").readBytes()) }
        val asset = api.uploadAsset(photo, "image/png")
        (1..count).map { api.createTask(GenerationIntent(if (it % 2 == 1) "m-comic-1" else "m-same-1"), listOf(asset), "r$it").task_id }
            .onEachIndexed { i, id -> if (i < finished) repeat(3) { api.queryTask(id) } }
    }.getOrThrow()

    private fun openWorks() {
        activity.navigate(Route("mine"))
        settle()
        (tab("mine") as MineFragment).find<View>(R.id.mine_works).performClick()
        waitFor("the works") { topPage() is WorksFragment && !works.getViewModel().state.value.loading && works.getViewModel().loaded }
        settle()
    }

    private fun row(id: String) = list.children().first { list.getChildAdapterPosition(it).let { p -> p >= 0 && items[p].task_id == id } }
    private fun RecyclerView.children() = (0 until childCount).map(::getChildAt)
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun theListShowsLabelsAndPagesOnWithLoadMore() {
        startServer { it.addProperty("free_quota", 30) }
        launch()
        val ids = seedWorks(21)
        openWorks()
        assertEquals("我的作品", works.find<TextView>(R.id.label).text.toString())
        // Newest first, 20 a page.
        assertEquals(ids.reversed().take(20), items.map { it.task_id })
        val comic = row(ids[20])
        assertEquals("漫画滤镜", text(comic, R.id.work_type_label))
        assertEquals("日系漫画", text(comic, R.id.work_title))
        assertEquals("•  正在排队", text(comic, R.id.work_action))
        assertEquals("剪同款", text(row(ids[19]), R.id.work_type_label))
        val more = works.find<View>(R.id.works_more)
        assertTrue(more.isVisible)
        more.performClick()
        waitFor("the second page") { items.size == 21 }
        settle()
        assertEquals(ids.reversed(), items.map { it.task_id })
        assertFalse(more.isVisible)
    }

    @Test
    fun aFailedLoadOffersRetryAndAnEmptyListShowsItsEmptyState() {
        startServer()
        launch()
        val port = server.port()
        server.stop()
        openWorks()
        assertTrue(works.find<View>(R.id.works_error).isVisible)
        assertFalse(works.find<View>(R.id.works_empty).isVisible)
        server = LocalApiServer.start(port, java.nio.file.Paths.get("stubs/server/catalog.json"))
        // OkHttp may fail the first call after the restart; the retry is tapped until the list answers.
        waitFor("the empty list") {
            if (works.find<View>(R.id.works_error).isVisible && !works.getViewModel().state.value.loading) works.find<View>(R.id.works_retry).performClick()
            works.find<View>(R.id.works_empty).isVisible
        }
        assertFalse(works.find<View>(R.id.works_error).isVisible)
        assertFalse(list.isVisible)
    }

    @Test
    fun aFinishedWorkOpensItsTaskAndPendingRowsShowTheirNewState() {
        startServer()
        launch()
        val (done, pending) = seedWorks(2, finished = 1)
        openWorks()
        assertEquals("•  生成完成", text(row(done), R.id.work_action))
        assertEquals("•  正在排队", text(row(pending), R.id.work_action))
        // The pending row is queried again and shows what the server answers now.
        waitFor("the pending row's new state") { items.first { it.task_id == pending }.status == "RUNNING" }
        settle()
        assertEquals("•  制作中", text(row(pending), R.id.work_action))
        row(pending).performClick()
        settle()
        assertTrue(topPage() is WorksFragment)
        row(done).performClick()
        settle()
        assertTrue(topPage() is RouteFragment)
        assertTrue(topPage().requireArguments().getString("route")!!.contains(done))
    }

    @Test
    fun manageModeSelectsAndDeletesAfterConfirmation() {
        startServer()
        launch()
        val ids = seedWorks(3)
        openWorks()
        works.find<View>(R.id.thumbnailCheck).performClick()
        settle()
        assertTrue(works.find<View>(R.id.works_manage_panel).isVisible)
        row(ids[0]).performClick()
        settle()
        assertEquals(setOf(ids[0]), works.getViewModel().state.value.selected)
        assertEquals("已选 1 项", works.find<TextView>(R.id.works_selected_count).text.toString())
        works.find<View>(R.id.works_select_all).performClick()
        settle()
        assertEquals(ids.toSet(), works.getViewModel().state.value.selected)
        works.find<View>(R.id.works_delete).performClick()
        settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains("3 项"))
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick()
        waitFor("the list without them") { items.isEmpty() && !works.getViewModel().state.value.loading }
        settle()
        assertTrue(works.find<View>(R.id.works_empty).isVisible)
        assertEquals(0, withMainLooper { tracker.remoteConfig.listWorks("works", 1).total }.getOrThrow())
    }

    @Test
    fun signingInAsAnotherUserResetsTheList() {
        startServer()
        launch()
        seedWorks(1)
        openWorks()
        assertEquals(1, items.size)
        signIn("13900001111")
        // The list is checked again when it is shown again.
        activity.navigate(Route("settings"))
        settle()
        back()
        waitFor("the other user's list") { topPage() is WorksFragment && works.getViewModel().loaded && !works.getViewModel().state.value.loading }
        settle()
        assertTrue(items.isEmpty())
        assertTrue(works.find<View>(R.id.works_empty).isVisible)
    }
}
