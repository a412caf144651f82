/*
 * One-shot layout callback for StylePickerFragment: kind 0 applies the preview layout, and any
 * other kind applies the short-screen layout.
 */
package app.generation;

import android.view.View;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
   public final int kind;
   public final StylePickerFragment owner;

   public LayoutChangeListener(StylePickerFragment owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      U2.j_2.e(view, "view");
      // Removed before acting, so the layout work runs only on the first layout change after
      // registration and the adjustment itself cannot trigger it again.
      view.removeOnLayoutChangeListener(this);
      switch(this.kind) {
         case 0:
            StylePickerFragment.applyPreviewLayout(this.owner);
            break;
         default:
            StylePickerFragment.applyShortScreenLayout(this.owner);
      }

   }
}
