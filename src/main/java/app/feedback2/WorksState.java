/*
 * Immutable state of a works list: the loaded items, loading and deleting flags, an error text,
 * whether more pages remain, and a management mode with a set of selected strings. The no-argument
 * constructor gives the empty starting state that LoginSyncContinuation publishes when the
 * identity changes. New states come from copy$default, where a bitmask picks which fields to keep.
 * equals and hashCode cover all seven fields, so a MutableStateFlow holding it treats equal
 * snapshots as unchanged.
 */
package app.feedback2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.selrelio.core.model.GenerationTask;

public final class WorksState {
    public final boolean deleting;
    public final String error;
    public final boolean hasMore;
    public final List<GenerationTask> items;
    public final boolean loading;
    public final boolean managing;
    public final Set<String> selected;

    public WorksState() {
        // The empty start takes its items from H2.r_2.a, with an empty error text, an empty
        // selection and every flag false.
        this(H2.r_2.a, false, "", false, false, kotlin.collections.EmptySet.INSTANCE, false);
    }

    /**
     * Mask bits are 1 items, 2 loading, 4 error, 8 hasMore, 16 managing, 32 selected and 64
     * deleting, and a set bit keeps the current value. For example, mask 127 minus 2 is 125, which
     * replaces only loading. So copy$default(s, null, true, null, false, false, null, false, 125)
     * returns s with loading true.
     */
    public static WorksState copy$default(WorksState taskListState, ArrayList newItems, boolean newLoading, String newError, boolean newHasMore, boolean newManaging, Set newSelected, boolean newDeleting, int mask) {
        List items = (mask & 1) != 0 ? taskListState.items : newItems;
        boolean loading = (mask & 2) != 0 ? taskListState.loading : newLoading;
        String error = (mask & 4) != 0 ? taskListState.error : newError;
        boolean hasMore = (mask & 8) != 0 ? taskListState.hasMore : newHasMore;
        boolean managing = (mask & 16) != 0 ? taskListState.managing : newManaging;
        Set selected = (mask & 32) != 0 ? taskListState.selected : newSelected;
        boolean deleting = (mask & 64) != 0 ? taskListState.deleting : newDeleting;
        // With mask 0 no field of the source is read, so this call is what still throws
        // NullPointerException for a null source.
        taskListState.getClass();
        U2.j_2.e(items, "items");
        U2.j_2.e(error, "error");
        U2.j_2.e(selected, "selected");
        return new WorksState(items, loading, error, hasMore, managing, selected, deleting);
    }

    /** The same as copy$default, under the name DialogActionListener calls. */
    public static WorksState copy(WorksState state, ArrayList newItems, boolean newLoading, String newError, boolean newHasMore, boolean newManaging, Set newSelected, boolean newDeleting, int mask) {
        return copy$default(state, newItems, newLoading, newError, newHasMore, newManaging, newSelected, newDeleting, mask);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WorksState)) {
            return false;
        }
        WorksState taskListState = (WorksState) obj;
        List items = taskListState.items;
        if (!U2.j_2.a(this.items, items) || this.loading != taskListState.loading || !U2.j_2.a(this.error, taskListState.error) || this.hasMore != taskListState.hasMore || this.managing != taskListState.managing) {
            return false;
        }
        Set selected = taskListState.selected;
        return U2.j_2.a(this.selected, selected) && this.deleting == taskListState.deleting;
    }

    @Override
    public final int hashCode() {
        int itemsHash = this.items.hashCode();
        // The hash folds items, loading, error, hasMore, managing, selected and deleting in the
        // same order equals checks them, multiplying by 31 at each step. Each boolean adds 1231 or
        // 1237.
        return ((((((cn.jiguang.commons.a.A_2.b(this.error, ((itemsHash * 31) + (this.loading ? 1231 : 1237)) * 31, 31) + (this.hasMore ? 1231 : 1237)) * 31) + (this.managing ? 1231 : 1237)) * 31) + this.selected.hashCode()) * 31) + (this.deleting ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "WorksState(items=" + this.items + ", loading=" + this.loading + ", error=" + this.error + ", hasMore=" + this.hasMore + ", managing=" + this.managing + ", selected=" + this.selected + ", deleting=" + this.deleting + ")";
    }

    /**
     * items, error and selected are passed to U2.j_2.e with their names before assignment. The
     * list and set references are stored as given.
     */
    public WorksState(List items, boolean loading, String error, boolean hasMore, boolean managing, Set selected, boolean deleting) {
        U2.j_2.e(items, "items");
        U2.j_2.e(error, "error");
        U2.j_2.e(selected, "selected");
        this.items = items;
        this.loading = loading;
        this.error = error;
        this.hasMore = hasMore;
        this.managing = managing;
        this.selected = selected;
        this.deleting = deleting;
    }
}
