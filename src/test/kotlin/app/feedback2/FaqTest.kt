/*
 * Drives the FAQ page through the app's own navigation under Robolectric, with TabTestSupport
 * supplying launch, waits, settling and the local server. One test reaches the page by tapping a
 * row on the Mine tab. The other routes straight to it while the server is stopped, then restarts
 * the server on the same port and taps retry until the list fills.
 */
package app.feedback2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.ui.MineFragment
import app.ui.TabTestSupport
import com.selrelio.caxjmeiqu.R
import com.selrelio.caxjmeiqu.ui.Route
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The FAQ from Mine: the list, an article, retry after a load error. */
@RunWith(RobolectricTestRunner::class)
class FaqTest : TabTestSupport() {
    /**
     * This is read again on every access, so it follows whichever page is on top. The cast throws
     * if that page is not a FaqFragment.
     */
    private val page get() = topPage() as FaqFragment
    private val list get() = page.find<LinearLayout>(R.id.faq_list)
    private fun shown(id: Int) = page.find<View>(id).visibility == View.VISIBLE

    private fun openFromMine() {
        launch()
        waitFor("the home tab") { tab("home")?.isVisible == true }
        activity.navigate(Route("mine"))
        settle()
        // findViewsWithText matches labels, so the hit may be a child of the row. Climbing parents
        // until one has a click listener reaches the tappable view. first() throws if no view
        // carries the text.
        var row: View = ArrayList<View>().also { tab("mine")!!.requireView().findViewsWithText(it, "常见问题", View.FIND_VIEWS_WITH_TEXT) }.first()
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        waitFor("the FAQ page") { topPage() is FaqFragment && page.view != null }
    }

    @Test
    fun theListOpensAnArticleAndBackClosesItThenThePage() {
        startServer()
        openFromMine()
        waitFor("the FAQ list") { list.childCount > 0 }
        settle()
        assertEquals(listOf("如何制作作品？", "免费次数用完了怎么办？"), texts(list).take(2))
        list.children.first().performClick()
        waitFor("the article") { shown(R.id.faq_article) && !shown(R.id.faq_loading) }
        assertEquals("如何制作作品？", page.find<TextView>(R.id.faq_article_title).text.toString())
        assertEquals("答：选择玩法，上传照片，等待制作完成即可。", page.find<TextView>(R.id.faq_article_body).text.toString())
        assertTrue(!shown(R.id.faq_list))

        back()
        assertTrue(shown(R.id.faq_list) && !shown(R.id.faq_article))
        back()
        assertTrue(topPage() is MineFragment)
    }

    @Test
    fun aLoadErrorShowsRetryWhichLoadsTheListAgain() {
        startServer()
        launch()
        waitFor("the home tab") { tab("home")?.isVisible == true }
        val port = server.port()
        server.stop()
        activity.navigate(Route("faq"))
        waitFor("the load error") { topPage() is FaqFragment && page.view != null && shown(R.id.faq_retry) }
        assertTrue(shown(R.id.faq_message) && !shown(R.id.faq_list))

        // The new server reuses the old port, so a URL built before the stop still points at a
        // live server.
        startServer(port)
        // the client may fail the first request on a connection the old server closed
        repeat(4) {
            // Taps retry only while the list is still empty, up to four rounds. After one reload
            // succeeds, the remaining rounds do nothing.
            if (list.childCount == 0) {
                page.find<View>(R.id.faq_retry).performClick()
                waitFor("the reload") { !shown(R.id.faq_loading) }
                settle()
            }
        }
        assertTrue(shown(R.id.faq_list) && list.childCount > 0 && !shown(R.id.faq_retry) && !shown(R.id.faq_message))
    }
}
