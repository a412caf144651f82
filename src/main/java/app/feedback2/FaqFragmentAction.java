/*
 * Function0 that FaqFragment uses in two ways: type 1 supplies the factory for its ViewModelLazy,
 * and type 0 is the toolbar back action.
 */
package app.feedback2;

import app.flow.ActionHandler2;

public final class FaqFragmentAction implements kotlin.jvm.functions.Function0 {
    public final int $type;
    public final FaqFragment $tmp0;

    public FaqFragmentAction(FaqFragment faqFragment, int i) {
        this.$type = i;
        this.$tmp0 = faqFragment;
    }

    @Override
    public final Object invoke() {
        // Any non-zero type builds the factory; only type 0 calls resetArticle.
        if (this.$type != 0) {
            // Builds the factory that creates the FAQ view model.
            androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder factoryBuilder = new androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder();
            ActionHandler2 viewModelInitializer = new ActionHandler2(6, this.$tmp0);
            // ActionHandler2 type 6 becomes the initializer for FaqViewModel, the only class this
            // factory can create.
            factoryBuilder.addInitializer(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(FaqViewModel.class), (kotlin.jvm.functions.Function1) viewModelInitializer);
            return factoryBuilder.build();
        }
        this.$tmp0.resetArticle();
        return G2.j_2.a;
    }
}
