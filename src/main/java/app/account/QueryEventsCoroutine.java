/*
 * Reads the oldest queued rows of the events table, at most 50, and turns each row into an
 * EventRecord; invoke returns the resulting list to the caller. The ids are read as strings, the
 * type DeleteEventsCoroutine binds in its IN clause.
 */
package app.account;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import M2.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.telemetry.EventRecord;
import kotlinx.coroutines.CoroutineScope;

import android.database.Cursor;

public final class QueryEventsCoroutine extends SuspendLambda implements Function2 {
    public final CameraDatabase database;

    public QueryEventsCoroutine(CameraDatabase db, Continuation continuation) {
        super(2, continuation);
        this.database = db;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((QueryEventsCoroutine) e((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation e(Continuation continuation, Object obj) {
        return new QueryEventsCoroutine(this.database, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        t3.l_2.N0(obj);
        // Oldest 50 queued events
        Cursor query = this.database.getReadableDatabase().query("events", new String[]{"id", "context", "event", "fields", "time"}, null, null, null, null, "seq ASC", String.valueOf(50));
        java.util.List eventBuffer2;
        try {
            Cursor cursor = query;
            // Starts with room for 10 entries and grows as rows arrive, up to the 50-row limit.
            kotlin.collections.builders.ListBuilder eventBuffer = new kotlin.collections.builders.ListBuilder(10);
            while (cursor.moveToNext()) {
                // Indexes 0 to 4 follow the projection order id, context, event, fields, time.
                // Reordering the projection without changing these indexes would put values into
                // the wrong fields.
                String string = cursor.getString(0);
                String string2 = cursor.getString(1);
                String string3 = cursor.getString(2);
                String string4 = cursor.getString(3);
                eventBuffer.add(new EventRecord(string, string2, string3, string4, cursor.getLong(4)));
            }
            // An empty result is the shared empty list, not the new buffer.
            eventBuffer2 = eventBuffer.build();
        } catch (Throwable th) {
            m2.c_2.r(query, th);
            throw th;
        }
        m2.c_2.r(query, null);
        return eventBuffer2;
    }
}
