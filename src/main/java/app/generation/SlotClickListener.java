/*
 * Click handler bound to one slot index on StylePickerFragment: kind 0 asks the view model to pick
 * that slot, and other kinds show the fragment's indicator for it.
 */
package app.generation;

import android.view.View;

public final class SlotClickListener implements View.OnClickListener {
   public final int kind;
   public final StylePickerFragment owner;
   public final int slot;

   public SlotClickListener(StylePickerFragment owner, int slot, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.slot = slot;
   }

   public final void onClick(View view) {
      switch(kind) {
         case 0:
            owner.getViewModel().pickSlot(slot);
            break;
         default:
            owner.showIndicator(this.slot);
      }

   }
}
