/*
 * Deletes the events rows whose id appears in the given list, using one delete call with bound
 * parameters. invoke discards the result and always returns Unit, and the body never suspends.
 */
package app.account;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import M2.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.flow.ModelUpdater;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;

public final class DeleteEventsCoroutine extends SuspendLambda implements Function2 {
    public final CameraDatabase database;
    /**
     * Ids are bound as strings, so every element must be a String for the toArray into String[] to
     * succeed.
     */
    public final ArrayList $ids;

    public DeleteEventsCoroutine(ArrayList arrayList, CameraDatabase db, Continuation continuation) {
        super(2, continuation);
        this.$ids = arrayList;
        this.database = db;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DeleteEventsCoroutine deleteEventsCoroutine = (DeleteEventsCoroutine) e((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        deleteEventsCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation e(Continuation continuation, Object obj) {
        // Each invoke works on a new instance carrying the same id list and database; the scope
        // argument is ignored.
        return new DeleteEventsCoroutine(this.$ids, this.database, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        t3.l_2.N0(obj);
        ArrayList arrayList = this.$ids;
        // An empty list skips the database call entirely; with two ids the where clause gets two
        // placeholders and both values are bound in list order.
        if (!arrayList.isEmpty()) {
            // One "?" placeholder per id
            this.database.getWritableDatabase().delete("events", "id IN (" + H2.i_2.F0(arrayList, null, null, null, new ModelUpdater(9), 31) + ")", (String[]) arrayList.toArray(new String[0]));
        }
        return Unit.INSTANCE;
    }
}
