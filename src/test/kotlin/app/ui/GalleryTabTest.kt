/*
 * Checks the dress and effects tabs: their mode tabs, category chips, paged material grids,
 * navigation from cards and banners, and recovery from empty or failed loads. The catalog function
 * edits the server catalogue before startServer serves it. It adds dress categories for each mode,
 * a HAIR effect category, and 35 video materials, so the grid needs two pages. Each test launches
 * the activity, opens a tab by navigate or the tab bar, and waits on the shared view model's state
 * for that tab before it reads views from the fragment binding. State and page versions are looked
 * up by tab name, so one view model keeps both tabs apart.
 */
package app.ui

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import app.camera.RouteFragment
import app.generation.StylePickerFragment
import com.google.gson.JsonObject
import com.selrelio.caxjmeiqu.ui.Route
import com.selrelio.core.model.Category
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The dress and effects tabs from MainActivity against the local server. */
@RunWith(RobolectricTestRunner::class)
class GalleryTabTest : TabTestSupport() {
    /**
     * Both tab names are expected to hold an EffectsFragment; the cast throws for any other
     * fragment.
     */
    private fun page(kind: String) = tab(kind) as EffectsFragment
    /**
     * Reads the current value on each call, so a value kept in a local is a snapshot;
     * aStalePageAnswerIsDropped relies on this.
     */
    private fun state(kind: String) = viewModel.stateFor(kind).value

    /** Categories for each dress mode and a HAIR effect category; 35 materials in "热门" (two pages). */
    private fun catalog(catalog: JsonObject) {
        catalog.categories().apply {
            // isDefault marks the category a mode selects first. The third argument groups the
            // categories by mode, so 热门 and 古风 appear under video and 写真 and 空空 under pictures.
            add(category("c-video", "热门", "videoCategoryPos", isDefault = true))
            add(category("c-video-2", "古风", "videoCategoryPos"))
            add(category("c-pic", "写真", "picCategoryPos", isDefault = true))
            // c-empty gets no materials; the retry test selects it to reach the empty panel.
            add(category("c-empty", "空空", "picCategoryPos"))
            add(category("c-effect-hair", "发型", "effectCategory", featureCode = "HAIR"))
        }
        catalog.materials().apply {
            // Only material 1 gets usage 12345 and the VIP flag; every other material's usage
            // equals its index, so card 2 shows 2 and no badge. Thirty-five materials fill one
            // 30-item page and leave 5 for the second.
            for (i in 1..35) add(material("c-video", "m-video-$i", "视频模板$i", usage = if (i == 1) 12345 else i.toLong(), vip = i == 1))
            add(material("c-video-2", "m-old-1", "古风模板"))
            add(material("c-pic", "m-pic-1", "写真模板"))
        }
    }

    private fun open(kind: String) {
        activity.navigate(Route(kind))
        // Waits until the fragment has a view and its state shows a finished load, not one still
        // running.
        waitFor("the $kind page") { tab(kind)?.view != null && !state(kind).loading && state(kind).loaded }
        settle()
    }

    private fun chips(kind: String) = page(kind).binding!!.tabStrip.children.toList()
    /**
     * single throws unless exactly one chip is selected, so this also checks that the selection is
     * exclusive.
     */
    private fun selectedChip(kind: String) = (chips(kind).single { it.isSelected } as TextView).text.toString()
    private fun cards(kind: String) = page(kind).binding!!.recycler.children.toList()

    @Test
    fun dressTabShowsHeaderModesCategoriesAndTheGrid() {
        startServer(edit = ::catalog)
        launch()
        // The tab bar's second item opens the dress tab.
        activity.findViewById<android.view.ViewGroup>(2131231425).getChildAt(1).performClick()
        // The first page holds 30 of the 35 materials, so a size of 30 shows the first page has
        // arrived.
        waitFor("the dress page") { tab("dress")?.view != null && state("dress").materials.size == 30 }
        settle()
        val b = page("dress").binding!!
        assertTrue(b.tabContainer.isVisible)
        assertTrue(page("dress").requireView().findViewById<View>(2131230959).isVisible)
        assertFalse(page("dress").requireView().findViewById<View>(2131230970).isVisible)
        assertEquals(listOf("视频换脸", "图片换脸", "剪同款"), page("dress").tabs.map { it.label.text.toString() })
        assertTrue(page("dress").tabs[0].frame.isSelected)
        assertEquals(listOf("热门", "古风"), chips("dress").map { (it as TextView).text.toString() })
        assertEquals("热门", selectedChip("dress"))
        assertEquals(30, page("dress").adapter.itemCount)
        // Two columns: cover, name, usage count ("1.23w" from 12345) and the VIP badge.
        val first = cards("dress")[0]
        // Equal tops for the first two cards put them in one row, which is the two-column layout.
        assertEquals(cards("dress")[0].top, cards("dress")[1].top)
        // 12345 / 10000 = 1.2345, shown with two decimals as 1.23w.
        assertTrue(texts(first).containsAll(listOf("视频模板1", "1.23w")))
        assertTrue(first.findViewById<View>(2131231513).isVisible)
        assertTrue(texts(cards("dress")[1]).containsAll(listOf("视频模板2", "2")))
        assertFalse(cards("dress")[1].findViewById<View>(2131231513).isVisible)
        assertFalse(b.panel.isVisible)
    }

