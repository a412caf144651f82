/*
 * Runs the feedback page end to end against the local server: type fills the description and
 * contact fields, pick answers a faked picker, and submit either sends the feedback or leaves the
 * page open. pick writes small PNG files to the cache directory and returns their file URIs as the
 * picker result, then waits for the view model's uriFlow to be empty. submit waits until the page
 * has closed or uriFlow is empty again. feedbackRows shows whether a failed send left its request
 * number stored.
 */
package app.feedback2

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.ui.TabTestSupport
import com.selrelio.caxjmeiqu.R
import com.selrelio.caxjmeiqu.ui.Route
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Feedback from Mine: screenshots, submit, the code's messages, the kept request number. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest : TabTestSupport() {
    private val page get() = topPage() as FeedbackFragment
    private val strip get() = page.find<LinearLayout>(R.id.ll_img)

    private fun openFromMine() {
        launch()
        waitFor("the home tab") { tab("home")?.isVisible == true }
        activity.navigate(Route("mine"))
        settle()
        // The text match may land on a label, so the loop walks up to the first ancestor that has
        // a click listener.
        var row: View = tab("mine")!!.requireView().let { mine -> mine.findViewsWithText("投诉建议") }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        waitFor("the feedback page") { topPage() is FeedbackFragment && page.view != null }
        settle()
    }

    /**
     * This local overload returns only the first view whose text matches. It throws
     * NoSuchElementException when nothing matches.
     */
    private fun View.findViewsWithText(text: String): View =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first()

    private fun type(description: String, contact: String = "") {
        page.find<EditText>(R.id.feedback_et).setText(description)
        page.find<EditText>(R.id.contact_input).setText(contact)
    }

    /** Taps the add tile and answers the picker it opened with these pictures. */
    private fun pick(vararg names: String) {
        // The add tile is found by its "＋" text. Handing the same started intent back to
        // receiveResult lets Robolectric match the answer to the pending request.
        strip.findViewsWithText("＋").performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        val uris = names.map { name ->
            val file = File(activity.cacheDir, "$name.png")
            file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            Uri.fromFile(file)
        }
        // A single picture goes only as the intent data. Several also go as ClipData whose first
        // item repeats the data URI, so "b", "c", "d" give data b and a clip of b, c, d.
        val result = Intent().setData(uris.first())
        if (uris.size > 1) result.clipData = ClipData.newRawUri("", uris.first()).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
        // An empty uriFlow value is taken as the sign that the picked files have been read.
        waitFor("the pictures read") { page.getViewModel().uriFlow.value == "" }
        settle()
    }

    private fun submit() {
        page.find<TextView>(R.id.tv_submit).performClick()
        waitFor("the submit to end") { topPage() !is FeedbackFragment || page.getViewModel().uriFlow.value == "" }
        settle()
    }

    /**
     * Counts kv rows whose key starts with feedback:. After a failed submit one such row stays,
     * and after a success there are none.
     */
    private fun feedbackRows(): Int = tracker.storage.readableDatabase
        .rawQuery("SELECT COUNT(*) FROM kv WHERE key LIKE 'feedback:%'", null).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun screenshotsUploadThenTheFeedbackIsCreatedAndThePageCloses() {
        startServer()
        openFromMine()
        type("保存后找不到作品", "13800000000")
        pick("a")
        // One screenshot plus the add tile make two children.
        assertEquals(2, strip.childCount)
        // two slots are left: a picker that returns three gives only two more, and the add tile goes
        pick("b", "c", "d")
        assertEquals(3, page.getViewModel().images.value.size)
        assertEquals(3, strip.childCount)
        assertFalse(texts(strip).contains("＋"))

        submit()
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
        assertFalse(topPage() is FeedbackFragment)
        // single() also checks that exactly one feedback reached the server.
        val sent = server.feedback().single()
        assertEquals("保存后找不到作品", sent.get("description").asString)
        assertEquals("13800000000", sent.get("contact").asString)
        val assets = sent.getAsJsonArray("image_asset_ids").map { it.asString }
        assertEquals(3, assets.size)
        assertTrue(assets.all { server.upload(it) != null })
        assertEquals(0, feedbackRows())
    }

    @Test
    fun theKeyboardLiftsThePageAboveIt() {
        startServer()
        openFromMine()
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 60, 0, 40))
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 900))
            .build()
        // The insets reach the parent of the content view. The system bars reserve 40 at the
        // bottom and the keyboard 900, and the container is expected to pad by the keyboard's 900,
        // not the bar's 40.
        ViewCompat.dispatchApplyWindowInsets(activity.findViewById<View>(R.id.content).parent as View, insets)
        settle()
        assertEquals(900, activity.findViewById<View>(R.id.container).paddingBottom)
    }

    @Test
    fun aBlankOrTooLongDescriptionGetsTheCodesMessageAndNothingIsSent() {
        startServer()
        openFromMine()
        type("   ", "x")
        submit()
        assertEquals("请填写问题描述", ShadowToast.getTextOfLatestToast())
        // 501 characters is one over the 500 limit that the message names.
        type("长".repeat(501))
        submit()
        assertEquals("请填写500字以内的问题描述", ShadowToast.getTextOfLatestToast())
        assertTrue(topPage() is FeedbackFragment)
        assertTrue(server.feedback().isEmpty())
    }

    @Test
    fun afterAFailedSubmitTheSameFeedbackReusesItsRequestNumber() {
        startServer()
        openFromMine()
        type("闪退", "a@b.cn")
        val port = server.port()
        server.stop()
        submit()
        assertTrue(topPage() is FeedbackFragment)
        assertEquals("闪退", page.find<EditText>(R.id.feedback_et).text.toString())
        assertEquals(1, feedbackRows())
        // This stored value must come back as request_no once a later submit gets through.
        val kept = tracker.storage.readableDatabase.rawQuery("SELECT value FROM kv WHERE key LIKE 'feedback:%'", null)
            .use { it.moveToFirst(); it.getString(0) }

        startServer(port)
        // the client may fail the first request on a connection the old server closed
        repeat(4) { if (topPage() is FeedbackFragment) submit() }
        // If the page is still open, the latest toast, which holds the app's failure message,
        // becomes the assertion message.
        assertFalse(ShadowToast.getTextOfLatestToast(), topPage() is FeedbackFragment)
        assertEquals(kept, server.feedback().single().get("request_no").asString)
        assertEquals(0, feedbackRows())
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
    }
}
