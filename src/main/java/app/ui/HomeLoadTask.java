/*
 * Coroutine body for the Mine screen. When run with a CoroutineScope, it passes two separate jobs
 * to that scope through A_2.m: a UserRefreshJob for the fragment and an ActivityEmitJob for the
 * fragment and its MineBinding. The body then returns Unit without suspending itself, so the two
 * jobs are not awaited here.
 */
package app.ui;

import app.holder.MineBinding;
import c3.A_2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import M2.SuspendLambda;
import kotlin.Unit;
import t3.l_2;

public final class HomeLoadTask extends SuspendLambda implements kotlin.jvm.functions.Function2 {
    public Object scope;
    public final MineFragment fragment;
    public final MineBinding binding;

    public HomeLoadTask(MineFragment mineFragment, MineBinding mineBinding, Continuation continuation) {
        super(2, continuation);
        this.fragment = mineFragment;
        this.binding = mineBinding;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke runs on a fresh copy made by e, so one run's scope field is never shared
        // with another run.
        HomeLoadTask homeLoadTask = (HomeLoadTask) e((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        homeLoadTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation e(Continuation continuation, Object obj) {
        // The copy keeps the same fragment and binding and takes the new continuation. The scope
        // arrives as the second argument and is stored on the copy.
        HomeLoadTask homeLoadTask = new HomeLoadTask(this.fragment, this.binding, continuation);
        homeLoadTask.scope = obj;
        return homeLoadTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        l_2.N0(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        MineFragment mineFragment;
        // Both jobs receive the same scope and are handed over one after the other. Neither waits
        // for the other.
        A_2.m(coroutineScope, null, new UserRefreshJob(mineFragment = this.fragment, null), 3);
        A_2.m(coroutineScope, null, new ActivityEmitJob(mineFragment, this.binding, null), 3);
        return Unit.INSTANCE;
    }
}