    @Test
    fun switchingModeOrCategoryReloadsTheGrid() {
        startServer(edit = ::catalog)
        launch()
        open("dress")
        page("dress").tabs[1].frame.performClick()
        // Switching mode reloads the tab, so the wait needs mode 1 and a finished load before the
        // chips are read.
        waitFor("the picture mode") { state("dress").mode == 1 && state("dress").loaded && !state("dress").loading }
        settle()
        assertTrue(page("dress").tabs[1].frame.isSelected)
        assertEquals(listOf("写真", "空空"), chips("dress").map { (it as TextView).text.toString() })
        assertEquals(listOf("写真模板"), state("dress").materials.map { it.name })
        page("dress").tabs[2].frame.performClick()
        // catalog adds no category for this mode, so 剪同款 comes from the server's own catalogue.
        waitFor("the same-style mode") { state("dress").mode == 2 && state("dress").materials.isNotEmpty() }
        assertEquals(listOf("剪同款"), state("dress").materials.map { it.name })
        page("dress").tabs[0].frame.performClick()
        // Returning to video mode loads its first page of 30 again.
        waitFor("the video mode") { state("dress").mode == 0 && state("dress").materials.size == 30 }
        settle()
        chips("dress")[1].performClick()
        // The second chip loads c-video-2, whose only material is 古风模板.
        waitFor("the second category") { state("dress").selected == "c-video-2" && !state("dress").loading }
        settle()
        assertEquals("古风", selectedChip("dress"))
        assertTrue(texts(cards("dress")[0]).contains("古风模板"))
    }

    @Test
    fun aStalePageAnswerIsDropped() {
        startServer(edit = ::catalog)
        launch()
        open("dress")
        val before = state("dress")
        // One below the tab's current version, so this answer counts as outdated.
        val stale = viewModel.pageVersions.getValue("dress") - 1
        // runBlocking runs the load to completion on the test thread. Because of the old version,
        // its result must leave the state equal to the snapshot.
        runBlocking { viewModel.loadCategoryPage("dress", Category(id = "c-video-2"), 1, stale) }
        assertEquals(before, state("dress"))
    }

