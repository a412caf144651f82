/*
 * Function1 that the works screen uses in two roles, chosen by kind. Kind 0 handles a tap on a
 * task: in management mode it toggles that task's id in the selection, and otherwise it opens the
 * task's page if the task is viewable. Any other kind acts as a view model initializer that builds
 * a TaskListViewModel.
 */
package app.feedback2;

import com.selrelio.caxjmeiqu.MainActivity;
import com.selrelio.caxjmeiqu.ui.Route;
import com.selrelio.core.model.GenerationTask;
import com.selrelio.core.model.TaskSnapshot;

import app.ui.util.UiExtensionsKt;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class TaskItemCallback implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final WorksFragment owner;

    public TaskItemCallback(WorksFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                GenerationTask task = (GenerationTask) obj;
                Intrinsics.checkNotNullParameter(task, "task");
                WorksFragment fragment = this.owner;
                // While managing, a tap never navigates. It returns after the toggle, or straight
                // away if a delete is running.
                if (((WorksState) fragment.getViewModel().state.getValue()).managing) {
                    TaskListViewModel viewModel = fragment.getViewModel();
                    String taskId = task.getTask_id();
                    Intrinsics.checkNotNullParameter(taskId, "id");
                    kotlinx.coroutines.flow.MutableStateFlow stateFlow = viewModel.stateFlow;
                    if (!((WorksState) stateFlow.getValue()).deleting) {
                        Object oldValue;
                        WorksState previous;
                        Set updatedSet;
                        // Retried with compareAndSet so the toggle works from the latest
                        // selection. The previous set is never modified; a new LinkedHashSet
                        // replaces it.
                        do {
                            oldValue = stateFlow.getValue();
                            previous = (WorksState) oldValue;
                            boolean contained = previous.selected.contains(taskId);
                            Set original = previous.selected;
                            Intrinsics.checkNotNullParameter(original, "<this>");
                            // Example: with {a, b} selected, tapping b gives {a} and tapping c
                            // gives {a, b, c}. Iteration order is kept and a new id goes last.
                            if (contained) {
                                LinkedHashSet filtered = new LinkedHashSet(H2.v_2.e0(original.size()));
                                boolean removed = false;
                                for (Object idObj : original) {
                                    boolean shouldKeep = true;
                                    // Only the first equal id is skipped, and a set holds at most
                                    // one.
                                    if (!removed && Intrinsics.areEqual(idObj, taskId)) {
                                        removed = true;
                                        shouldKeep = false;
                                    }
                                    if (shouldKeep) {
                                        filtered.add(idObj);
                                    }
                                }
                                updatedSet = filtered;
                            } else {
                                LinkedHashSet added = new LinkedHashSet(H2.v_2.e0(original.size() + 1));
                                added.addAll(original);
                                added.add(taskId);
                                updatedSet = added;
                            }
                        } while (!stateFlow.compareAndSet(oldValue, WorksState.copy$default(previous, null, false, null, false, false, updatedSet, false, 95)));
                    }
                    return Unit.INSTANCE;
                }
                // Outside management mode, a tap on a task that is not viewable does nothing.
                if (task.getViewable()) {
                    MainActivity main = UiExtensionsKt.requireMainActivity(fragment);
                    TaskSnapshot snapshot = task.getSnapshot();
                    // The route title falls back to "" when the task has no snapshot or its title
                    // is null.
                    String name = snapshot != null ? snapshot.getTitle() : null;
                    if (name == null) {
                        name = "";
                    }
                    // The route also carries the task object itself and the fromMine flag read
                    // from the fragment's arguments. requireArguments throws if the fragment has
                    // no arguments.
                    main.navigate(new Route("task", task.getTask_id(), name, "", 0, task, null, fragment.requireArguments().getBoolean("fromMine")));
                }
                return Unit.INSTANCE;
            default:
                androidx.lifecycle.viewmodel.CreationExtras initializer = (androidx.lifecycle.viewmodel.CreationExtras) obj;
                Intrinsics.checkNotNullParameter(initializer, "$this$initializer");
                // The CreationExtras receiver is only null-checked. Everything the new view model
                // needs comes from owner.
                return new TaskListViewModel(UiExtensionsKt.requireViewModel(this.owner), this.owner.getScope());
        }
    }
}
