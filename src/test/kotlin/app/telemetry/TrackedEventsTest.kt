/*
 * Checks that events tracked from MainActivity's screens are stored in the events table and reach
 * the server inside "camera" batches. start writes the report interval and pay-login flag into the
 * remote config, launches, and waits until the session is initialized and a flush job is
 * scheduled. queued filters stored rows with a LIKE pattern on their fields column, and sent
 * flattens the events arrays of all batches.
 */
package app.telemetry

import android.view.View
import android.view.ViewGroup
import app.di.withMainLooper
import app.flow.MembershipFragment
import app.ui.TabTestSupport
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.selrelio.caxjmeiqu.ui.Route
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Events the app tracks from MainActivity reach the server in batches. */
@RunWith(RobolectricTestRunner::class)
class TrackedEventsTest : TabTestSupport() {
    /**
     * The default pattern "%" matches every stored row.
     */
    private fun queued(like: String = "%"): Int = tracker.storage.readableDatabase
        .rawQuery("SELECT COUNT(*) FROM events WHERE fields LIKE ?", arrayOf(like)).use { it.moveToFirst(); it.getInt(0) }

    private fun batches(): List<JsonObject> = server.events().filter { it.get("event")?.asString == "camera" }

    private fun sent(): List<JsonObject> = batches().flatMap { b -> b.getAsJsonArray("events").map { it.asJsonObject } }

    private fun start(intervalSeconds: Int, payLogin: Boolean = true) {
        startServer { it.byPath("/common/config").apply {
            add("report_interval_second", JsonPrimitive(intervalSeconds))
            add("pay_login_required", JsonPrimitive(payLogin))
        } }
        launch()
        waitFor("the session and its flush schedule") { tracker.initialized && tracker.analytics().flushJob != null }
    }

    @Test
    fun aTabExposureIsStoredWithTheCommonPropertiesAndUploadedOnTheSchedule() {
        // A one-second interval lets the schedule flush while the test waits.
        start(intervalSeconds = 1)
        activity.navigate(Route("mine"))
        waitFor("the start event") { server.events().any { it.get("event")?.asString == "\$AppStart" } }
        waitFor("the exposure batch") { sent().any { it.get("page_name")?.asString == "我的" } }
        val batch = batches().first { b -> b.getAsJsonArray("events").any { it.asJsonObject.get("page_name")?.asString == "我的" } }
        val event = batch.getAsJsonArray("events").map { it.asJsonObject }.first { it.get("page_name")?.asString == "我的" }
        assertEquals("曝光", event.get("action_name").asString)
        assertTrue(event.has("time"))
        // The device id must appear both as $device_id and inside payload. $start_num 1 marks the
        // first start.
        assertEquals(tracker.userSource().identity.device_id, batch.get("\$device_id").asString)
        assertEquals(tracker.userSource().identity.device_id, batch.getAsJsonObject("payload").get("device_id").asString)
        assertEquals("com.selrelio.caxjmeiqu", batch.get("\$app_id").asString)
        assertEquals(1L, batch.get("\$start_num").asLong)
        waitFor("the queue emptied") { queued() == 0 }
    }

    @Test
    fun thePaymentClickWaitsForTheScheduleAndGoesWhenTheAppIsBackgrounded() {
        // A one-hour interval keeps the schedule from flushing during the test. Without login
        // required, the buy tap goes on to record the payment click.
        start(intervalSeconds = 3600, payLogin = false)
        // one flush sends one batch: what the start queued goes first
        withMainLooper { while (queued() > 0) tracker.analytics().flushQueue() }
        activity.navigate(Route("member"))
        waitFor("the member page") { (topPage() as? MembershipFragment)?.getViewModel()?.uiState?.value?.configured == true }
        settle()
        // the first plan, Alipay, the agreement, then buy
        for ((id, index) in listOf(2131231144 to 0, 2131231278 to 1, 2131230796 to -1, 2131230855 to -1)) {
            val view = topPage().find<View>(id)
            (if (index < 0) view else (view as ViewGroup).getChildAt(index)).performClick()
            settle()
        }
        waitFor("the click stored") { queued("%点击支付%") == 1 }
        // A full second of settling with nothing sent shows the click waits for the schedule.
        settle(1000)
        assertTrue(sent().none { it.get("object_name")?.asString == "点击支付" })

        // Stopping the activity puts the app in the background, which is expected to flush the
        // queue.
        activityController.pause().stop()
        waitFor("the background flush") { sent().any { it.get("object_name")?.asString == "点击支付" } }
        val click = sent().first { it.get("object_name")?.asString == "点击支付" }
        assertEquals("点击", click.get("action_name").asString)
        assertEquals("会员主页", click.get("page_name").asString)
        // the rows go once the upload's answer is back
        waitFor("the click removed from the queue") { queued("%点击支付%") == 0 }
        // Brings the activity back to resumed after the background check.
        activityController.start().resume()
    }
}
