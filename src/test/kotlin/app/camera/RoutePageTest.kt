/*
 * Drives the route page end to end under Robolectric against the local test server. The scenarios
 * are template previews that page and preload, a photo picked and uploaded into a finished task,
 * and favorites toggled and listed. The rest cover task progress with save, open and delete, a
 * failed task retried, articles with error and retry, and a preview video bound to the page's
 * resumed state. Each test starts the server and launches the activity, then alternates actions
 * with waitFor conditions and settle calls from TabTestSupport.
 */
package app.camera

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import app.di.withMainLooper
import app.ui.EffectsFragment
import app.ui.TabTestSupport
import com.google.gson.JsonObject
import com.selrelio.caxjmeiqu.ui.Route
import com.selrelio.core.model.GenerationIntent
import com.selrelio.core.model.InputRule
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The route page from MainActivity against the local server. */
@RunWith(RobolectricTestRunner::class)
class RoutePageTest : TabTestSupport() {
    /**
     * Serves one default video category with 35 materials. The first asset URL of each differs by
     * its m query, so preloaded covers can be told apart by URL. The dress grid waits for 30 of
     * them, which leaves 5 for the next page.
     */
    private fun catalog(catalog: JsonObject) {
        catalog.categories().add(category("c-video", "热门", "videoCategoryPos", isDefault = true))
        catalog.materials().apply {
            for (i in 1..35) add(material("c-video", "m-$i", "模板$i").apply {
                getAsJsonArray("assets")[0].asJsonObject.addProperty("url", "/media/cover.png?m=$i")
            })
        }
    }

    /**
     * These helpers read the top page again on each call, so they follow navigation instead of
     * holding an old fragment. panel throws if the detail content is not shown.
     */
    private fun page() = topPage() as RouteFragment
    private fun state() = page().viewModel.state.value
    private fun panel() = page().content!!

    /**
     * Opens the dress grid and waits for its first 30 materials. It then clicks the card at index
     * and waits for a route page whose content has finished loading.
     */
    private fun openDetail(index: Int) {
        startServer(edit = ::catalog)
        launch()
        activity.navigate(Route("dress"))
        waitFor("the dress grid") { viewModel.stateFor("dress").value.materials.size == 30 }
        settle()
        (tab("dress") as EffectsFragment).binding!!.recycler.getChildAt(index).performClick()
        waitFor("the detail") { topPage() is RouteFragment && page().content != null && !state().loading }
        settle()
    }

    /**
     * Navigates, then waits, labelled with the route's kind, until a route page has a view and the
     * caller's condition holds.
     */
    private fun open(route: Route, done: () -> Boolean) {
        activity.navigate(route)
        waitFor(route.kind) { topPage() is RouteFragment && page().view != null && done() }
        settle()
    }

    /**
     * The latest toast's text, or null when no toast was shown or its view is not a TextView.
     */
    private fun toast() = (ShadowToast.getLatestToast()?.view as? android.widget.TextView)?.text?.toString()

    /**
     * Each call copies the stub server's cover into a new temp PNG, giving a real image file to
     * pick or upload.
     */
    private fun photo(): File = File.createTempFile("photo", ".png").also { File("stubs/server/media/cover.png").copyTo(it, true) }

    @Test
    fun aCardOpensItsMaterialInThePreviewPagerThatPagesAndPreloads() {
        // Index 1 is the second card, m-2, so the current index is 1 and the caption is 模板2.
        openDetail(1)
        assertEquals("preview", panel().lastMode)
        assertEquals(1, panel().currentIndex)
        assertEquals("模板2", panel().binding.caption.text.toString())
        assertEquals("开始制作", panel().binding.subtitle.text.toString())
        // The swipe hint shows once; the preview is black under black bars.
        assertTrue(panel().templateGuide!!.isVisible)
        // The shown flag is already stored while the hint is visible.
        assertTrue(activity.getSharedPreferences("camera_template_guide", 0).getBoolean("shown", false))
        assertEquals(android.graphics.Color.BLACK, (panel().view.background as android.graphics.drawable.ColorDrawable).color)
        // The activity's content root is checked too, so the black covers the whole screen, not
        // just the panel.
        val root = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        assertEquals(android.graphics.Color.BLACK, (root.background as android.graphics.drawable.ColorDrawable).color)
        // The neighbours' covers are preloaded.
        assertEquals(listOf(1, 3, 4).map { server.baseUrl() + "media/cover.png?m=$it" }, panel().pageIndicator!!.pendingTargets.keys.toList())
        // Paging near the end of the first page selects that template and loads the next page.
        panel().binding.pager.setCurrentItem(27, false)
        // Item 27 of the first 30 triggers the next page; 35 templates means all 5 remaining ones
        // arrived.
        waitFor("the next page") { state().templates.size == 35 && !state().loading }
        settle()
        // Index 27 is m-28, hence the caption 模板28. With all 35 loaded there is no further page.
        assertEquals(27, state().templateIndex)
        assertEquals("模板28", panel().binding.caption.text.toString())
        assertFalse(state().templateHasMore)
    }

