package n0;

import androidx.recyclerview.widget.RecyclerView;

/** The prefetch slot that SortComparator case 6 orders (a library type outside the class path); only the fields it reads. */
public final class Slot {
    public RecyclerView recyclerView;
    public boolean pinned;
    public int priority;
    public int index;
}
