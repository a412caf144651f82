/*
 * Maps a kind code on a StylePickerFragment control to a FeatureViewModel call. Several codes
 * share a call: generate for 0, 1 and 3; startGeneration for 2, 6 and 10; pickSlot(0) for 5, 7 and
 * 17. FlagModelUpdater(1, false) serves 12 and 14, and pickPhotos serves 9 and every code above
 * 17. Code 13 leaves for the works route, and code 15 resets state before choosing a picker.
 */
package app.generation;

import android.view.View;

import com.selrelio.caxjmeiqu.MainActivity;
import com.selrelio.caxjmeiqu.ui.Route;
import com.selrelio.core.model.Feature;

import java.util.NoSuchElementException;

import app.flow.FlagModelUpdater;
import app.flow.ModelUpdater;

public final class MenuClickListener implements View.OnClickListener {
   public final int kind;
   public final StylePickerFragment owner;

   public MenuClickListener(StylePickerFragment owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   public final void onClick(View view) {
      StylePickerFragment fragment = this.owner;
      switch(kind) {
         case 0:
            fragment.getViewModel().generate();
            return;
         case 1:
            fragment.getViewModel().generate();
            return;
         case 2:
            fragment.getViewModel().startGeneration();
            return;
         case 3:
            fragment.getViewModel().generate();
            return;
         case 4:
            fragment.getViewModel().setView(1);
            return;
         case 5:
            fragment.getViewModel().pickSlot(0);
            return;
         case 6:
            fragment.getViewModel().startGeneration();
            return;
         case 7:
            fragment.getViewModel().pickSlot(0);
            return;
         case 8:
            fragment.getViewModel().updateState(new FlagModelUpdater(1, true));
            return;
         case 9:
            fragment.getViewModel().pickPhotos();
            return;
         case 10:
            fragment.getViewModel().startGeneration();
            return;
         case 11:
            // -1 is passed to pickSlot here, while the other slot codes pass 0.
            fragment.getViewModel().pickSlot(-1);
            return;
         case 12:
            fragment.getViewModel().updateState(new FlagModelUpdater(1, false));
            return;
         case 13: {
            MainActivity activity = (MainActivity)fragment.requireActivity();
            // Finds the Feature whose key equals the fragment's feature key to get the route
            // scope; with no match the loop ends and NoSuchElementException is thrown.
            for (Feature feature : (Iterable<Feature>)Feature.getEntries()) {
               if (U2.j_2.a(feature.getKey(), fragment.getFeatureKey())) {
                  String scope = feature.getScope();
                  // The title is one of two fixed strings, chosen by whether the key is
                  // "portrait".
                  String title = fragment.getFeatureKey().equals("portrait") ? "我的写真" : "生成记录";
                  activity.navigate(new Route("works", scope, title, "", 0, null, null, false));
                  return;
               }
            }
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
         }
         case 14:
            fragment.getViewModel().updateState(new FlagModelUpdater(1, false));
            return;
         case 15: {
            FeatureViewModel viewModel = fragment.getViewModel();
            // The same ModelUpdater(21) as code 16 is applied first. Then PORTRAIT goes to the
            // photo picker and every other feature goes to slot 0.
            viewModel.updateState(new ModelUpdater(21));
            if (viewModel.feature == Feature.PORTRAIT) {
               viewModel.pickPhotos();
            } else {
               viewModel.pickSlot(0);
            }
            return;
         }
         case 16:
            fragment.getViewModel().updateState(new ModelUpdater(21));
            return;
         case 17:
            fragment.getViewModel().pickSlot(0);
            return;
         default:
            fragment.getViewModel().pickPhotos();
            return;
      }
   }
}
