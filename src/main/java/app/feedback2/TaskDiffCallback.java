/*
 * Tells DiffUtil how two WorksState snapshots differ. Items match by task id. Contents match only
 * when the task object, the managing and deleting flags, and that task's selection are all
 * unchanged.
 */
package app.feedback2;

import com.selrelio.core.model.GenerationTask;

public final class TaskDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
   public final WorksState oldList;
   public final WorksState newList;

   public TaskDiffCallback(WorksState oldList, WorksState newList) {
      this.oldList = oldList;
      this.newList = newList;
   }

   @Override
   public final boolean areContentsTheSame(int oldPosition, int newPosition) {
      // The id is read once, from the new list, and checked in both selected sets. This works
      // because DiffUtil calls this method only for pairs where areItemsTheSame already matched
      // ids.
      String taskId = ((GenerationTask)this.newList.items.get(newPosition)).getTask_id();
      boolean same;
      // Because managing and deleting apply to the whole list, toggling either makes every row
      // compare as changed. Entering manage mode with 10 tasks rebinds all 10 rows.
      if (U2.j_2.a(this.oldList.items.get(oldPosition), this.newList.items.get(newPosition)) && this.oldList.managing == this.newList.managing && this.oldList.deleting == this.newList.deleting && this.oldList.selected.contains(taskId) == this.newList.selected.contains(taskId)) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   @Override
   public final boolean areItemsTheSame(int oldPosition, int newPosition) {
      // Ids are compared with U2.j_2.a; the task objects themselves are not compared here.
      return U2.j_2.a(((GenerationTask)this.oldList.items.get(oldPosition)).getTask_id(), ((GenerationTask)this.newList.items.get(newPosition)).getTask_id());
   }

   @Override
   public final int getNewListSize() {
      return this.newList.items.size();
   }

   @Override
   public final int getOldListSize() {
      return this.oldList.items.size();
   }
}
