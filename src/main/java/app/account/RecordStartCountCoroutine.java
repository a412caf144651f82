/*
 * Stores the start count under the key start_count and inserts the given event inside one SQLite
 * transaction on the writable database. Both writes are therefore committed together or rolled
 * back together. invoke discards the result and returns Unit.
 */
package app.account;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import M2.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.telemetry.EventRecord;
import kotlinx.coroutines.CoroutineScope;

import android.database.sqlite.SQLiteDatabase;

public final class RecordStartCountCoroutine extends SuspendLambda implements Function2 {
    public final long $count;
    public final EventRecord $event;
    public final CameraDatabase database;

    public RecordStartCountCoroutine(CameraDatabase db, long j, EventRecord recordEvent, Continuation continuation) {
        super(2, continuation);
        this.database = db;
        this.$count = j;
        this.$event = recordEvent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RecordStartCountCoroutine recordStartCountCoroutine = (RecordStartCountCoroutine) e((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        recordStartCountCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation e(Continuation continuation, Object obj) {
        return new RecordStartCountCoroutine(this.database, this.$count, this.$event, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        t3.l_2.N0(obj);
        CameraDatabase cameraDatabase = this.database;
        SQLiteDatabase writableDatabase = cameraDatabase.getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            // The count is stored as text, so 7 becomes "7".
            cameraDatabase.putKeyValue("start_count", String.valueOf(this.$count));
            CameraDatabase.insertEvent(cameraDatabase, this.$event);
            // Success is marked only after both writes. If either write throws, this line is
            // skipped and endTransaction rolls everything back.
            writableDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Runs on success and on failure, including after the return above, so the transaction
            // is never left open.
            writableDatabase.endTransaction();
        }
    }
}
