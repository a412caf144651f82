/*
 * Checks the home tab: the tiles and feature grid, the looping banner with its dots, the popular
 * and effects sections sent by the server, navigation from each of these, the review flag,
 * exposure logging, and empty or failed answers. openHome launches and waits until the popular
 * section has items, so any test using it needs a server answer that fills that section. home and
 * binding are getters, so each read binds the home fragment's current view. The server is started
 * before launch in every test, with edits to the catalogue or config where a case needs them.
 */
package app.ui

import android.view.View
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeBinding
import app.camera.RouteFragment
import app.generation.AgeResultFragment
import app.generation.StylePickerFragment
import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home tab from MainActivity against the local server. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest : TabTestSupport() {
    private val home get() = tab("home") as HomeFragment
    /**
     * HomeBinding.bind runs on every read instead of keeping one binding.
     */
    private val binding get() = HomeBinding.bind(home.requireView())

    private fun openHome() {
        launch()
        // Waiting on popular items, not on the view alone, makes sure the server answer has been
        // applied.
        waitFor("the home content") { home.view != null && home.popular.items.isNotEmpty() }
        settle()
    }

    @Test
    fun homeShowsTilesGridBannerAndTheSectionsTheServerSent() {
        startServer()
        openHome()
        val b = binding
        assertTrue(b.iconPortrait.isVisible && b.iconImageVideo.isVisible && b.iconVip.isVisible)
        // Two rows of four cells give the eight labels below, read row by row.
        assertEquals(2, b.featureRows.childCount)
        assertEquals(
            listOf("AI 写真", "时光实验室", "异性分身", "发型试戴", "照片修复", "图生视频", "漫画滤镜", "名画滤镜"),
            texts(b.featureRows),
        )
        // Two banners loop endlessly, with one dot each.
        assertEquals(2, home.banners.items.size)
        // There are two banners but an item count of Int.MAX_VALUE, so the pager can keep
        // scrolling forward.
        assertEquals(Int.MAX_VALUE, home.banners.itemCount)
        // There is one indicator dot per banner, not per adapter item.
        assertEquals(2, b.bannerIndicator.childCount)
        // The banner has moved on by now; each page says which picture it shows.
        val pages = b.bannerPager.getChildAt(0) as RecyclerView
        val page = pages.getChildAt(0)
        // The description comes from the adapter position modulo the banner count: position 5
        // gives 5 % 2 + 1 = 2, the second of two.
        assertEquals("首页轮播第${pages.getChildAdapterPosition(page) % 2 + 1}张，共2张", page.contentDescription)
        assertEquals("热门玩法 🔥", b.sectionPopular.tvSectionTitle.text.toString())
        assertEquals(listOf("日系漫画", "剪同款"), texts(b.sectionPopular.rvCards))
        assertEquals("特效玩法 🪄", b.sectionEffects.tvSectionTitle.text.toString())
        assertEquals(listOf("油画", "发型试戴"), texts(b.sectionEffects.rvCards))
        assertTrue(b.sectionPopular.llCards.isVisible && b.sectionEffects.llCards.isVisible)
    }

    @Test
    fun theBannerScrollsOnItsOwnWhileHomeIsShown() {
        startServer()
        openHome()
        // Robolectric plays the endless animator as a finite one at once, frame by frame at 60 fps
        // of its clock. Rounded to whole pixels per 16 ms frame, the step was 0 and the banner
        // stayed where it was.
        val pager = binding.bannerPager.getChildAt(0) as RecyclerView
        // Any offset above zero shows that the automatic scroll moved at least one pixel.
        assertTrue("the banner moved", pager.computeHorizontalScrollOffset() > 0)
    }

    @Test
    fun tilesAndGridItemsOpenTheirPagesAndBackReturnsHome() {
        startServer()
        openHome()
        // Each check runs on the page the click opened, and back() must then show home again.
        fun opens(view: View, check: () -> Unit) {
            view.performClick()
            settle()
            check()
            back()
            assertTrue(home.isVisible)
        }
        opens(binding.iconPortrait) {
            assertTrue(topPage() is StylePickerFragment)
            assertEquals("portrait", topPage().requireArguments().getString("kind"))
            // Opened from the tile, the source argument is empty, while the grid cell below passes
            // home.
            assertEquals("", topPage().requireArguments().getString("source"))
        }
        // Flattens both rows in order, so index = row × 4 + column; cells[6] is row 1, column 2.
        val cells = binding.featureRows.let { rows -> (0 until 2).flatMap { r -> (rows.getChildAt(r) as android.view.ViewGroup).let { row -> (0 until row.childCount).map(row::getChildAt) } } }
        opens(cells[1]) { assertTrue(topPage() is AgeResultFragment) }
        opens(cells[2]) {
            assertEquals("gender", topPage().requireArguments().getString("kind"))
            assertEquals("home", topPage().requireArguments().getString("source"))
        }
        opens(binding.iconVip) {
            assertTrue(topPage() is RouteFragment)
            assertTrue(topPage().requireArguments().getString("route")!!.contains("\"cards\""))
        }
        // The comic filter opens the effects tab on its COMIC category.
        cells[6].performClick()
        waitFor("the comic category") { viewModel.effectsState.value.selected == "c-comic" && !viewModel.effectsState.value.loading }
        assertTrue(tab("effects")!!.isVisible)
        assertFalse(home.isVisible)
        // Navigating to home brings that tab back before the next cell is tried the same way.
        activity.navigate(com.selrelio.caxjmeiqu.ui.Route("home"))
        settle()
        assertTrue(home.isVisible)
        cells[7].performClick()
        waitFor("the painting category") { viewModel.effectsState.value.selected == "c-art" && !viewModel.effectsState.value.loading }
    }

    @Test
    fun sectionCardsAndBannersOpenTheirRoutes() {
        startServer()
        openHome()
        // A material card opens its detail page with the section's materials as the feed.
        binding.sectionPopular.rvCards.getChildAt(0).performClick()
        settle()
        val route = topPage().requireArguments().getString("route")!!
        assertTrue(topPage() is RouteFragment)
        assertTrue(route, route.contains("\"detail\"") && route.contains("m-comic-1") && route.contains("m-same-1"))
        back()
        assertTrue(home.isVisible)
        // A feature card opens its feature page.
        binding.sectionEffects.rvCards.getChildAt(1).performClick()
        settle()
        assertEquals("hair", topPage().requireArguments().getString("kind"))
        back()
        // The first banner (on every even page) opens the portrait feature.
        val pages = binding.bannerPager.getChildAt(0) as RecyclerView
        // Positions cycle modulo 2, so every even adapter position shows the first banner; the
        // first such page found among the children is clicked.
        pages.children.first { pages.getChildAdapterPosition(it) % 2 == 0 }.performClick()
        settle()
        assertEquals("portrait", topPage().requireArguments().getString("kind"))
        back()
        assertTrue(home.isVisible)
    }

    @Test
    fun theReviewFlagIsReadAndTheTabExposureIsRecorded() {
        // Sets the review flag in the config, which the view model's userFlow must then report.
        startServer { it.byPath("/common/config").addProperty("huawei_review_enabled", true) }
        openHome()
        waitFor("the review flag") { viewModel.userFlow.value.review }
        // The event is stored, then sent in a batch to the server's /sensors.
        waitFor("the exposure event") {
            // Events can arrive over several batches, so a match in any batch passes. A missing
            // field makes the check false instead of throwing.
            server.events().any { batch ->
                batch.getAsJsonArray("events")?.any { it.asJsonObject.get("action_name")?.asString == "曝光" && it.asJsonObject.get("page_name")?.asString == "首页" } == true
            }
        }
    }

    @Test
    fun anEmptyAnswerLeavesTheSectionsEmpty() {
        startServer { catalog ->
            listOf("banners", "popular", "effects").forEach { catalog.byPath("/camera/home").add(it, JsonArray()) }
        }
        launch()
        // The wait is on loaded rather than on items, since no items will appear.
        waitFor("the home answer") { viewModel.tabState.value.loaded }
        settle()
        assertEquals(0, home.banners.items.size)
        assertEquals(0, binding.bannerIndicator.childCount)
        assertFalse(binding.sectionPopular.llCards.isVisible)
        assertFalse(binding.sectionEffects.llCards.isVisible)
    }

    @Test
    fun aFailedAnswerKeepsTheErrorAndShowsNoCards() {
        // Removing the path leaves the server without an answer for the home request, so the load
        // ends with an error.
        startServer { it.getAsJsonObject("by_path").remove("/camera/home") }
        launch()
        waitFor("the home answer") { viewModel.tabState.value.loaded }
        settle()
        assertTrue(viewModel.tabState.value.error.isNotBlank())
        assertFalse(binding.sectionPopular.llCards.isVisible)
        assertFalse(binding.sectionEffects.llCards.isVisible)
        assertTrue(home.isVisible)
    }
}
