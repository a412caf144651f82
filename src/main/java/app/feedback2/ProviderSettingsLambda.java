/*
 * Suspend lambda that takes provider settings and a MainSystemInsets and returns a Pair of the
 * settings and the insets' keyboard value. invoke builds a new instance with arity 3, stores both
 * arguments in its fields and runs g right away. g returns the Pair directly, so the call never
 * suspends.
 */
package app.feedback2;

import app.di.MainSystemInsets;
import com.selrelio.core.model.LoginProviderSettings;

public final class ProviderSettingsLambda extends M2.j_2 implements kotlin.jvm.functions.Function3 {
    public LoginProviderSettings settings;
    public MainSystemInsets state;

    @Override
    public final Object invoke(Object obj, Object obj2, Object completion) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        LoginProviderSettings loginProviderSettings = (LoginProviderSettings) obj;
        MainSystemInsets mainSystemInsets = (MainSystemInsets) obj2;
        ProviderSettingsLambda providerSettingsLambda = new ProviderSettingsLambda(3, continuation);
        providerSettingsLambda.settings = loginProviderSettings;
        providerSettingsLambda.state = mainSystemInsets;
        return providerSettingsLambda.g(G2.j_2.a);
    }

    @Override
    public final Object g(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        t3.l_2.N0(obj);
        LoginProviderSettings settings = this.settings;
        // Only keyboard is read from the insets, and the int is boxed so it can sit in the Pair.
        int keyboard = this.state.keyboard;
        Integer boxedKeyboard = new Integer(keyboard);
        return new kotlin.Pair(settings, boxedKeyboard);
    }

    public ProviderSettingsLambda(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
