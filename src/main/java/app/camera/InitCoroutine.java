/*
 * Starts a route fragment's initial loads as child jobs of the scope it runs in. It launches
 * LoadingStarter, then ProductLoader only on a "member" route, then MemberLoader, and returns
 * without waiting for any of them. invoke builds a fresh instance bound to the given scope through
 * e and runs g on it, so every run has its own scope field.
 */
package app.camera;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import M2.SuspendLambda;
import U2.Intrinsics;
import c3.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class InitCoroutine extends M2.j_2 implements kotlin.jvm.functions.Function2 {
    public Object scope;
    public final RouteFragment owner;

    public InitCoroutine(RouteFragment routeFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = routeFragment;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        InitCoroutine createdPhoneCode = (InitCoroutine) e((Continuation) continuation, (CoroutineScope) coroutineScope);

        Unit unit = Unit.INSTANCE;
        createdPhoneCode.g(unit);
        return unit;
    }

    @Override
    public final Continuation e(Continuation continuation, Object coroutineScope) {
        // A new instance for each call keeps the scope field from being shared between runs.
        InitCoroutine prior = new InitCoroutine(this.owner, continuation);
        prior.scope = coroutineScope;
        return prior;
    }

    @Override
    public final Object g(Object obj) {
        CoroutineSingletons status = CoroutineSingletons.COROUTINE_SUSPENDED;
        t3.l_2.N0(obj);
        CoroutineScope scope = (CoroutineScope) this.scope;
        RouteFragment frag = this.owner;
        BuildersKt.m(scope, null, new LoadingStarter(frag, null), 3);
        if (Intrinsics.a(frag.getRoute().getKind(), "member")) {
            BuildersKt.m(scope, null, new ProductLoader(frag, null), 3);
        }
        BuildersKt.m(scope, null, new MemberLoader(frag, null), 3);
        return Unit.INSTANCE;
    }
}
