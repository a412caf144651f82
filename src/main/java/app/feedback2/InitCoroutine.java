package app.feedback2;

import app.layout.ToolbarBinding;

/**
 * Starts three child coroutines from the stored scope and returns right after starting them.
 */
public final class InitCoroutine extends M2.j_2 implements T2.p_2 {
    public final ToolbarBinding binding;
    public Object receiver;
    public final MineFragment fragment;

    public InitCoroutine(MineFragment mineFragment, ToolbarBinding toolbarBinding, K2.d continuation) {
        super(2, continuation);
        this.fragment = mineFragment;
        this.binding = toolbarBinding;
    }

    /**
     * Creates a fresh copy through e with the scope as receiver, then runs its body once.
     */
    @Override
    public final Object c(Object obj, Object obj2) {
        c3.x_2 coroutineScope = (c3.x_2) obj;
        InitCoroutine initCoroutine = (InitCoroutine) e((K2.d) obj2, coroutineScope);
        G2.j_2 unit = G2.j_2.a;
        initCoroutine.g(unit);
        return unit;
    }

    @Override
    public final K2.d e(K2.d continuation, Object obj) {
        InitCoroutine initCoroutine = new InitCoroutine(this.fragment, this.binding, continuation);
        // g reads the scope back from receiver, so it must be set before g runs.
        initCoroutine.receiver = obj;
        return initCoroutine;
    }

    @Override
    public final Object g(Object obj) {
        L2.a_2 coroutineSingletons = L2.a_2.COROUTINE_SUSPENDED;
        t3.l_2.N0(obj);
        c3.x_2 coroutineScope = (c3.x_2) this.receiver;
        MineFragment mineFragment = this.fragment;
        // The three jobs are started in this order. g does not wait for any of them.
        c3.A_2.m(coroutineScope, null, new SettingsLoadCoroutine(mineFragment, null), 3);
        c3.A_2.m(coroutineScope, null, new SettingsBindingCoroutine(mineFragment, this.binding, null), 3);
        c3.A_2.m(coroutineScope, null, new ViewModelFlowCoroutine(mineFragment, null), 3);
        return G2.j_2.a;
    }
}
