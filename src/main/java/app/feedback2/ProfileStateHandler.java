/*
 * Flow collector for SettingsFragment whose behaviour is chosen by kind. Kind 0 rebuilds both
 * lists of the screen from the current user: account rows go into primaryContainer and app rows
 * into platformLabel, and the badge's visibility is set. The emitted LoginProviderSettings is only
 * cast. Any other kind takes a result string and either navigates to the mine route or shows the
 * string as a toast.
 */
package app.feedback2;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.camera.DeferredAction;
import app.layout.ToolbarBinding;
import app.ui.util.UiExtensionsKt;
import com.selrelio.caxjmeiqu.MainActivity;
import com.selrelio.caxjmeiqu.ui.Route;
import com.selrelio.core.model.CameraUser;
import com.selrelio.core.model.LoginProviderSettings;

import java.util.regex.Pattern;

public final class ProfileStateHandler implements kotlinx.coroutines.flow.FlowCollector {
    public final int kind;
    public final SettingsFragment fragment;

    public ProfileStateHandler(SettingsFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        kotlin.Unit unit = G2.j_2.a;
        switch (this.kind) {
            case 0:
                LoginProviderSettings loginProviderSettings = (LoginProviderSettings) obj;
                SettingsFragment fragment = this.fragment;
                ToolbarBinding toolbarBinding = fragment.binding;
                // Rows are built only while the fragment's binding is set. Otherwise the emission
                // changes nothing.
                if (toolbarBinding != null) {
                    LinearLayout linearLayout = (LinearLayout) toolbarBinding.primaryContainer;
                    // Both containers go through loadImagesInto and are then emptied, so each
                    // emission redraws them instead of appending to them.
                    UiExtensionsKt.loadImagesInto(fragment, linearLayout);
                    LinearLayout linearLayout2 = (LinearLayout) toolbarBinding.platformLabel;
                    UiExtensionsKt.loadImagesInto(fragment, linearLayout2);
                    linearLayout.removeAllViews();
                    linearLayout2.removeAllViews();
                    CameraUser userSource = UiExtensionsKt.requireViewModel(fragment).currentUser().getUser();
                    String nickname = userSource.getNickname();
                    // The display name falls back in this order: nickname, then user_name, then
                    // the guest label. Each step is taken when b3.g_2.i1 holds for the value
                    // before it.
                    if (b3.g_2.i1(nickname)) {
                        nickname = userSource.getUser_name();
                        if (b3.g_2.i1(nickname)) {
                            nickname = "游客";
                        }
                    }
                    SettingsFragment.addRow(fragment, linearLayout, "昵称", nickname, "", false, false, null, 224);
                    String user_id = userSource.getUser_id();
                    if (b3.g_2.i1(user_id)) {
                        user_id = "—";
                    }
                    // The ID row carries the copy marker and a DeferredAction built from the user
                    // and the fragment.
                    SettingsFragment.addRow(fragment, linearLayout, "用户ID", user_id, "copy", false, false, new DeferredAction(userSource, 1, fragment), 96);
                    String wechatAppId2 = UiExtensionsKt.requireViewModel(fragment).getWechatAppId2();
                    // These two flags decide which extra rows appear and which row receives true
                    // as the second boolean of addRow. That row is the phone row when neither
                    // extra row follows, the WeChat row when no Huawei row follows, and otherwise
                    // the Huawei row.
                    boolean noWechat = b3.g_2.i1(wechatAppId2);
                    boolean huaweiVisible = UiExtensionsKt.requireViewModel(fragment).isHuaweiVisible();
                    String mobile = userSource.getMobile();
                    int i = 0;
                    // When the unbound label replaces the mobile, it contains no digits, so the
                    // mask below leaves it unchanged.
                    if (b3.g_2.i1(mobile)) {
                        mobile = "未绑定";
                    }
                    // Masks the middle digits of the phone number.
                    Pattern compile = Pattern.compile("^(\\d{3})\\d+(\\d{4})$");
                    U2.j_2.d(compile, "compile(...)");
                    // The pattern needs at least 8 digits and nothing else. For example,
                    // 12345678901 gives groups 123 and 8901 and becomes 123****8901, while 1234567
                    // stays as it is.
                    String replaceAll = compile.matcher(mobile).replaceAll("$1****$2");
                    U2.j_2.d(replaceAll, "replaceAll(...)");
                    // hasMobile is checked on the raw mobile field, because the local mobile may
                    // already hold the label text.
                    boolean hasMobile = !b3.g_2.i1(userSource.getMobile());
                    SettingsFragment.addRow(fragment, linearLayout, "手机号", replaceAll, null, hasMobile, noWechat && !huaweiVisible, new SettingsAction(fragment, 1), 16);
                    if (!noWechat) {
                        // The WeChat row's status text and first boolean both follow the user's
                        // wechat field.
                        SettingsFragment.addRow(fragment, linearLayout, "微信账号", b3.g_2.i1(userSource.getWechat()) ? "未绑定" : "已绑定", null, !b3.g_2.i1(userSource.getWechat()), !huaweiVisible, new SettingsAction(fragment, 2), 16);
                    }
                    if (huaweiVisible) {
                        SettingsFragment.addRow(fragment, linearLayout, "华为账号", b3.g_2.i1(userSource.getHuawei_openid()) ? "未绑定" : "已绑定", null, !b3.g_2.i1(userSource.getHuawei_openid()), true, new SettingsAction(fragment, 3), 16);
                    }
                    // The version text is a fixed string, not read at runtime.
                    SettingsFragment.addRow(fragment, linearLayout2, "版本更新", "当前版本：1.0.1", null, false, false, new SettingsAction(fragment, 4), 112);
                    SettingsFragment.addRow(fragment, linearLayout2, "用户协议", null, null, false, false, new SettingsAction(fragment, 5), 120);
                    SettingsFragment.addRow(fragment, linearLayout2, "隐私政策", null, null, false, false, new SettingsAction(fragment, 6), 120);
                    SettingsFragment.addRow(fragment, linearLayout2, "关于美趣相机", null, null, false, true, new SettingsAction(fragment, 7), 56);
                    TextView textView = (TextView) toolbarBinding.badge;
                    // The badge is VISIBLE (0) for authenticated users and GONE (8) otherwise.
                    if (!userSource.getAuthenticated()) {
                        i = 8;
                    }
                    textView.setVisibility(i);
                }
                return unit;
            default:
                String str2 = (String) obj;
                // When b3.g_2.i1 holds for the string, the activity navigates to a Route named
                // mine with empty text fields. Otherwise the string is shown as a toast.
                if (b3.g_2.i1(str2)) {
                    MainActivity activity = UiExtensionsKt.requireMainActivity(this.fragment);
                    Route route = new Route("mine", "", "", "", 0, null, null, false);
                    int i2 = MainActivity.DEFAULT_TAB;
                    activity.navigate(route);
                } else {
                    UiExtensionsKt.showToast(this.fragment, str2);
                }
                return unit;
        }
    }
}
