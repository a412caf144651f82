/*
 * Checks session start-up against the local server. With consent it loads the user and remote
 * settings and records one app start. Without consent nothing is initialized or sent. A failed
 * start leaves the session uninitialized, and a later call can still succeed.
 */
package app.di

import localserver.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionStartupTest {
    private lateinit var server: LocalApiServer

    @Before
    fun startServer() {
        server = startLocalServer()
    }

    @After
    fun stopServer() {
        server.stop()
        // Cleared after each test, so the next one points at its own server.
        System.clearProperty("camera.base_url")
    }

    @Test
    fun withConsentTheSessionLoadsUserSettingsAndRecordsTheStart() {
        // Before the session these are local defaults; after it, the server's values replace them.
        assertEquals("http://legal.example/terms", tracker.getUrl("user_agreement_url"))
        assertFalse(tracker.getBooleanSetting("pay_login_required", false))

        acceptAndStartSession()

        assertTrue(tracker.initialized)
        assertTrue(tracker.userSource().user.user_id.isNotBlank())
        assertEquals(server.baseUrl() + "docs/agreement", tracker.getUrl("user_agreement_url"))
        assertTrue(tracker.getBooleanSetting("pay_login_required", false))
        // 30 seconds from the server's report_interval_second, returned in milliseconds.
        assertEquals(30_000L, tracker.getReportIntervalMillis())
        // The first start writes count 1, and its $AppStart event is in the events table.
        assertEquals("1", tracker.storage.getString("start_count"))
        tracker.storage.readableDatabase.rawQuery("SELECT event FROM events", null).use {
            assertTrue(it.moveToFirst())
            assertEquals("\$AppStart", it.getString(0))
        }
    }

    @Test
    fun withoutConsentNothingStartsAndNothingIsSent() {
        // No accepted flag is stored, so the sync fails with IllegalStateException before any
        // request.
        val result = withMainLooper { tracker.syncWithRetry() }
        assertTrue(result.exceptionOrNull() is IllegalStateException)
        assertFalse(tracker.initialized)
        assertTrue(server.events().isEmpty())
    }

    @Test
    fun aFailedStartUpIsRetriedByTheNextCall() {
        // Consent is given by writing the preference directly, and commit stores it before the
        // sync reads it.
        tracker.prefs.edit().putBoolean("accepted", true).commit()
        // The same port is reused, so the base URL stays valid after the restart.
        val port = server.port()
        server.stop()
        assertTrue(withMainLooper { tracker.syncWithRetry() }.isFailure)
        assertFalse(tracker.initialized)

        server = startLocalServer(port)
        // The retry succeeds on the restarted server even though the earlier call failed.
        assertTrue(withMainLooper { tracker.syncWithRetry() }.isSuccess)
        assertTrue(tracker.initialized)
    }
}
