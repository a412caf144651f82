/*
 * Runs deferred work, invoked with no arguments, whose meaning depends on a kind code together
 * with two untyped values. Kind 0 launches PhotoLoader for a list of photo URIs in the fragment's
 * view-lifecycle scope. Any other kind copies a user ID to the clipboard and shows a toast.
 */
package app.camera;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.selrelio.core.model.CameraUser;

import java.util.List;

import app.feedback2.SettingsFragment;
import app.ui.util.UiExtensionsKt;
import b3.StringsKt;
import c3.BuildersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    /**
     * With 0, first must be a RouteFragment and second a List. Otherwise first must be a
     * CameraUser and second a SettingsFragment. A mismatch fails with ClassCastException when
     * invoked.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredAction(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object obj = this.first;
        switch (kind) {
            case 0:
                RouteFragment routeFragment = (RouteFragment) obj;
                BuildersKt.m(androidx.lifecycle.T_2.e(routeFragment.getViewLifecycleOwner()), null, new PhotoLoader(routeFragment, (List) this.second, null), 3);
                return Unit.INSTANCE;
            default:
                CameraUser user = (CameraUser) obj;
                // The copy and the toast happen only when StringsKt.i1 returns false for the user
                // ID.
                if (!StringsKt.i1(user.getUser_id())) {
                    SettingsFragment settingsFragment = (SettingsFragment) this.second;
                    settingsFragment.requireContext().getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("用户ID", user.getUser_id()));
                    UiExtensionsKt.showToast(settingsFragment, "用户 ID 已复制");
                }
                return Unit.INSTANCE;
        }
    }
}
