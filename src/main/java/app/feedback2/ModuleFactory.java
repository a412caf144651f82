/*
 * Zero-argument callback bound to a PhoneLoginFragment, whose result depends on the kind fixed at
 * construction: a view model factory, or the value of one of the fragment's sign-in request
 * methods.
 */
package app.feedback2;

import app.flow.ActionHandler2;

public final class ModuleFactory implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final PhoneLoginFragment owner;

    @Override
    public final Object invoke() {
        // kind 0 registers an initializer for LoginViewModel and returns builder.build(); 1 starts
        // WeChat auth; any other value calls requestHuaweiAuth with false.
        switch (this.kind) {
            case 0: {
                androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder builder = new androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder();
                ActionHandler2 initializer = new ActionHandler2(8, this.owner);
                // The ActionHandler2 built with 8 and the fragment is cast to Function1 and
                // registered under LoginViewModel's Kotlin class. The built factory therefore
                // holds that one initializer.
                builder.addInitializer(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(LoginViewModel.class), (kotlin.jvm.functions.Function1) initializer);
                return builder.build();
            }
            case 1:
                return this.owner.requestWechatAuth();
            default:
                // This branch passes false, while LoginClickListener kind 5 passes true to the
                // same method.
                return this.owner.requestHuaweiAuth(false);
        }
    }

    public ModuleFactory(PhoneLoginFragment phoneLoginFragment, int kind) {
        this.kind = kind;
        this.owner = phoneLoginFragment;
    }
}
