package app.account;

import G2.Unit;
import K2.Continuation;
import L2.CoroutineSingletons;
import M2.SuspendLambda;
import T2.Function2;
import c3.CoroutineScope;

import java.io.File;

/**
 * Deletes one file and returns the outcome as a Boolean. It gives false rather than an exception
 * when the file is missing or cannot be removed.
 */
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
        return Boolean.valueOf(this.file.delete());
    }
}
