/*
 * One-argument callback for StylePickerFragment whose kind chooses the work. Kinds 0, 1 and 3 or
 * higher take a PageOption and select its item id as the photo. They then call setView(4),
 * generate or setView(1) respectively. Kind 2 takes CreationExtras and builds the
 * FeatureViewModel; DeferredAction kind 0 registers it as the initializer of a view-model factory.
 */
package app.generation;

import com.selrelio.caxjmeiqu.MainActivity;
import com.selrelio.core.model.Feature;
import com.selrelio.core.model.PageOption;

import java.util.NoSuchElementException;

import app.di.SessionTracker;

public final class OptionHandler implements kotlin.jvm.functions.Function1 {
   public final int kind;
   public final StylePickerFragment owner;

   public OptionHandler(StylePickerFragment owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object value) {
      PageOption option;
      StylePickerFragment fragment;
      switch(this.kind) {
      case 0:
         option = (PageOption)value;
         U2.j_2.e(option, "o");
         fragment = this.owner;
         fragment.getViewModel().selectPhoto(option.getItem_id());
         fragment.getViewModel().setView(4);
         return G2.j_2.a;
      case 1:
         option = (PageOption)value;
         U2.j_2.e(option, "o");
         fragment = this.owner;
         fragment.getViewModel().selectPhoto(option.getItem_id());
         fragment.getViewModel().generate();
         return G2.j_2.a;
      case 2:
         // Routed through the private overload; a value that is not CreationExtras fails the cast.
         return this.invoke((androidx.lifecycle.viewmodel.CreationExtras)value);
      default:
         option = (PageOption)value;
         U2.j_2.e(option, "o");
         fragment = this.owner;
         fragment.getViewModel().selectPhoto(option.getItem_id());
         fragment.getViewModel().setView(1);
         return G2.j_2.a;
      }
   }

   private FeatureViewModel invoke(androidx.lifecycle.viewmodel.CreationExtras extras) {
      U2.j_2.e(extras, "$this$initializer");
      androidx.lifecycle.SavedStateHandle savedState = androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras);
      StylePickerFragment fragment = this.owner;
      // The application must be MyApplication, and its container becomes the model's graph.
      SessionTracker graph = ((com.selrelio.caxjmeiqu.MyApplication)fragment.requireActivity().getApplication()).container();

      // The first Feature whose key matches the fragment's feature key is used. A missing source
      // argument becomes an empty string, and no match throws NoSuchElementException.
      for (Feature feature : (Iterable<Feature>)Feature.getEntries()) {
         if (U2.j_2.a(feature.getKey(), fragment.getFeatureKey())) {
            String source = fragment.requireArguments().getString("source");
            return new FeatureViewModel(graph, savedState, feature, source == null ? "" : source);
         }
      }

      throw new NoSuchElementException("Collection contains no element matching the predicate.");
   }
}
