/*
 * Checks the analytics queue against the local server without any UI. startSession gives each test
 * a fresh server plus an accepted, synced session, and the server and its base URL property are
 * cleared afterwards. Queued events are rows in the events table. flushQueue runs inside
 * withMainLooper so the main looper keeps running, and its Result shows whether the upload failed.
 */
package app.telemetry

import app.di.acceptAndStartSession
import app.di.startLocalServer
import app.di.tracker
import app.di.withMainLooper
import com.selrelio.caxjmeiqu.ui.DocumentActivity
import localserver.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsUploaderTest {
    private lateinit var server: LocalApiServer

    @Before
    fun startSession() {
        server = startLocalServer()
        acceptAndStartSession()
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("camera.base_url")
    }

    /**
     * Counts rows still waiting in the events table.
     */
    private fun queued(): Int = tracker.storage.readableDatabase.rawQuery("SELECT COUNT(*) FROM events", null).use { it.moveToFirst(); it.getInt(0) }

    private fun sent(event: String) = server.events().filter { it.get("event")?.asString == event }

    private fun flush() = withMainLooper { tracker.analytics().flushQueue() }

    @Test
    fun appStartGoesAloneThenTrackedEventsGoInOneBatchAndLeaveTheQueue() {
        withMainLooper {
            tracker.analytics().trackEvent("点击", mapOf("button" to "vip"))
            tracker.analytics().trackEvent("页面曝光", mapOf("page" to "home"))
        }
        // Three rows: the two tracked events plus the $AppStart queued when the session started.
        assertEquals(3, queued())

        // The first flush sends only $AppStart. The second sends both tracked events together in
        // one "camera" batch.
        flush().getOrThrow()
        val start = sent("\$AppStart").single()
        assertEquals(1L, start.get("\$start_num").asLong)
        assertTrue(start.has("time"))
        assertEquals(2, queued())

        flush().getOrThrow()
        val batch = sent("camera").single().getAsJsonArray("events")
        assertEquals(listOf("点击", "页面曝光"), batch.map { it.asJsonObject.get("action_name").asString })
        assertEquals("vip", batch[0].asJsonObject.get("button").asString)
        assertEquals(0, queued())
    }

    @Test
    fun aFailedUploadKeepsTheEventsForTheNextTry() {
        val port = server.port()
        server.stop()
        assertTrue(flush().isFailure)
        assertEquals(1, queued())

        server = startLocalServer(port)
        // the client does not retry a request on a pooled connection the old server closed, so
        // the next scheduled flush may be the one that gets through
        assertTrue(flush().isSuccess || flush().isSuccess)
        assertEquals(0, queued())
    }

    @Test
    fun anEventTooLargeToSendIsDroppedInsteadOfBlockingTheQueue() {
        // Sends the queued $AppStart first, so the later flushes see only the two clicks.
        flush().getOrThrow()
        withMainLooper {
            // A note of 70 * 1024 characters. After two flushes, only the small event is expected
            // to have reached the server, and the queue is expected to be empty.
            tracker.analytics().trackEvent("点击", mapOf("note" to "x".repeat(70 * 1024)))
            tracker.analytics().trackEvent("点击", mapOf("note" to "small"))
        }
        flush().getOrThrow()
        flush().getOrThrow()
        assertEquals(0, queued())
        assertEquals("small", sent("camera").single().getAsJsonArray("events").single().asJsonObject.get("note").asString)
    }

    @Test
    fun goingToTheBackgroundFlushesTheQueue() {
        val activity = Robolectric.buildActivity(DocumentActivity::class.java).create().start()
        activity.stop()
        val deadline = System.currentTimeMillis() + 5_000
        // Polls for up to five seconds, because the background flush finishes on another thread.
        while (sent("\$AppStart").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(1, sent("\$AppStart").size)
    }
}
