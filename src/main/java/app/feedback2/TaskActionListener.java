/*
 * Click handler for the works screen that does one of five things, depending on the kind fixed at
 * construction. It can toggle management mode, request a page in one of two ways, toggle
 * select-all, or show a delete confirmation dialog. State changes go through the view model's
 * MutableStateFlow with a compareAndSet retry loop, so an update built on a stale value is
 * recomputed from the fresh one instead of overwriting it. Both state-toggling branches do nothing
 * while a delete is in progress.
 */
package app.feedback2;

import android.content.Context;
import android.view.View;

import app.camera.DialogActionListener;

import com.selrelio.core.model.GenerationTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class TaskActionListener implements android.view.View.OnClickListener {
    public final int kind;
    public final WorksFragment owner;

    public TaskActionListener(WorksFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        WorksFragment fragment;
        // Any kind other than 0 to 3 falls to the default branch and shows the delete dialog.
        switch (kind) {
            case 0:
                fragment = this.owner;
                kotlinx.coroutines.flow.MutableStateFlow stateFlow = fragment.getViewModel().stateFlow;
                // Management mode can be toggled only when there are items and no delete is
                // running.
                if (!((WorksState) stateFlow.getValue()).items.isEmpty() && !((WorksState) stateFlow.getValue()).deleting) {
                    Object oldValue;
                    WorksState previous;
                    // Retries until compareAndSet succeeds. Each attempt flips managing from the
                    // value just read and clears the selection, so entering or leaving the mode
                    // always starts with nothing selected.
                    do {
                        oldValue = stateFlow.getValue();
                        previous = (WorksState) oldValue;
                    } while (!stateFlow.compareAndSet(oldValue, WorksState.copy$default(previous, null, false, null, false, !previous.managing, kotlin.collections.EmptySet.INSTANCE, false, 79)));
                }
                break;
            case 1:
                fragment = this.owner;
                // Cases 1 and 2 differ only in the first argument passed to fetchPage.
                fragment.getViewModel().fetchPage(true, false);
                break;
            case 2:
                fragment = this.owner;
                fragment.getViewModel().fetchPage(false, false);
                break;
            case 3:
                fragment = this.owner;
                kotlinx.coroutines.flow.MutableStateFlow stateFlow2 = fragment.getViewModel().stateFlow;
                if (!((WorksState) stateFlow2.getValue()).deleting) {
                    Object oldValue2;
                    WorksState previous2;
                    Set idSet;
                    // Uses the same retry pattern as case 0, so the new selection is recomputed
                    // from each fresh read.
                    do {
                        oldValue2 = stateFlow2.getValue();
                        previous2 = (WorksState) oldValue2;
                        // Only the counts are compared. If every item is already selected, the
                        // selection becomes the empty set. Otherwise it becomes the id of every item.
                        if (previous2.selected.size() == previous2.items.size()) {
                            idSet = kotlin.collections.EmptySet.INSTANCE;
                        } else {
                            Iterable itemsList = (Iterable) previous2.items;
                            // Collects task ids in item order, in a list sized to the item count.
                            ArrayList idList = new ArrayList(
                                    kotlin.collections.CollectionsKt.collectionSizeOrDefault(itemsList, 10));
                            for (Object itemObj : itemsList) {
                                idList.add(((GenerationTask) itemObj).getTask_id());
                            }
                            idSet = H2.i_2.Q0(idList);
                        }
                    } while (!stateFlow2.compareAndSet(oldValue2, WorksState.copy$default(previous2, null, false, null, false, false, idSet, false, 95)));
                }
                break;
            default:
                fragment = this.owner;
                // Reads state here rather than stateFlow, casting it to MutableStateFlow. Only its
                // current value is used.
                kotlinx.coroutines.flow.MutableStateFlow stateFlow3 = (kotlinx.coroutines.flow.MutableStateFlow) fragment.getViewModel().state;
                WorksState worksState = (WorksState) stateFlow3.getValue();
                Context context = fragment.requireContext();
                // The count shown is the size of the selection, not the number of items that match
                // it.
                int selectedCount = worksState.selected.size();
                androidx.appcompat.app.AlertDialog.Builder dialogHelper = new androidx.appcompat.app.AlertDialog.Builder(context);
                androidx.appcompat.app.AlertDialog.Builder builder = dialogHelper;
                builder.setTitle("\u5220\u9664\u4f5c\u54c1");
                Iterable items = (Iterable) worksState.items;
                boolean hasPending = false;
                // An empty collection skips the scan. Any other iterable is walked until the first
                // selected item that is still pending.
                if (!(items instanceof Collection) || !((Collection) items).isEmpty()) {
                    Iterator it = items.iterator();
                    while (it.hasNext()) {
                        Object reactionList = it.next();
                        GenerationTask item = (GenerationTask) reactionList;
                        if (worksState.selected.contains(item.getTask_id()) && item.getPending()) {
                            hasPending = true;
                            break;
                        }
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append("\u786e\u5b9a\u5220\u9664\u9009\u4e2d\u7684 ");
                sb.append(selectedCount);
                sb.append(" \u9879\u4f5c\u54c1\u5417\uff1f\u5220\u9664\u540e\u5c06\u65e0\u6cd5\u5728\u8bb0\u5f55\u4e2d\u67e5\u770b\u3002");
                // Example: with 3 selected ids, one of them pending, the message states 3 and then
                // adds the extra line about pending tasks. With none pending, that line is left
                // out.
                sb.append(hasPending ? "\n\u5220\u9664\u8bb0\u5f55\u4e0d\u4f1a\u53d6\u6d88\u6b63\u5728\u5236\u4f5c\u7684\u4efb\u52a1\u3002" : "");
                builder.setMessage(sb.toString());
                // The negative button has no listener, so it only dismisses the dialog. The
                // positive button passes the fragment to DialogActionListener with kind 2.
                builder.setNegativeButton("\u53d6\u6d88", null);
                DialogActionListener deleteAction = new DialogActionListener(2, fragment);
                builder.setPositiveButton("\u5220\u9664", deleteAction);
                dialogHelper.create().show();
                break;
        }
    }
}
