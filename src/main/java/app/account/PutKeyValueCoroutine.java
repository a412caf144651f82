/*
 * Writes one key/value pair through CameraDatabase.putKeyValue, as a coroutine body that runs to
 * completion without suspending. invoke discards invokeSuspend's result and always returns Unit,
 * so callers learn of a failure only through a thrown exception.
 */
package app.account;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import M2.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PutKeyValueCoroutine extends SuspendLambda implements Function2 {
    public final CameraDatabase database;
    public final String key;
    public final String value;

    public PutKeyValueCoroutine(CameraDatabase db, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.database = db;
        this.key = str;
        this.value = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PutKeyValueCoroutine putKeyValueCoroutine = (PutKeyValueCoroutine) e((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        putKeyValueCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation e(Continuation continuation, Object obj) {
        // Each invoke works on a new instance carrying the same database, key and value; the scope
        // argument is ignored.
        return new PutKeyValueCoroutine(this.database, this.key, this.value, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        t3.l_2.N0(obj);
        this.database.putKeyValue(this.key, this.value);
        return Unit.INSTANCE;
    }
}
