/*
 * Drives the feature pages opened from the home grid against the local test server, using the
 * shared TabTestSupport helpers. The extension functions open a grid cell, answer the page's photo
 * picker with a copied picture and list leftover photo copies. The test class reads the top
 * StylePickerFragment, its bound controls and its view model state through getters. Each test
 * edits the server catalogue if it needs to, starts the server and only then calls launch. Every
 * click is followed by settle or waitFor, so the assertions see the state after the looper has
 * run.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.binding.HomeBinding
import app.camera.RouteFragment
import app.feedback2.PhoneLoginFragment
import app.feedback2.WorksFragment
import app.flow.MembershipFragment
import app.generation.StylePickerFragment
import app.playback.PlaybackControls
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Opens the home grid's cell (0 portrait, 1 time lab, 2 gender, 3 hair, 4 repair, 5 image to video). */
fun TabTestSupport.openFromHome(cell: Int) {
    val home = tab("home") as HomeFragment
    // The view is checked first because the home fragment may not have created it yet when this is
    // called.
    waitFor("the home tab") { home.view != null }
    (HomeBinding.bind(home.requireView()).featureRows.getChildAt(cell / 4) as ViewGroup).getChildAt(cell % 4).performClick()
    settle()
}

/** Answers the photo picker the page started with a small picture written for the test. */
fun TabTestSupport.answerPicker() {
    // Copies the cover into a new temp file, so each call hands the page its own file: URI.
    val file = File.createTempFile("pick", ".png").apply { writeBytes(File("stubs/server/media/cover.png").readBytes()) }
    // Takes the latest request the page started for a result, so this must follow a click that
    // opened the picker. That same intent is then answered with RESULT_OK and the file's URI as
    // data.
    val started = shadowOf(activity).nextStartedActivityForResult
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    settle()
}

/** The picked photos' temp copies left in the cache. */
fun TabTestSupport.tempPhotos() = activity.cacheDir.list()!!.filter { it.startsWith("camera_photo_") }

/** The feature pages from the home grid against the local server. */
@RunWith(RobolectricTestRunner::class)
class FeaturePageTest : TabTestSupport() {
    /**
     * These are getters, not stored values: each read goes back to the current top page, so after
     * back() and open() they follow the newly opened page.
     */
    private val page get() = topPage() as StylePickerFragment
    private val b get() = PlaybackControls.bind(page.requireView())
    private val state get() = page.viewModel.uiState.value

    private fun open(cell: Int) {
        openFromHome(cell)
        // The page can list options while it is still loading, so the wait needs both conditions
        // before any cell is clicked.
        waitFor("the styles") { state.options.isNotEmpty() && !state.loading }
        settle()
    }

    @Test
    fun eachKindOpensWithItsStylesAndOneCanBeChosen() {
        // Gives the second portrait option its own group, so the page shows two group tabs and the
        // second tab holds that one style.
        startServer { it.byPath("/camera/portrait/styles").getAsJsonArray("options")[1].asJsonObject.addProperty("group", "影棚") }
        launch()
        // Portrait: the carousel of the first tab, then its cards under the group tabs.
        open(0)
        assertEquals(listOf("胶片风", "选择"), texts(b.options))
        b.options.getChildAt(0).performClick()
        settle()
        assertEquals(listOf("写真", "影棚"), texts(b.groups))
        b.groups.getChildAt(1).performClick()
        settle()
        assertEquals(listOf("影棚风", "选择此风格 ›"), texts(b.options))
        b.options.getChildAt(0).performClick()
        settle()
        // Choosing the card moves the page to view 4 and records the choice as kind:id.
        assertEquals(4, state.view)
        assertEquals("portrait:p-studio", state.selected)
        back()
        back()
        back()
        // Maps each home cell to the option names its page must list, in order. The first name is
        // preselected, and clicking the second child must select the second name.
        val kinds = mapOf(2 to listOf("女生", "男生"), 3 to listOf("清爽短发", "波波头"), 4 to listOf("全能修复", "一键上色", "画质增强"), 5 to listOf("微笑", "挥手"))
        for ((cell, names) in kinds) {
            open(cell)
            assertEquals(names, state.options.map { (it as com.selrelio.core.model.PageOption).name })
            assertEquals(names[0], state.findSelectedOption()!!.name)
            b.options.getChildAt(1).performClick()
            settle()
            assertEquals(names[1], state.findSelectedOption()!!.name)
            back()
        }
        // Hair comes from the page cached at the first opening.
        val cached = tracker.identitySyncer.hairProductPage!!
        open(3)
        // === compares references, so this passes only if the reopened page shows the very option
        // objects held in the syncer's cached hair page.
        assertTrue(state.options.zip(cached.options).all { (a, b) -> a === b })
        // The works shortcut opens this feature's records.
        b.works.performClick()
        settle()
        assertTrue(topPage() is WorksFragment)
        assertEquals("hair", topPage().requireArguments().getString("scope"))
    }