    @Test
    fun thePrimaryActionPicksAPhotoUploadsItAndShowsTheFinishedTask() {
        openDetail(0)
        // The subtitle is the primary action; its first tap starts a picker for a result.
        panel().binding.subtitle.performClick()
        waitFor("the photo picker") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // The pending request is taken here and answered with RESULT_OK and the temp photo's file
        // URI.
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo())))
        settle()
        assertEquals("照片确认", panel().binding.thumbnailPanel.label2.text.toString())
        // A second tap on the same action, now that the photo is confirmed, sends it and starts
        // the task.
        panel().binding.subtitle.performClick()
        waitFor("the finished task") { state().task?.viewable == true }
        settle()
        assertEquals("result", panel().lastMode)
        // The single output is served from the local server's files path.
        assertTrue(state().outputs.single().url.startsWith(server.baseUrl() + "files/"))
        assertEquals("保存图片", panel().binding.subtitle.text.toString())
    }

    @Test
    fun theHeartTogglesTheMaterialInTheFavoritesThatTheFavoritesRouteLists() {
        openDetail(1)
        // label4 is the heart: each tap toggles the favorite, and a toast reports the new state.
        panel().binding.label4.performClick()
        waitFor("the favorite") { toast() == "已收藏" }
        // The tracker's stored ids show the toggle outlives the page.
        assertEquals(listOf("m-2"), tracker.favs.getFavoriteIds())
        back()
        open(Route("favorites")) { state().cards.isNotEmpty() }
        assertEquals(listOf("模板2"), state().cards.map { it.title })
        assertTrue(texts(page().requireView()).containsAll(listOf("我的收藏", "模板2")))
        back()
        (tab("dress") as EffectsFragment).binding!!.recycler.getChildAt(1).performClick()
        waitFor("the detail") { topPage() is RouteFragment && page().content != null && !state().loading }
        panel().binding.label4.performClick()
        waitFor("the removal") { toast() == "已取消收藏" }
        assertEquals(emptyList<String>(), tracker.favs.getFavoriteIds())
    }

    @Test
    fun aTaskRouteShowsProgressThenItsOutputsToSaveOpenInTheRecordsAndDelete() {
        startServer(edit = ::catalog)
        launch()
        waitFor("the session") { tracker.initialized }
        // Submits a generation through the tracker on the main looper, so the route opens on an
        // existing task id without using the detail UI.
        val task = withMainLooper {
            tracker.reporter.submitGeneration(GenerationIntent("m-1", null), listOf(photo() to "image/png"), InputRule())
        }.getOrThrow()
        // A task route takes the task id and first shows progress mode.
        open(Route("task", task.task_id)) { state().task != null }
        assertEquals("progress", panel().lastMode)
        assertEquals("制作中", panel().binding.thumbnailPanel.label2.text.toString())
        assertTrue(panel().binding.progressBar.isVisible)
        waitFor("the outputs") { state().task?.viewable == true }
        settle()
        assertEquals("result", panel().lastMode)
        assertEquals("制作结果", panel().binding.thumbnailPanel.label2.text.toString())
        // In result mode the subtitle saves the output, confirmed by a toast.
        panel().binding.subtitle.performClick()
        waitFor("the save") { toast() != null }
        assertEquals("已保存到相册", toast())
        // The caption opens the output on another page; back returns to the route page.
        panel().binding.caption.performClick()
        settle()
        assertTrue(topPage() !is RouteFragment)
        back()
        // routeDelete asks for confirmation. The positive button deletes the work and closes the
        // page, after which the server's works list is empty.
        page().requireView().findViewById<View>(com.selrelio.caxjmeiqu.R.id.routeDelete).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the delete") { topPage() !is RouteFragment }
        val works = withMainLooper { tracker.remoteConfig.listWorks("works", 1) }.getOrThrow()
        assertTrue(works.list.isEmpty())
    }

    @Test
    fun aFailedTaskShowsItsRetryWhichRequeuesItUntilDone() {
        startServer(edit = ::catalog)
        launch()
        waitFor("the session") { tracker.initialized }
        // The server makes one task at a time: the second starts while the first runs, and fails.
        val api = tracker.remoteConfig
        // Destructures the two task ids created from one uploaded asset with r1 and r2. The first
        // task is queried once before returning.
        val (first, second) = withMainLooper {
            val asset = api.uploadAsset(photo(), "image/png")
            listOf("r1", "r2").map { api.createTask(GenerationIntent("m-1", null), listOf(asset), it).task_id }.also { api.queryTask(it[0]) }
        }.getOrThrow()
        open(Route("task", second)) { state().task?.status == "FAILED" }
        assertEquals("制作失败", panel().binding.thumbnailPanel.label2.text.toString())
        assertEquals("已有作品在制作中，请稍后重试", panel().binding.label2.text.toString())
        assertTrue(panel().binding.label6.isVisible)
        assertEquals("重新制作", panel().binding.label6.text.toString())
        // The first task is queried twice more before the retry tap, so that the retried task no
        // longer meets a running one.
        withMainLooper { repeat(2) { api.queryTask(first) } }.getOrThrow()
        panel().binding.label6.performClick()
        // The retry is seen first as an unsettled, requeued task and only then as finished.
        waitFor("the queued retry") { state().task?.unsettled == true }
        waitFor("the outputs") { state().task?.viewable == true }
        settle()
        assertEquals("result", panel().lastMode)
    }

    @Test
    fun anArticleShowsItsBodyAndAFailedLoadShowsTheErrorWithRetry() {
        startServer(edit = ::catalog)
        launch()
        // An article route takes an id and a title, and it is ready once its message is set.
        open(Route("article", "f2", "免费次数用完了怎么办？")) { state().message.isNotBlank() }
        assertTrue(texts(page().requireView()).containsAll(listOf("免费次数用完了怎么办？", "开通会员后可继续制作。")))
        back()
        // An unknown feature id makes the load fail, which shows both the error and the retry
        // views.
        open(Route("feature", "nothing")) { state().error.isNotBlank() }
        assertTrue(page().requireBinding().error.isVisible)
        assertTrue(page().requireBinding().retry.isVisible)
        back()
        // The port is kept so the restarted server answers at the address the client already uses.
        val port = server.port()
        server.stop()
        open(Route("article", "f3", "作品保存在哪里？")) { state().error.isNotBlank() }
        assertTrue(page().requireBinding().retry.isVisible)
        startServer(port, ::catalog)
        // Up to five attempts, each waiting for loading to end, stopping as soon as the message
        // arrives.
        for (attempt in 1..5) {
            page().requireBinding().retry.performClick()
            waitFor("the retry") { !state().loading }
            if (state().message.isNotBlank()) break
        }
        settle()
        assertFalse(page().requireBinding().retry.isVisible)
        assertTrue(texts(page().requireView()).contains("在【我的作品】中查看，可保存到相册。"))
    }

    /** A template's video plays over its cover only while the page is resumed; a failure retries on a tap. */
    @Test
    fun aPreviewVideoPlaysWhileThePageIsResumedAndAFailureRetriesOnATap() {
        // Adds one video material whose extra asset is an MP4 served by the local server.
        startServer { catalog ->
            catalog.materials().add(material("c-video", "m-v", "视频模板").apply {
                getAsJsonArray("assets").add(com.google.gson.JsonParser.parseString(
                    """{"id":"m-v-video","role":"material","url":"/media/sample.mp4","mime_type":"video/mp4"}"""))
            })
        }
        launch()
        open(Route("detail", "m-v", "视频模板")) { page().content != null && state().video.isNotBlank() }
        val url = server.baseUrl() + "media/sample.mp4"
        // Confirms the server serves the file before the player's path is compared with its URL.
        assertEquals(200, (java.net.URL(url).openConnection() as java.net.HttpURLConnection).responseCode)
        // Read afresh on each call because the holder's player is replaced when the page leaves
        // and comes back.
        fun video() = panel().boundHolders.single { it.isCurrent }.videoView
        fun player() = video().player!!
        assertEquals(url, shadowOf(player().videoView).videoPath)
        assertTrue(video().binding.cover.isVisible)
        // The prepared player starts.
        val media = android.media.MediaPlayer()
        val source = org.robolectric.shadows.util.DataSource.toDataSource(url)
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(source, org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0))
        media.setDataSource(url)
        media.prepare()
        shadowOf(player().videoView).onPreparedListener.onPrepared(media)
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.STARTED, shadowOf(media).state)
        // Leaving the page stops it; coming back plays it again from where it was.
        val first = player()
        // Seeking to 600 ms lets the new player be checked for the same position after coming
        // back.
        first.videoView.seekTo(600)
        val view = video()
        activity.navigate(Route("article", "f1", "如何制作作品？"))
        settle()
        // Leaving drops the player reference and suspends its VideoView.
        assertEquals(null, view.player)
        assertEquals(org.robolectric.shadows.ShadowVideoView.SUSPEND, shadowOf(first.videoView).currentVideoState)
        back()
        // Coming back builds a new player, not the old one, which starts from 600.
        assertTrue(video().player != null && video().player !== first)
        assertEquals(600, player().videoView.currentPosition)
        // A failed load shows the error text; a tap on it loads the video again.
        shadowOf(player().videoView).onErrorListener.onError(media, 1, 0)
        assertEquals(null, video().player)
        assertTrue(video().binding.errorText.isVisible)
        video().binding.errorText.performClick()
        // The tap hides the error and gives a new player the same URL.
        assertFalse(video().binding.errorText.isVisible)
        assertEquals(url, shadowOf(player().videoView).videoPath)
    }
}
