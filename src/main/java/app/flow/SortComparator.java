/*
 * One Comparator whose ordering is chosen by kind. Benefits and products sort by descending weight
 * or sort value, and views by descending Z or ascending top. Files sort by ascending modification
 * time, and the remaining kinds compare one integer field ascending. Kind 6 orders slots by
 * several keys in turn.
 */
package app.flow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selrelio.core.model.Benefit;
import com.selrelio.core.model.Product;

import java.io.File;
import java.util.Comparator;
import java.util.WeakHashMap;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i = -1;
        int i2 = 0;
        switch (this.kind) {
            case 0:
                // The arguments are swapped, so weight 5 sorts before weight 2.
                return Integer.compare(((Benefit) obj2).getWeight(), ((Benefit) obj).getWeight());
            case 1:
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 2:
                // Also swapped, so higher sort values come first.
                return Integer.compare(((Product) obj2).getSort(), ((Product) obj).getSort());
            case 3:
                View view = (View) obj;
                View view2 = (View) obj2;
                // ViewCompat.getZ is elevation plus translationZ.
                float z1 = androidx.core.view.ViewCompat.getZ(view);
                float z2 = androidx.core.view.ViewCompat.getZ(view2);
                // Higher views sort first
                if (!(z1 > z2)) {
                    if (z1 < z2) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                }
                return i;
            case 4:
                long jLastModified = ((File) obj).lastModified();
                long jLastModified2 = ((File) obj2).lastModified();
                // Older files come first: times 100 and 200 give -1, and equal times give 0.
                if (jLastModified >= jLastModified2) {
                    if (jLastModified == jLastModified2) {
                        i = 0;
                    } else {
                        i = 1;
                    }
                }
                return i;
            case 5:
                n0.Rank rank = (n0.Rank) obj;
                n0.Rank rank2 = (n0.Rank) obj2;
                // Ascending rank by plain subtraction; ranks 3 and 7 give -4.
                return rank.rank - rank2.rank;
            case 6:
                n0.Slot slot = (n0.Slot) obj;
                n0.Slot slot2 = (n0.Slot) obj2;
                RecyclerView recyclerView = slot.recyclerView;
                // This is 1 when the slot has no RecyclerView, so such slots sort after slots that
                // have one.
                int i3 = recyclerView == null ? 1 : 0;
                if (i3 != (slot2.recyclerView == null ? 1 : 0)) {
                    return i3 != 0 ? 1 : -1;
                }
                boolean z = slot.pinned;
                if (z != slot2.pinned) {
                    // Pinned slots come before unpinned ones.
                    return z ? -1 : 1;
                }
                // Next, higher priority comes first: priorities 2 and 5 give 3, which puts the
                // second slot ahead.
                int i4 = slot2.priority - slot.priority;
                if (i4 != 0) {
                    return i4;
                }
                // Finally, ascending index; equal indices give 0.
                int i5 = slot.index - slot2.index;
                return i5 != 0 ? i5 : i2;
            case 7:
                return ((View) obj).getTop() - ((View) obj2).getTop();
            case 8:
                // Compares only the first element of each array, in ascending order.
                return ((int[]) obj)[0] - ((int[]) obj2)[0];
            default:
                x.SortEntry entry = (x.SortEntry) obj;
                x.SortEntry entry2 = (x.SortEntry) obj2;
                // Ascending by the order field.
                return entry.order - entry2.order;
        }
    }
}
