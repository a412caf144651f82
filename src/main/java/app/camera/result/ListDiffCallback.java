/*
 * DiffUtil callback that diffs two item lists, with a separate pair of media lists deciding
 * whether positions hold the same entry. List sizes come from the item lists, so each media list
 * needs an entry at every item index. Every changed pair reports the same payload.
 */
package app.camera.result;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.DiffUtil;

public final class ListDiffCallback extends DiffUtil.Callback {
    public final List<Object> newItems;
    public final ArrayList<Object> newMedia;
    public final List<Object> oldItems;
    /**
     * Typed as Object but cast to List on each identity check, so it must hold a List.
     */
    public final Object oldMedia;

    public ListDiffCallback(List<Object> oldItems, List<Object> newItems, List<Object> oldMedia, ArrayList<Object> newMedia) {
        this.oldItems = oldItems;
        this.newItems = newItems;
        this.oldMedia = oldMedia;
        this.newMedia = newMedia;
    }

    // Compares the media at both positions
    @Override // n0.q_2
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity rests on the media lists while contents rest on the item lists, so an entry can
        // count as the same yet changed.
        return U2.j_2.a(((List<?>) this.oldMedia).get(oldItemPosition), this.newMedia.get(newItemPosition));
    }

    // Compares the items at both positions
    @Override // n0.q_2
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return U2.j_2.a(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
    }

    @Override // n0.q_2
    public final Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The same payload object is returned for every pair, whatever the positions.
        return G2.j_2.a;
    }

    @Override // n0.q_2
    public final int getNewListSize() {
        return this.newItems.size();
    }

    @Override // n0.q_2
    public final int getOldListSize() {
        return this.oldItems.size();
    }
}
