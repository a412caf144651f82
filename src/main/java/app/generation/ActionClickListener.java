/*
 * Handles clicks on the age-result screen using an action code fixed at construction. The code
 * either closes the fragment, opens the works route, or drives the consent flow of the fragment's
 * GenerateViewModel. Codes 2 and 3 behave the same, and codes 5 and above first write false to the
 * saved "consent" key.
 */
package app.generation;

import android.view.View;

import com.selrelio.caxjmeiqu.MainActivity;
import com.selrelio.caxjmeiqu.ui.Route;

public final class ActionClickListener implements View.OnClickListener {
   public final int action;
   public final AgeResultFragment owner;

   public ActionClickListener(AgeResultFragment owner, int action) {
      this.action = action;
      this.owner = owner;
   }

   public final void onClick(View view) {
      AgeResultFragment fragment = this.owner;
      switch(this.action) {
      case 0:
         fragment.close();
         break;
      case 1: {
         // requireActivity throws if the fragment is detached, and the cast fails unless the host
         // is MainActivity.
         MainActivity activity = (MainActivity)fragment.requireActivity();
         activity.navigate(new Route("works", "time", "生成记录", "", 0, null, null, false));
         break;
      }
      case 2:
      case 3:
         fragment.getViewModel().acceptConsent();
         break;
      case 4:
         fragment.getViewModel().requestConsent();
         break;
      // Writing the saved "consent" key does not touch consentState, which is the value
      // requestConsent checks. So the request still goes ahead only while consentState is false.
      case 5: {
         GenerateViewModel viewModel = fragment.getViewModel();
         viewModel.savedState.set("consent", Boolean.FALSE);
         viewModel.requestConsent();
         break;
      }
      default: {
         GenerateViewModel viewModel = fragment.getViewModel();
         viewModel.savedState.set("consent", Boolean.FALSE);
      }
      }

   }
}
