/*
 * Opens the document page with the intent that About fires, and plays the WebView's part by hand.
 * openDocument fetches the URL last passed to loadUrl itself. On success it runs the shadow's
 * page-load callbacks and loads the URL again. On an IOException it reports a connect error to the
 * page's WebViewClient. The tests then check the title, the loading, failure and retry views, link
 * handling and closing.
 */
package app.ui

import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.view.isVisible
import com.selrelio.caxjmeiqu.R
import com.selrelio.caxjmeiqu.ui.DocumentActivity
import com.selrelio.caxjmeiqu.ui.Route
import java.io.IOException
import java.net.ServerSocket
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The document page from About. The test fetches the URL and tells the page's clients, as a WebView would. */
@RunWith(RobolectricTestRunner::class)
class DocumentPageTest : TabTestSupport() {
    private lateinit var page: DocumentActivity
    private val webView get() = page.findViewById<WebView>(R.id.web_view)
    private fun shown(id: Int) = page.findViewById<View>(id).isVisible

    private fun openDocument(url: String? = null) {
        startServer()
        launch()
        activity.navigate(Route("about"))
        settle()
        topPage().find<View>(R.id.about_agreement).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // A given url overwrites the intent's "url" extra. Without one, the URL that About chose
        // is kept.
        url?.let { intent.putExtra("url", it) }
        page = Robolectric.buildActivity(DocumentActivity::class.java, intent).setup().get()
        // Right after setup, before any client callback, the loading view must be showing.
        assertTrue(shown(R.id.loading))
        val loaded = shadowOf(webView).lastLoadedUrl
        try {
            URL(loaded).readBytes()
            shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
            webView.loadUrl(loaded)
        } catch (e: IOException) {
            val error = object : WebResourceError() {
                override fun getErrorCode() = WebViewClient.ERROR_CONNECT
                override fun getDescription() = e.toString()
            }
            shadowOf(webView).webViewClient.onReceivedError(webView, request(loaded), error)
        }
        settle()
    }

    /**
     * A main-frame GET request with a gesture. It is used both for the error callback and for the
     * link checks.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun aServedPageLoadsWithProgressAndTheCloseButtonFinishes() {
        openDocument()
        assertEquals(server.baseUrl() + "docs/agreement", shadowOf(webView).lastLoadedUrl)
        assertEquals("用户协议", page.findViewById<TextView>(R.id.title).text.toString())
        assertFalse(shown(R.id.loading) || shown(R.id.failure))
        // Only http and https links load inside the page.
        val client = shadowOf(webView).webViewClient
        // A true answer keeps the WebView from loading the link: the app scheme gets true and the
        // server's http URL gets false.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("weixin://dl/business")))
        assertFalse(client.shouldOverrideUrlLoading(webView, request(server.baseUrl() + "docs/privacy")))
        page.findViewById<View>(R.id.close).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun anUnreachableUrlShowsTheErrorViewAndRetryReloads() {
        // Binding port 0 yields a free port, and the socket closes at once. Nothing listens there,
        // so the fetch fails and the error path runs.
        openDocument("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/docs/agreement")
        assertTrue(shown(R.id.failure))
        assertFalse(shown(R.id.loading))
        page.findViewById<View>(R.id.retry).performClick()
        assertFalse(shown(R.id.failure))
        // Retry is expected to call reload exactly once rather than load the URL again.
        assertEquals(1, shadowOf(webView).reloadInvocations)
    }
}
