/*
 * Coroutine body that takes a CoroutineScope and passes two tasks, built for a PhoneLoginFragment
 * and its MainPageBinding, to c3.A_2.m within that scope. It returns right after handing them
 * over. invoke makes a fresh copy through e that carries the scope in L$0, then runs g on that
 * copy. As a result, the instance kept by its creator never stores a scope.
 */
package app.feedback2;

import app.binding.MainPageBinding;

public final class FaqStartLambda extends M2.j_2 implements kotlin.jvm.functions.Function2 {
    public Object L$0;
    public final PhoneLoginFragment $fragment;
    public final MainPageBinding $binding;

    public FaqStartLambda(PhoneLoginFragment phoneLoginFragment, MainPageBinding mainPageBinding, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$fragment = phoneLoginFragment;
        this.$binding = mainPageBinding;
    }

    @Override
    public final Object invoke(Object k, Object obj) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) k;
        // e returns a new instance each time, so every call works on its own L$0 and leaves this
        // one untouched.
        FaqStartLambda faqStartLambda = (FaqStartLambda) e((kotlin.coroutines.Continuation) obj, coroutineScope);
        kotlin.Unit unit = G2.j_2.a;
        faqStartLambda.g(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation e(kotlin.coroutines.Continuation continuation, Object obj) {
        FaqStartLambda faqStartLambda = new FaqStartLambda(this.$fragment, this.$binding, continuation);
        faqStartLambda.L$0 = obj;
        return faqStartLambda;
    }

    @Override
    public final Object g(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        t3.l_2.N0(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.L$0;
        MainPageBinding mainPageBinding = this.$binding;
        PhoneLoginFragment phoneLoginFragment = this.$fragment;
        // Both jobs run as children of this scope.
        c3.A_2.m(coroutineScope, null, new StartBackgroundWork(phoneLoginFragment, mainPageBinding), 3);
        // CombineStateObserver gets only the fragment; the binding goes to StartBackgroundWork.
        c3.A_2.m(coroutineScope, null, new CombineStateObserver(phoneLoginFragment, null), 3);
        return G2.j_2.a;
    }
}
