/*
 * Holds the FAQ screen state in a MutableStateFlow, exposes it read-only as uiState, and starts a
 * load as soon as it is constructed. refreshJob holds the current load so that loadFaq and
 * FaqFragment.resetArticle can cancel it. savedState keeps the open article id under "faqId", and
 * SavedStateHandle restores it after the process is recreated.
 */
package app.feedback2;

import app.flow.SuspendRunner;
import app.di.SessionTracker;

public final class FaqViewModel extends androidx.lifecycle.ViewModel {
    public kotlinx.coroutines.Job refreshJob;
    public final androidx.lifecycle.SavedStateHandle savedState;
    public final SuspendRunner repository;
    public final VerifyCodeCall api;
    public final kotlinx.coroutines.flow.MutableStateFlow<FaqState> state;
    public final kotlinx.coroutines.flow.StateFlow uiState;

    public FaqViewModel(SessionTracker graph, androidx.lifecycle.SavedStateHandle savedState) {
        SuspendRunner recoveryJob = new SuspendRunner(graph, 3);
        VerifyCodeCall api = new VerifyCodeCall(graph, null);
        U2.j_2.e(graph, "graph");
        this.savedState = savedState;
        this.repository = recoveryJob;
        this.api = api;
        // The initial state has no article, is not loading and has an empty error, with H2.r_2.a
        // as the list.
        this.state = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(new FaqState(H2.r_2.a, null, false, ""));
        this.uiState = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.state);
        loadFaq();
    }

    // Cancels any running load before starting a new one.
    public final void loadFaq() {
        kotlinx.coroutines.Job job = this.refreshJob;
        if (job != null) {
            job.cancel(null);
        }
        // The new job replaces the old reference, so any later cancel reaches only the latest
        // load.
        this.refreshJob = c3.A_2.m(androidx.lifecycle.T_2.g(this), null, new LoadFaqTask(this, null), 3);
    }
}
