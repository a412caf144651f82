/*
 * Function0 for the settings screen's actions, chosen by $type. Type 0 builds the factory for the
 * FeedbackStore view model, and types 1 to 3 navigate to the "bind" route. Type 4 shows a toast,
 * while 5 and 6 open the user agreement and privacy documents. Any other value navigates to
 * "about", and every branch except 0 returns G2.j_2.a.
 */
package app.feedback2;

import app.flow.ActionHandler2;
import app.ui.util.UiExtensionsKt;
import com.selrelio.caxjmeiqu.MainActivity;
import com.selrelio.caxjmeiqu.ui.Route;

public final class SettingsAction implements kotlin.jvm.functions.Function0 {
    public final int $type;
    public final SettingsFragment $tmp0;

    public SettingsAction(SettingsFragment settingsFragment, int i) {
        this.$type = i;
        this.$tmp0 = settingsFragment;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = G2.j_2.a;
        SettingsFragment settingsFragment = this.$tmp0;
        // Negative types and types above 6 all fall to the default case.
        switch (this.$type) {
            case 0: {
                // Builds the factory that creates the settings view model.
                androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder factoryBuilder = new androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder();
                ActionHandler2 viewModelInitializer = new ActionHandler2(9, settingsFragment);
                // ActionHandler2 type 9 becomes the only initializer, so the factory creates
                // FeedbackStore and nothing else.
                factoryBuilder.addInitializer(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(FeedbackStore.class), (kotlin.jvm.functions.Function1) viewModelInitializer);
                return factoryBuilder.build();
            }
            // Cases 1, 2 and 3 build the same Route and behave identically.
            case 1: {
                MainActivity mainActivity = UiExtensionsKt.requireMainActivity(settingsFragment);
                // The Route fields after the name are left empty, zero, null or false.
                Route route = new Route("bind", "", "", "", 0, null, null, false);
                int i = MainActivity.DEFAULT_TAB;
                mainActivity.navigate(route);
                return unit;
            }
            case 2: {
                MainActivity mainActivity = UiExtensionsKt.requireMainActivity(settingsFragment);
                Route route = new Route("bind", "", "", "", 0, null, null, false);
                int i = MainActivity.DEFAULT_TAB;
                mainActivity.navigate(route);
                return unit;
            }
            case 3: {
                MainActivity mainActivity = UiExtensionsKt.requireMainActivity(settingsFragment);
                Route route = new Route("bind", "", "", "", 0, null, null, false);
                int i = MainActivity.DEFAULT_TAB;
                mainActivity.navigate(route);
                return unit;
            }
            case 4:
                // Shows a fixed message only; no version lookup happens here.
                UiExtensionsKt.showToast(settingsFragment, "当前已是最新版本");
                return unit;
            case 5:
                // The url is read from the view model by key on each tap, so a changed value takes
                // effect on the next tap; the title is fixed text.
                UiExtensionsKt.requireMainActivity(settingsFragment).openDocument(UiExtensionsKt.requireViewModel(settingsFragment).getUrl("user_agreement_url"), "用户协议");
                return unit;
            case 6:
                UiExtensionsKt.requireMainActivity(settingsFragment).openDocument(UiExtensionsKt.requireViewModel(settingsFragment).getUrl("privacy_policy_url"), "隐私政策");
                return unit;
            default: {
                MainActivity mainActivity = UiExtensionsKt.requireMainActivity(settingsFragment);
                Route route = new Route("about", "", "", "", 0, null, null, false);
                int i = MainActivity.DEFAULT_TAB;
                mainActivity.navigate(route);
                return unit;
            }
        }
    }
}