    @Test
    fun photosFillTheSlotsAndThePreviewPlaysAsEachKindSetsIt() {
        startServer()
        launch()
        open(2)
        // Compares the slider value read right after opening with the value after a longer settle,
        // so a page that never animates fails here.
        val first = b.compare.progress
        settle(2000)
        assertNotEquals("gender sweeps its slider", first, b.compare.progress)
        b.pick.performClick()
        settle()
        answerPicker()
        assertTrue(state.photos.single().startsWith("file:"))
        back()
        open(4)
        // The two waits are ordered: the repair preview must first reach 0 and only afterwards
        // come back to 50.
        waitFor("repair sweeping to its after picture") { b.compare.progress == 0f }
        waitFor("repair resting in the middle") { b.compare.progress == 50f }
        back()
        open(3)
        waitFor("hair showing its next picture") { page.selectedIndex == 1 }
        b.hairOpen.performClick()
        settle()
        b.reference.performClick()
        settle()
        answerPicker()
        // A picture picked after opening the hair panel fills the reference, not the photo slots,
        // so photos stay empty.
        assertTrue(state.reference.startsWith("file:") && state.photos.isEmpty())
    }

    @Test
    fun portraitGeneratesThroughItsStepsAndTheResultOpens() {
        startServer()
        launch()
        open(0)
        b.generate.performClick()
        // The first generate click only moves the page to view 2, the photo step.
        waitFor("the photo step") { state.view == 2 }
        b.pick.performClick()
        settle()
        answerPicker()
        b.generate.performClick()
        settle()
        // Once a photo is chosen, the second generate asks for confirmation, and only the primary
        // button starts the job.
        assertEquals("确认使用这些照片制作？", b.modalText.text.toString())
        b.modalPrimary.performClick()
        waitFor("the result page") { topPage() is RouteFragment }
        val result = topPage() as RouteFragment
        assertTrue(result.requireArguments().getString("route")!!.contains("胶片风"))
        waitFor("the finished task") { result.viewModel.state.value.task?.status == "SUCCEEDED" }
        // The single output's URL must start with the test server's base URL followed by files/.
        assertTrue(result.viewModel.state.value.task!!.outputs.single().url.startsWith(server.baseUrl() + "files/"))
        // No camera_photo_ copy may remain in the cache after the job finishes.
        assertEquals(emptyList<String>(), tempPhotos())
    }

    @Test
    fun aMissingPhotoIsAskedForAndNoFreeUsesOpenTheMemberPage() {
        // Without a photo the page asks for one and nothing is checked or uploaded.
        startServer { it.addProperty("free_quota", 0) }
        launch()
        open(2)
        b.generate.performClick()
        settle()
        // Without a photo, generate only opens the consent modal with its message.
        assertTrue(state.consent && b.modal.visibility == View.VISIBLE)
        assertEquals("请先上传照片", b.modalText.text.toString())
        b.modalClose.performClick()
        settle()
        // No free uses left: the member page.
        b.pick.performClick()
        settle()
        answerPicker()
        b.generate.performClick()
        waitFor("the member page") { topPage() is MembershipFragment }
        // The photo copy is gone even though no job was started.
        assertEquals(emptyList<String>(), tempPhotos())
    }

    @Test
    fun aGuestIsSentToLoginWhenTheServerAsksForIt() {
        // Setting ai_login_required in the config makes generate send a guest to the phone login
        // page.
        startServer { it.byPath("/common/config").addProperty("ai_login_required", true) }
        launch()
        open(2)
        b.pick.performClick()
        settle()
        answerPicker()
        b.generate.performClick()
        waitFor("the login page") { topPage() is PhoneLoginFragment }
    }
}
