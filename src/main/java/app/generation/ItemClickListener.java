/*
 * Click handler for one page option on StylePickerFragment; it passes the option's item id to
 * selectPhoto. Kinds 0 to 2 do only that.
 */
package app.generation;

import android.view.View;

import com.selrelio.core.model.PageOption;

public final class ItemClickListener implements View.OnClickListener {
   public final int kind;
   public final StylePickerFragment owner;
   public final PageOption option;

   public ItemClickListener(StylePickerFragment owner, PageOption option, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.option = option;
   }

   public final void onClick(View view) {
      switch(kind) {
         case 0:
            owner.getViewModel().selectPhoto(this.option.getItem_id());
            return;
         case 1:
            owner.getViewModel().selectPhoto(this.option.getItem_id());
            return;
         case 2:
            owner.getViewModel().selectPhoto(this.option.getItem_id());
            return;
         default:
            // Other kinds also set the fragment's startTime to 3500 ms from now before the
            // selection, the same offset DeferredAction kind 1 uses.
            owner.startTime = System.currentTimeMillis() + 3500L;
            owner.getViewModel().selectPhoto(this.option.getItem_id());
      }

   }
}