    @Test
    fun effectsTabShowsItsBannersCategoriesAndGrid() {
        startServer(edit = ::catalog)
        launch()
        open("effects")
        val b = page("effects").binding!!
        // The effects tab hides the mode tabs that dress shows, and the two numbered views swap
        // visibility compared with the dress test.
        assertFalse(b.tabContainer.isVisible)
        assertFalse(page("effects").requireView().findViewById<View>(2131230959).isVisible)
        assertTrue(page("effects").requireView().findViewById<View>(2131230970).isVisible)
        // Only 发型 comes from catalog; the first two chips come from the server's own catalogue.
        assertEquals(listOf("漫画", "名画", "发型"), chips("effects").map { (it as TextView).text.toString() })
        assertEquals("漫画", selectedChip("effects"))
        assertEquals(listOf("日系漫画", "美式漫画"), state("effects").materials.map { it.name })
        // The banners open the gender and hair pages.
        for ((id, kind) in listOf(2131231014 to "gender", 2131231032 to "hair")) {
            page("effects").requireView().findViewById<View>(id).performClick()
            settle()
            assertTrue(topPage() is StylePickerFragment)
            assertEquals(kind, topPage().requireArguments().getString("kind"))
            assertEquals("effects", topPage().requireArguments().getString("source"))
            back()
        }
        // The HAIR category lists the hair catalogue's styles; one opens the hair page.
        chips("effects")[2].performClick()
        // The materials of this chip come from the hair catalogue, so the wait needs a non-empty
        // list and not just the selection.
        waitFor("the hair styles") { state("effects").selected == "c-effect-hair" && state("effects").materials.isNotEmpty() }
        settle()
        assertEquals(listOf("清爽短发", "波波头"), state("effects").materials.map { it.name })
        cards("effects")[0].performClick()
        settle()
        // A card in the HAIR category opens the hair page, not a material detail.
        assertEquals("hair", topPage().requireArguments().getString("kind"))
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPageUntilThereIsNoMore() {
        startServer(edit = ::catalog)
        launch()
        open("dress")
        // After the first page of 30 out of 35 materials, more remain.
        assertTrue(state("dress").hasMore)
        // Scrolling by 100000 pixels goes past the last card whatever the card height, and that
        // requests the next page.
        page("dress").binding!!.recycler.scrollBy(0, 100_000)
        // Page 2 adds the last 5 materials: 30 + 5 = 35, and hasMore turns false.
        waitFor("the second page") { state("dress").materials.size == 35 && !state("dress").loading }
        assertEquals(2, state("dress").page)
        assertFalse(state("dress").hasMore)
        settle()
        // A second scroll to the end must not request page 3, so the page stays 2 and nothing
        // loads.
        page("dress").binding!!.recycler.scrollBy(0, 100_000)
        settle()
        assertEquals(2, state("dress").page)
        assertFalse(state("dress").loading)
    }

    @Test
    fun aRouteArgSelectsItsCategoryAndAnUnknownOneReloads() {
        startServer(edit = ::catalog)
        launch()
        open("dress")
        // A route argument that equals a category id selects that category.
        activity.navigate(Route("dress", "c-video-2"))
        waitFor("the category by id") { state("dress").selected == "c-video-2" && !state("dress").loading }
        open("effects")
        // Here the argument is a feature code, and PAINTING selects c-art.
        activity.navigate(Route("effects", "PAINTING", mode = -1))
        waitFor("the category by feature code") { state("effects").selected == "c-art" && !state("effects").loading }
        // The version is recorded so the wait below can tell that an unknown argument started a
        // new load.
        val version = viewModel.pageVersions.getValue("effects")
        activity.navigate(Route("effects", "nothing-like-this", mode = -1))
        // An argument that matches nothing raises the page version, and the reload ends on
        // c-comic.
        waitFor("the reload") { viewModel.pageVersions.getValue("effects") > version && state("effects").loaded && !state("effects").loading }
        assertEquals("c-comic", state("effects").selected)
    }

    @Test
    fun aCardOpensItsMaterialsDetailPage() {
        startServer(edit = ::catalog)
        launch()
        open("dress")
        cards("dress")[0].performClick()
        settle()
        assertTrue(topPage() is RouteFragment)
        val route = topPage().requireArguments().getString("route")!!
        // Passing route as the message prints the whole route when the check fails.
        assertTrue(route, route.contains("\"detail\"") && route.contains("m-video-1") && route.contains("视频模板1"))
        back()
        // back() must return to the same dress page.
        assertTrue(page("dress").isVisible)
    }

    @Test
    fun anEmptyListOrAFailedLoadShowsTheRetryAreaAndRetryLoadsAgain() {
        startServer(edit = ::catalog)
        launch()
        open("dress")
        page("dress").tabs[1].frame.performClick()
        waitFor("the picture mode") { state("dress").mode == 1 && state("dress").materials.isNotEmpty() }
        settle()
        chips("dress")[1].performClick()
        // c-empty has no materials, so the panel appears with the empty text.
        waitFor("the empty category") { state("dress").selected == "c-empty" && !state("dress").loading }
        settle()
        val b = page("dress").binding!!
        assertTrue(b.panel.isVisible)
        assertEquals("暂无内容", b.title.text.toString())
        // With the server gone the other category fails; back again, retry loads it.
        val port = server.port()
        server.stop()
        chips("dress")[0].performClick()
        // The failed load still switches the selection to c-pic and stores an error, which the
        // panel then shows as its title.
        waitFor("the failure") { state("dress").selected == "c-pic" && state("dress").error.isNotBlank() }
        settle()
        assertTrue(b.panel.isVisible)
        assertEquals(state("dress").error, b.title.text.toString())
        startServer(port, ::catalog)
        // A retry can still meet a connection that the stopped server closed (the client does not
        // resend a failed POST by itself); that shows the error again, and the next retry loads.
        for (attempt in 1..5) {
            b.actionButton.performClick()
            waitFor("the retry") { !state("dress").loading }
            if (state("dress").materials.isNotEmpty()) break
        }
        settle()
        assertFalse(b.panel.isVisible)
        assertEquals(listOf("写真模板"), state("dress").materials.map { it.name })
    }
}
