package app.feedback2;

import app.flow.ActionHandler2;

public final class ModuleFactory implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final PhoneLoginFragment owner;

    @Override
    public final Object invoke() {
        // kind 0 registers an initializer for LoginViewModel and returns builder.l(); 1 starts
        // WeChat auth; any other value calls requestHuaweiAuth with false.
        switch (this.kind) {
            case 0: {
                com.google.android.material.datepicker.h_2 builder = new com.google.android.material.datepicker.h_2(6);
                ActionHandler2 initializer = new ActionHandler2(8, this.owner);
                builder.k(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(LoginViewModel.class), initializer);
                return builder.l();
            }
            case 1:
                return this.owner.requestWechatAuth();
            default:
                return this.owner.requestHuaweiAuth(false);
        }
    }

    public ModuleFactory(PhoneLoginFragment phoneLoginFragment, int kind) {
        this.kind = kind;
        this.owner = phoneLoginFragment;
    }
}
