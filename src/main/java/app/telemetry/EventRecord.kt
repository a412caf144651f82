package app.telemetry

/** One queued analytics event: a row of the `events` table (context, event, fields, time). */
data class EventRecord(
    val id: String,
    val sessionId: String,
    val name: String,
    val payload: String,
    val timestamp: Long,
)
