/*
 * Suspend-lambda body that, once started, removes each file named by the first half of every Pair
 * in its list. invoke makes a new instance through create for the continuation and runs
 * invokeSuspend at once, so the deletes happen before it returns Unit.
 */
package app.generation;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.SuspendLambda;
import app.function.SuspendFunction2;
import app.lang.UnitValue;
import kotlin.ResultKt;
import kotlin.Pair;

import java.io.File;
import java.util.List;

public final class DeleteTempFiles extends SuspendLambda implements SuspendFunction2 {
    public final List files;

    public DeleteTempFiles(List list, Continuation continuation) {
        super(2, continuation);
        this.files = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // The new instance shares this instance's list, so both delete the same files.
        DeleteTempFiles deleteTempFiles = (DeleteTempFiles) create((Continuation) obj2, coroutineScope);
        kotlin.Unit unit = UnitValue.INSTANCE;
        deleteTempFiles.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new DeleteTempFiles(this.files, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any delete runs.
        ResultKt.throwOnFailure(obj);
        // Each delete's boolean is dropped. A missing or undeletable file neither stops the loop
        // nor reports anything, and an empty list does nothing.
        for (Pair pair : (List<Pair>) this.files) {
            ((File) pair.getFirst()).delete();
        }
        return UnitValue.INSTANCE;
    }
}
