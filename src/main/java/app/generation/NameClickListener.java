/*
 * Click handler that writes a name into FeatureViewModel state through ParamModelUpdater with code
 * 8; both kinds run the same steps.
 */
package app.generation;

import android.view.View;

import app.flow.ParamModelUpdater;

public final class NameClickListener implements View.OnClickListener {
   public final int kind;
   public final StylePickerFragment owner;
   public final String name;

   public NameClickListener(StylePickerFragment owner, String name, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.name = name;
   }

   public final void onClick(View view) {
      FeatureViewModel viewModel;
      switch(kind){
         case 0: {
            viewModel = owner.getViewModel();
            String name = this.name;
            U2.j_2.e(name, "name");
            // While the current FeatureStageState is busy the click does nothing, so the name
            // cannot change during a run. The state is read at click time, not when the listener
            // was built.
            if (!((FeatureStageState)viewModel.state.getValue()).busy) {
               viewModel.updateState(new ParamModelUpdater(name, 8));
            }
            break;
         }
         default: {
            viewModel = owner.getViewModel();
            String name = this.name;
            U2.j_2.e(name, "name");
            if (!((FeatureStageState)viewModel.state.getValue()).busy) {
               viewModel.updateState(new ParamModelUpdater(name, 8));
            }
         }
      }

   }
}
