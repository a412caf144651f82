/*
 * Coroutine body that deletes the files held in a list of pairs, taking the File from the first
 * element of each pair and ignoring the second. Each run gets a fresh instance from e, bound to
 * the given continuation but sharing the same task list. invoke creates that instance and runs its
 * body with Unit.
 */
package app.feedback2;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FileDeleteJob extends M2.j_2 implements Function2 {
    public final List tasks;

    public FileDeleteJob(List list, Continuation completion) {
        super(2, completion);
        this.tasks = list;
    }

    @Override
    public final Continuation e(Continuation continuation, Object obj) {
        return new FileDeleteJob(this.tasks, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object resultValue = e((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        ((FileDeleteJob) resultValue).g(unit);
        return unit;
    }

    @Override
    public final Object g(Object obj) {
        t3.l_2.N0(obj);
        // An empty list deletes nothing. File.delete returns false rather than throwing when a
        // file cannot be removed, and that result is not used, so the loop carries on to the next
        // pair.
        Iterator it = this.tasks.iterator();
        while (it.hasNext()) {
            ((File) ((Pair) it.next()).getFirst()).delete();
        }
        return Unit.INSTANCE;
    }
}
