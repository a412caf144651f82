package com.google.android.material.datepicker;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

/**
 * AndroidX lifecycle's InitializerViewModelFactoryBuilder (viewModelFactory { initializer { } })
 * under the name the Java sources call; they construct it with 6.
 */
public final class h_2 {
    private final InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();

    public h_2(int kind) {
    }

    /** InitializerViewModelFactoryBuilder.addInitializer */
    public void k(KClass modelClass, Function1 initializer) {
        builder.addInitializer(modelClass, initializer);
    }

    /** InitializerViewModelFactoryBuilder.build */
    public ViewModelProvider.Factory l() {
        return builder.build();
    }
}
