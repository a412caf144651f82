/*
 * Deferred callbacks for StylePickerFragment, chosen by a kind code; the field named viewModel
 * holds the fragment. Kind 0 builds a view-model factory, kind 1 stamps a start time, and the
 * other kinds forward to fragment or FeatureViewModel methods.
 */
package app.generation;

public final class DeferredAction implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final StylePickerFragment viewModel;

   public DeferredAction(StylePickerFragment viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0: {
         // The factory's only initializer is OptionHandler kind 2, which builds a FeatureViewModel
         // from the creation extras when the provider asks for one.
         androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder initializers = new androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder();
         OptionHandler initializer = new OptionHandler(this.viewModel, 2);
         initializers.addInitializer(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(FeatureViewModel.class), initializer);
         return initializers.build();
      }
      case 1: {
         // 3500 ms ahead of now, the same offset that ItemClickListener's default kind writes.
         long until = System.currentTimeMillis() + 3500;
         this.viewModel.startTime = until;
         return G2.j_2.a;
      }
      case 2:
         this.viewModel.onActionRequested();
         return G2.j_2.a;
      case 3:
         this.viewModel.getViewModel().startGeneration();
         return G2.j_2.a;
      default:
         this.viewModel.onCloseRequested();
         return G2.j_2.a;
      }
   }
}
