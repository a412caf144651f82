/*
 * Tests the time lab page, AgeResultFragment, opened from the home grid, against the local server.
 * Each test starts the server, launches the activity and opens the page, then works through its
 * binding and view model: choosing an option, asking for a photo, making the result, and the path
 * to membership when free uses run out. The page is found on each access as the top fragment, so
 * it always reads the current one.
 */
package app.ui

import android.view.View
import app.camera.RouteFragment
import app.feedback2.WorksFragment
import app.flow.MembershipFragment
import app.generation.AgeResultFragment
import app.generation.LabBackgroundDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The time lab from the home grid against the local server. */
@RunWith(RobolectricTestRunner::class)
class TimeLabTest : TabTestSupport() {
    private val page get() = topPage() as AgeResultFragment
    /**
     * binding!! throws if the page's view is gone, for instance after another page replaced it.
     */
    private val b get() = page.binding!!

    private fun open() {
        launch()
        openFromHome(1)
        settle(500)
    }

    @Test
    fun thePageDrawsItsBackgroundOptionsAndPreview() {
        startServer()
        open()
        assertTrue(b.main.background is LabBackgroundDrawable)
        assertEquals(listOf("岁月焕老", "看看未来模样", "重返童年", "回到年少时光"), texts(b.recycler).filter { it.isNotBlank() })
        b.recycler.getChildAt(1).performClick()
        settle()
        // Clicking the second option sets choice to index 1, and only the second page's leading
        // view becomes visible.
        assertEquals(1, page.viewModel.choice.value)
        assertEquals(listOf(View.GONE, View.VISIBLE), page.pageViews.map { it.leading.visibility })
        // The before/after pulse fades in the chosen age.
        waitFor("the chosen age") { b.label1.text.toString() == "童年的你" && b.icon1.alpha == 1f }
        b.txtdiscover.performClick()
        settle()
        assertEquals("time", (topPage() as WorksFragment).requireArguments().getString("scope"))
    }

    @Test
    fun aPickedPhotoIsMadeAndTheResultOpens() {
        startServer()
        open()
        b.recycler.getChildAt(1).performClick()
        settle()
        b.agegeneratebtn.performClick()
        // Generating without a photo sets the consent flag, which the toolbar's primary button
        // then answers before the picker.
        waitFor("the photo request") { page.viewModel.consent.value }
        b.toolbar.primaryButton.performClick()
        settle()
        answerPicker()
        assertFalse(page.viewModel.consent.value)
        b.agegeneratebtn.performClick()
        waitFor("the result page") { topPage() is RouteFragment }
        val result = topPage() as RouteFragment
        // The route argument of the result page carries the chosen option's name.
        assertTrue(result.requireArguments().getString("route")!!.contains("重返童年"))
        waitFor("the finished task") { result.viewModel.state.value.task?.status == "SUCCEEDED" }
        // Once the task has succeeded, no temporary photo files may be left.
        assertEquals(emptyList<String>(), tempPhotos())
    }

    @Test
    fun withoutAPhotoItAsksForOne() {
        startServer()
        open()
        b.agegeneratebtn.performClick()
        waitFor("the photo request") { page.viewModel.consent.value }
        assertEquals(View.VISIBLE, b.inner.frame.visibility)
        assertFalse(page.viewModel.consentFlow.value)
        back()
        assertFalse(page.viewModel.consent.value)
        assertEquals(View.GONE, b.inner.frame.visibility)
    }

    @Test
    fun withoutFreeUsesItOffersMembership() {
        // A free_quota of 0 in the catalogue sends the generate button to the membership page
        // instead.
        startServer { it.addProperty("free_quota", 0) }
        open()
        b.agegeneratebtn.performClick()
        waitFor("the member page") { topPage() is MembershipFragment }
    }
}
