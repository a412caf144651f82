/*
 * Queues telemetry events and uploads them in batches. trackEvent turns an action name and a
 * property map into a JSON payload and stores it, together with a string snapshot of
 * propertiesProvider, by running RecordEventCoroutine on the IO dispatcher. flushQueue holds the
 * mutex while it reads the queued events, takes the leading run that shares sessionId and name and
 * fits under 64 KiB, and posts it through buildPayload. It then hands the sent ids to
 * DeleteEventsCoroutine. scheduleFlush keeps at most one DelayedFlushTask job in scope, and that
 * job calls flushQueue over and over.
 */
package app.telemetry

import app.account.CameraDatabase
import app.account.DeleteEventsCoroutine
import app.account.QueryEventsCoroutine
import app.account.RecordEventCoroutine
import app.camera.http.CameraApiClient
import app.camera.http.AppComponent
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.internal.bind.JsonTreeWriter
import kotlinx.coroutines.CoroutineScope
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class AnalyticsUploader(
    private val queue: CameraDatabase,
    private val api: CameraApiClient,
    private val propertiesProvider: () -> JsonObject,
    @JvmField val scope: CoroutineScope,
) {
    /** Guards queued-event flushing. */
    private val mutex = Mutex()

    /**
     * Interval of the current flushJob, compared in scheduleFlush to decide whether a restart is
     * needed.
     */
    private var lastScheduled: Long? = null

    @JvmField var flushJob: Job? = null

    suspend fun trackEvent(actionName: String, properties: Map<String, Any?>) {
        val propsObj = JsonObject().apply {
            // A blank name adds no action_name key, and a key named action_name in properties
            // replaces this one because it is added later.
            if (actionName.isNotBlank()) {
                addProperty("action_name", actionName)
            }
            properties.forEach { (k, v) ->
                add(
                    k,
                    if (v == null) {
                        // JsonNull keeps the key in the payload instead of dropping it.
                        JsonNull.INSTANCE
                    } else {
                        // Each value is serialized by its runtime class into a JsonElement tree,
                        // which get() returns, so nested objects stay structured.
                        JsonTreeWriter().also { writer -> CameraApiClient.gson.toJson(v, v.javaClass, writer) }.get()
                    },
                )
            }
        }
        // Snapshot the common properties into each queued event.
        val record = EventRecord(
            id = UUID.randomUUID().toString(),
            sessionId = propertiesProvider().toString(),
            name = "camera",
            payload = propsObj.toString(),
            timestamp = System.currentTimeMillis(),
        )
        // RecordEventCoroutine runs on Dispatchers.IO and the caller suspends until it returns.
        withContext(Dispatchers.IO, RecordEventCoroutine(queue, record, null) as suspend CoroutineScope.() -> Unit)
    }

    suspend fun flushQueue() {
        mutex.withLock {
            val allEvents = withContext(Dispatchers.IO, QueryEventsCoroutine(queue, null) as suspend CoroutineScope.() -> List<EventRecord>)
            // withLock is inline, so this return leaves flushQueue and releases the lock.
            if (allEvents.isEmpty()) return
            val first = allEvents.first()
            val batch = mutableListOf<EventRecord>()
            // Batch events from the same session, keeping each payload within 64 KiB.
            for (event in allEvents) {
                if (event.sessionId != first.sessionId || event.name != first.name) break
                // An $AppStart event is always sent alone: the batch stops after its first entry.
                if (first.name == "\$AppStart" && batch.isNotEmpty()) break
                // Any exception while building the trial payload counts the same as an oversized
                // body.
                val body = runCatching { (batch + event).let(::buildPayload).toString() }.getOrNull()
                // The size is counted in UTF-8 bytes, with a limit of 65,536. If three events make
                // 60,000 bytes and a fourth would make 70,000, only the three are sent.
                if (body == null || body.toByteArray(Charsets.UTF_8).size > 1024 * 64) {
                    // A first event that can't be sent even alone (too large, or not JSON) is
                    // dropped, so that it does not block the queue.
                    if (batch.isEmpty()) withContext(Dispatchers.IO, DeleteEventsCoroutine(arrayListOf(event.id), queue, null) as suspend CoroutineScope.() -> Unit)
                    break
                }
                batch.add(event)
            }
            if (batch.isNotEmpty()) {
                val path =
                    if (first.name ==
                        "\$AppStart"
                    ) {
                        "/sensors"
                    } else {
                        "/multiSensors"
                    }
                // If postJson throws, the deletion below is skipped and the exception leaves
                // flushQueue.
                api.postJson(path, buildPayload(batch), component = AppComponent.TELEMETRY)
                withContext(Dispatchers.IO, DeleteEventsCoroutine(ArrayList(batch.map { it.id }), queue, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }

    fun scheduleFlush(delayMillis: Long) {
        // Zero or negative delays become 1 ms.
        val next = delayMillis.coerceAtLeast(1L)
        val currentJob = flushJob
        // Repeated calls with the same interval while the job runs leave it untouched, so the
        // flush timer is not reset.
        if (currentJob?.isActive == true && lastScheduled == next) return
        lastScheduled = next
        // The old loop is cancelled before a new one is started, so only one loop runs.
        flushJob?.cancel()
        flushJob =
            scope.launch {
                DelayedFlushTask(uploader = this@AnalyticsUploader, intervalMillis = next)(this)
            }
    }

    /**
     * events must not be empty, because first() throws on an empty list.
     */
    private fun buildPayload(events: List<EventRecord>): JsonObject {
        val first = events.first()
        // Fields are added to a deep copy, so the object that s0 returns is left unchanged.
        return com.bumptech.glide.c_2.s0(first.sessionId).asJsonObject.deepCopy().apply {
            addProperty("event", first.name)
            // For $AppStart, the payload fields plus time are merged flat into the top-level
            // object and replace any session key of the same name.
            if (first.name == "\$AppStart") {
                val properties =
                    com.bumptech.glide.c_2.s0(first.payload).asJsonObject.apply {
                        addProperty("time", first.timestamp)
                    }
                properties.entrySet().forEach { (key, value) ->
                    add(key, value)
                }
            } else {
                // Otherwise each event's payload gets its own time and goes into an events array.
                val eventsArray = JsonArray()
                events.forEach { event ->
                    eventsArray.add(
                        com.bumptech.glide.c_2.s0(event.payload).asJsonObject.apply {
                            addProperty("time", event.timestamp)
                        },
                    )
                }
                add("events", eventsArray)
            }
        }
    }
}
