/*
 * Coroutine body for SettingsFragment that starts three child jobs on the scope it receives:
 * SettingsLoadCoroutine, SettingsBindingCoroutine (with the toolbar binding) and
 * ViewModelFlowCoroutine. invoke creates a copy through e, which stores the scope as receiver, and
 * runs that copy's g once with the value of G2.j_2.a.
 */
package app.feedback2;

import app.layout.ToolbarBinding;

public final class InitCoroutine extends M2.j_2 implements kotlin.jvm.functions.Function2 {
    public final ToolbarBinding binding;
    /**
     * Only e sets this, and g casts it to CoroutineScope, so g needs an instance made by e.
     */
    public Object receiver;
    public final SettingsFragment fragment;

    public InitCoroutine(SettingsFragment mineFragment, ToolbarBinding toolbarBinding, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = mineFragment;
        this.binding = toolbarBinding;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        InitCoroutine initCoroutine = (InitCoroutine) e((kotlin.coroutines.Continuation) obj2, coroutineScope);
        kotlin.Unit unit = G2.j_2.a;
        initCoroutine.g(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation e(kotlin.coroutines.Continuation continuation, Object obj) {
        // The copy keeps the fragment and binding unchanged and adopts the given object as its
        // receiver.
        InitCoroutine initCoroutine = new InitCoroutine(this.fragment, this.binding, continuation);
        initCoroutine.receiver = obj;
        return initCoroutine;
    }

    @Override
    public final Object g(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        t3.l_2.N0(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.receiver;
        SettingsFragment mineFragment = this.fragment;
        // All three c3.A_2.m calls use the same receiver scope and run in this order. g then
        // returns the value of G2.j_2.a.
        c3.A_2.m(coroutineScope, null, new SettingsLoadCoroutine(mineFragment, null), 3);
        c3.A_2.m(coroutineScope, null, new SettingsBindingCoroutine(mineFragment, this.binding, null), 3);
        c3.A_2.m(coroutineScope, null, new ViewModelFlowCoroutine(mineFragment, null), 3);
        return G2.j_2.a;
    }
}
