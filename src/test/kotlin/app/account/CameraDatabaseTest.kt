/*
 * Runs the database's coroutine blocks against a real SQLite database under Robolectric. It checks
 * that a start count and its event are written as one unit, and that key/value puts replace the
 * stored value while deletes report how many rows they removed.
 */
package app.account

import app.telemetry.EventRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CameraDatabaseTest {
    /**
     * Opens "camera.db" at version 1 in the Robolectric application's context.
     */
    private val db = CameraDatabase(RuntimeEnvironment.getApplication(), "camera.db", null, 1)

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> io(block: Any): T = withContext(Dispatchers.IO, block as suspend CoroutineScope.() -> T)

    @Test
    fun startCountAndItsEventAreWrittenTogether() = runBlocking {
        val start = EventRecord("e1", "{\"payload\":{}}", "\$AppStart", "{}", 42L)
        io<Unit>(RecordStartCountCoroutine(db, 1, start, null))
        assertEquals("1", db.getString("start_count"))
        db.readableDatabase.rawQuery("SELECT id, context, event, fields, time FROM events", null).use {
            assertTrue(it.moveToFirst())
            // Columns 0 to 3 are read as strings in their SELECT order and compared as one list.
            assertEquals(listOf("e1", "{\"payload\":{}}", "\$AppStart", "{}"), (0..3).map(it::getString))
            assertEquals(42L, it.getLong(4))
        }
        // the same event id again fails, and the count written before it is rolled back
        val failed = runCatching { io<Unit>(RecordStartCountCoroutine(db, 2, start, null)) }
        assertTrue(failed.isFailure)
        assertEquals("1", db.getString("start_count"))
    }

    @Test
    fun keyValuesAreReplacedAndDeleted() = runBlocking {
        io<Unit>(PutKeyValueCoroutine(db, "device:oaid", "a", null))
        io<Unit>(PutKeyValueCoroutine(db, "device:oaid", "b", null))
        assertEquals("b", db.getString("device:oaid"))
        // Delete returns the number of rows removed: 1 for the stored key, then 0 once it is gone.
        assertEquals(1, io<Int>(DeleteKeyValueCoroutine(db, "device:oaid", null)))
        assertEquals(0, io<Int>(DeleteKeyValueCoroutine(db, "device:oaid", null)))
        // A missing key reads back as null.
        assertNull(db.getString("device:oaid"))
    }
}
