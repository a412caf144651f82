/*
 * Removes the kv row for one key and returns the number of rows the delete affected, boxed as an
 * Integer. Because invoke passes invokeSuspend's value back unchanged, callers receive that count,
 * which is 0 when the key was absent.
 */
package app.account;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import M2.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DeleteKeyValueCoroutine extends SuspendLambda implements Function2 {
    public final CameraDatabase database;
    public final String key;

    public DeleteKeyValueCoroutine(CameraDatabase db, String key2, Continuation continuation) {
        super(2, continuation);
        this.database = db;
        this.key = key2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteKeyValueCoroutine) e((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation e(Continuation continuation, Object obj) {
        return new DeleteKeyValueCoroutine(this.database, this.key, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        t3.l_2.N0(obj);
        // The key is bound to the ? placeholder, so its text is compared as a value and never
        // parsed as SQL.
        return Integer.valueOf(this.database.getWritableDatabase().delete("kv", "key=?", new String[]{this.key}));
    }
}
