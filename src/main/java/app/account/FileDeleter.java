/*
 * Deletes one file and returns File.delete's outcome as a Boolean, which invoke passes back to the
 * caller unchanged.
 */
package app.account;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import M2.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;

public final class FileDeleter extends SuspendLambda implements Function2 {
    public final File file;

    public FileDeleter(File file, Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileDeleter) e((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation e(Continuation continuation, Object obj) {
        return new FileDeleter(this.file, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        t3.l_2.N0(obj);
        // A missing file, or one that cannot be removed, yields false rather than an exception; a
        // directory is removed only when it is empty.
        return Boolean.valueOf(this.file.delete());
    }
}
