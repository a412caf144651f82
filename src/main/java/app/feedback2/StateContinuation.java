package app.feedback2;

/**
 * Continuation frame for TaskListViewModel.retryPendingTasks: g keeps the resumed value in state,
 * sets the top bit of label and re-enters retryPendingTasks with this frame.
 */
public final class StateContinuation extends M2.c_2 {
    public TaskListViewModel model;
    public Object state;
    public int label;
    public final TaskListViewModel owner;

    public StateContinuation(TaskListViewModel taskListViewModel, M2.c_2 continuation) {
        super(continuation);
        this.owner = taskListViewModel;
    }

    @Override
    public final Object g(Object obj) {
        this.state = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.retryPendingTasks(this);
    }
}
