/*
 * Receives the Uri chosen in a picker and stores it in the FeatureViewModel slot that was
 * requested; a null result is ignored.
 */
package app.generation;

import android.net.Uri;

import com.selrelio.core.model.Feature;

public final class PickedUriListener implements androidx.activity.result.ActivityResultCallback {
   public final StylePickerFragment owner;

   public PickedUriListener(StylePickerFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onActivityResult(Object result) {
      Uri uri = (Uri)result;
      if (uri != null) {
         FeatureViewModel viewModel = this.owner.getViewModel();
         // The slot kept in saved state wins; the pickerSlot field is used only when that key is
         // absent.
         Integer savedSlot = (Integer)viewModel.savedState.get("pickerSlot");
         int slot;
         if (savedSlot != null) {
            slot = savedSlot;
         } else {
            slot = viewModel.pickerSlot;
         }

         viewModel.updateState(new PhotoSlotUpdate(slot, uri, viewModel));
         // For HAIR, a photo in slot 0 or above starts generation straight away; a negative slot
         // only stores the photo.
         if (viewModel.feature == Feature.HAIR && slot >= 0) {
            viewModel.startGeneration();
         }
      }

   }
}
