/*
 * Coroutine body for FeedbackFragment that starts three child jobs on the scope it receives:
 * ResolvedActionCoroutine, ActionDispatchCoroutine (with the feedback binding) and
 * ActivityFlowCoroutine. invoke builds a copy through e, which stores the scope as receiver, and
 * runs that copy's g once with the value of G2.j_2.a. The instance invoke is called on never runs
 * g itself.
 */
package app.feedback2;

import app.view.FeedbackViewBinding;

public final class ScreenInitCoroutine extends M2.j_2 implements kotlin.jvm.functions.Function2 {
    public final FeedbackViewBinding binding;
    /**
     * Only e sets this, so g must run on an instance that e created.
     */
    public Object receiver;
    public final FeedbackFragment fragment;

    public ScreenInitCoroutine(FeedbackFragment feedbackFragment, FeedbackViewBinding feedbackViewBinding, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = feedbackFragment;
        this.binding = feedbackViewBinding;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        ScreenInitCoroutine screenInitCoroutine = (ScreenInitCoroutine) e((kotlin.coroutines.Continuation) obj2, coroutineScope);
        kotlin.Unit unit = G2.j_2.a;
        screenInitCoroutine.g(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation e(kotlin.coroutines.Continuation continuation, Object obj) {
        // The fragment and binding are carried over unchanged into the copy.
        ScreenInitCoroutine screenInitCoroutine = new ScreenInitCoroutine(this.fragment, this.binding, continuation);
        screenInitCoroutine.receiver = obj;
        return screenInitCoroutine;
    }

    @Override
    public final Object g(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        t3.l_2.N0(obj);
        // The three c3.A_2.m calls share this scope and run in the listed order. g returns right
        // after the third call.
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.receiver;
        FeedbackFragment feedbackFragment = this.fragment;
        c3.A_2.m(coroutineScope, null, new ResolvedActionCoroutine(feedbackFragment, null), 3);
        c3.A_2.m(coroutineScope, null, new ActionDispatchCoroutine(feedbackFragment, this.binding, null), 3);
        c3.A_2.m(coroutineScope, null, new ActivityFlowCoroutine(feedbackFragment, null), 3);
        return G2.j_2.a;
    }
}
