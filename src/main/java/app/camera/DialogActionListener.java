/*
 * Handles dialog button clicks, with the kind code fixed at construction choosing which fragment
 * is served and what work starts. Kind 0 starts a submit action on a route fragment's view model.
 * Kind 1 marks a feedback store as loading and launches its task coroutine. Any other kind deletes
 * the selected works. The kind 1 and default branches both check a state flag first, so confirming
 * again while work is running is ignored.
 */
package app.camera;

import android.content.DialogInterface;

import app.feedback2.DeleteTasksJob;
import app.feedback2.FeedbackStore;
import app.feedback2.SettingsFragment;
import app.feedback2.TaskListViewModel;
import app.feedback2.ViewModelTaskCoroutine;
import app.feedback2.WorksFragment;
import app.feedback2.WorksState;
import c3.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import java.util.Set;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int kind;
    /**
     * Cast to RouteFragment, SettingsFragment or WorksFragment according to kind; a wrong pairing
     * throws ClassCastException on click.
     */
    public final androidx.fragment.app.Fragment owner;

    public DialogActionListener(int kind, androidx.fragment.app.Fragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                RouteFragment routeFragment = (RouteFragment) this.owner;
                StudioViewModel studioVm = routeFragment.getViewModel();
                studioVm.runAction(new VmSubmitContinuation(studioVm, null, 1));
                return;
            case 1:
                SettingsFragment settingsFragment = (SettingsFragment) this.owner;
                FeedbackStore value = (FeedbackStore) settingsFragment.viewModel.getValue();
                kotlinx.coroutines.flow.MutableStateFlow loading = value.loadingState;

                // The flag is set before the launch, so a second click that arrives before the
                // coroutine starts reads true and does nothing.
                if (!((Boolean) loading.getValue()).booleanValue()) {
                    loading.setValue(Boolean.TRUE);
                    CoroutineScope scope = androidx.lifecycle.T_2.g(value);

                    BuildersKt.m(scope, null, new ViewModelTaskCoroutine(value, null), 3);

                }
                return;
            default:
                WorksFragment worksFragment = (WorksFragment) this.owner;
                TaskListViewModel taskListViewModel = worksFragment.getViewModel();
                kotlinx.coroutines.flow.MutableStateFlow state = taskListViewModel.state;
                Set set = ((WorksState) state.getValue()).selected;
                // Deletion needs a non-empty selection and no deletion already running; otherwise
                // the click does nothing.
                if (!((WorksState) state.getValue()).deleting && !set.isEmpty()) {
                    // Bumping generation and cancelling the current load job both happen before
                    // the state changes, so a running load is stopped before deletion begins.
                    taskListViewModel.generation++;
                    Job job = taskListViewModel.loadJob;
                    if (job != null) {
                        job.cancel(null);
                    }

                    taskListViewModel.loadJob = null;

                    // Retry until the deleting flag is set atomically
                    while (true) {
                        Object value2 = state.getValue();
                        WorksState copy = WorksState.copy((WorksState) value2,
                                null, false, null,
                                false, false,
                                null, true, 61);

                        if (state.compareAndSet(value2, copy)) {
                            break;
                        }
                    }

                    // Passes the set captured before the loop, so deletion acts on the selection
                    // seen at click time even if the state changes afterwards.
                    BuildersKt.m(androidx.lifecycle.T_2.g(taskListViewModel), null,
                            new DeleteTasksJob(taskListViewModel, set, null), 3);
                }
        }
    }
}
