/*
 * Appends one EventRecord to the store through the static CameraDatabase.insertEvent, as a
 * coroutine body with no suspension point. invoke discards the result and returns Unit, so a
 * failed insert surfaces only as a thrown exception.
 */
package app.account;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import M2.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.telemetry.EventRecord;
import kotlinx.coroutines.CoroutineScope;

public final class RecordEventCoroutine extends SuspendLambda implements Function2 {
    public final CameraDatabase database;
    public final EventRecord event;

    public RecordEventCoroutine(CameraDatabase db, EventRecord cameraEvent, Continuation continuation) {
        super(2, continuation);
        this.database = db;
        this.event = cameraEvent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RecordEventCoroutine recordEventCoroutine = (RecordEventCoroutine) e((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        recordEventCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation e(Continuation continuation, Object obj) {
        // Each invoke runs on a fresh copy holding the same database and event; the scope argument
        // is not used.
        return new RecordEventCoroutine(this.database, this.event, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        t3.l_2.N0(obj);
        // The database is passed explicitly because insertEvent is static.
        // RecordStartCountCoroutine calls it the same way inside its transaction.
        CameraDatabase.insertEvent(this.database, this.event);
        return Unit.INSTANCE;
    }
}
