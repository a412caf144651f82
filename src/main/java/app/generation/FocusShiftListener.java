/*
 * While the watched view has focus, one child of the anchor view is moved up by 60 dp, converted
 * to pixels through DensityUtil. Losing focus puts it back at zero offset.
 */
package app.generation;

import android.view.View;

import app.util.DensityUtil;

public final class FocusShiftListener implements View.OnFocusChangeListener {
   public final View anchor;
   public final StylePickerFragment owner;

   public FocusShiftListener(View anchor, StylePickerFragment owner) {
      this.anchor = anchor;
      this.owner = owner;
   }

   public final void onFocusChange(View view, boolean hasFocus) {
      this.anchor.findViewById(2131231303).setTranslationY(hasFocus ? -(float)DensityUtil.dpToPx(this.owner.requireContext(), 60) : 0.0F);
   }
}
