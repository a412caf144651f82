/*
 * Coroutine body that deletes every file in a list of pairs whose first value is a File. Method e
 * makes a fresh copy bound to a new continuation, and invoke runs that copy at once.
 */
package app.camera;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import M2.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DeleteFilesAction extends SuspendLambda implements Function2 {
    public final List files;

    public DeleteFilesAction(List list, Continuation continuation) {
        super(2, continuation);
        this.files = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        DeleteFilesAction deleteFilesAction = (DeleteFilesAction) e((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        deleteFilesAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation e(Continuation continuation, Object obj) {
        return new DeleteFilesAction(this.files, continuation);
    }

    /**
     * Never suspends and always returns Unit. File.delete reports failure by returning false,
     * which is ignored here, so a file that cannot be deleted does not stop the remaining
     * deletions.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        t3.l_2.N0(obj);
        // Each entry holds the file to delete as its first value
        for (kotlin.Pair pair2 : (List<kotlin.Pair>) this.files) {
            ((File) pair2.getFirst()).delete();
        }
        return Unit.INSTANCE;
    }
}
