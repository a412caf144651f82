/*
 * Coroutine body, built with a WorksFragment and its MineBinding, that brings the fragment's
 * TaskListViewModel into line with the current signed-in identity and starts loading and polling.
 * invoke makes a fresh copy through e, which stores the scope, then runs g on that copy. g hands a
 * LoadWorksJob to c3.A_2.m first and a PollWorksJob last, both with the stored scope. Between them
 * it resets the model if the identity changed, then fetches a page when nothing is loaded yet or
 * when the change counter has moved.
 */
package app.feedback2;

import app.di.SessionTracker;
import app.views.MineBinding;
import app.util.UriUtils;
import com.selrelio.core.model.Identity;

public final class LoginSyncContinuation extends M2.j_2 implements kotlin.jvm.functions.Function2 {
    /**
     * Set by e before g runs, and cast by g to CoroutineScope.
     */
    public Object scope;
    public final WorksFragment viewModel;
    public final MineBinding source;

    public LoginSyncContinuation(WorksFragment worksFragment, MineBinding mineBinding, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = worksFragment;
        this.source = mineBinding;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        LoginSyncContinuation loginSyncContinuation = (LoginSyncContinuation) e((kotlin.coroutines.Continuation) obj2, coroutineScope);
        kotlin.Unit unit = G2.j_2.a;
        loginSyncContinuation.g(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation e(kotlin.coroutines.Continuation continuation, Object obj) {
        LoginSyncContinuation loginSyncContinuation = new LoginSyncContinuation(this.viewModel, this.source, continuation);
        loginSyncContinuation.scope = obj;
        return loginSyncContinuation;
    }

    @Override
    public final Object g(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        t3.l_2.N0(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        MineBinding source = this.source;
        WorksFragment fragment = this.viewModel;
        c3.A_2.m(coroutineScope, null, new LoadWorksJob(fragment, source, null), 3);
        TaskListViewModel model = fragment.getViewModel();
        // active is set before the identity check and stays true on every path through g.
        model.active = true;
        Identity identity = model.identity;
        SessionTracker session = model.graph;
        // The signed-in identity changed: drop the running load and start over with an empty list.
        if (!U2.j_2.a(identity, UriUtils.toIdentity(session.userSource()))) {
            // The reset runs in this order: generation grows, the running loadJob is cancelled and
            // cleared, the count and loaded flag go back to empty, and the identity is re-read
            // from the session. Only then is an empty WorksState published.
            model.generation++;
            kotlinx.coroutines.Job loadJob = model.loadJob;
            if (loadJob != null) {
                loadJob.cancel(null);
            }
            model.loadJob = null;
            model.loadedCount = 0;
            model.loaded = false;
            model.identity = UriUtils.toIdentity(session.userSource());
            WorksState emptyState = new WorksState();
            kotlinx.coroutines.flow.MutableStateFlow state = model.state;
            state.setValue(emptyState);
        }
        // After a reset, loaded has just been set to false, so this takes the first branch and
        // calls fetchPage(true, false). Otherwise a fetch with true as its second argument happens
        // only when changes differs from lastChange.
        if (!model.loaded) {
            model.fetchPage(true, false);
        } else if (((Number) model.changes.getValue()).longValue() != model.lastChange) {
            model.fetchPage(true, true);
        }
        c3.A_2.m(coroutineScope, null, new PollWorksJob(fragment, null), 3);
        return G2.j_2.a;
    }
}
