package app.feedback2;

import app.flow.SuspendRunner;
import app.di.SessionTracker;

public final class FaqViewModel extends androidx.lifecycle.X_2 {
    public c3.r0_2 refreshJob;
    public final androidx.lifecycle.P_2 savedState;
    public final T2.l_2 repository;
    public final T2.p_2 api;
    public final f3.q_2 state;
    public final f3.i_2 uiState;

    public FaqViewModel(SessionTracker graph, androidx.lifecycle.P_2 savedState) {
        SuspendRunner recoveryJob = new SuspendRunner(graph, null, 3);
        VerifyCodeCall api = new VerifyCodeCall(graph, null);
        U2.j_2.e(graph, "graph");
        this.savedState = savedState;
        this.repository = recoveryJob;
        this.api = api;
        // Starts with no article, not loading and an empty error. Loading begins at once.
        this.state = f3.m_2.a(new FaqState(H2.r_2.a, null, false, ""));
        this.uiState = new f3.i_2(this.state);
        loadFaq();
    }

    // Cancels any running load before starting a new one.
    public final void loadFaq() {
        c3.l0_2 job = this.refreshJob;
        if (job != null) {
            job.a(null);
        }
        // The job is kept so the next loadFaq or resetArticle can cancel it.
        this.refreshJob = c3.A_2.m(androidx.lifecycle.T_2.g(this), null, new LoadFaqTask(this, null), 3);
    }
}
