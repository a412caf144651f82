/*
 * Consent dialog that cannot be cancelled, with a text body whose two bracketed titles link to the
 * terms and privacy documents, plus an accept button and a leave button. onCreateDialog inflates
 * and checks the card, then attaches LinkSpan to the link texts and PrivacyClickListener to the
 * buttons. onStart sizes and dims the window each time the dialog starts.
 */
package app.feedback2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.ui.util.UiExtensionsKt;
import app.util.DensityUtil;

public final class PrivacyDialogFragment extends androidx.fragment.app.DialogFragment {

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
                // Width is the smaller of 88% of the screen width and 380dp, and height wraps
                // content (-2). For example, a 1080 px screen gives 950 px; if 380dp converts to
                // 1045 px, 950 is used.
                window.setLayout(Math.min((int) (((float) getResources().getDisplayMetrics().widthPixels) * 0.88f), DensityUtil.dpToPx(requireContext(), 380)), -2);
                // Flag 2 is FLAG_DIM_BEHIND, which the dimAmount set below relies on.
                window.addFlags(2);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.dimAmount = 0.4f;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View viewInflate = getLayoutInflater().inflate(2131427376, null, false);
        // i names the view whose lookup failed, for the message at the end.
        int i = 2131230735;
        TextView textView = (TextView) t3.l_2.K(viewInflate, 2131230735);
        if (textView != null) {
            i = 2131230842;
            TextView textView2 = (TextView) t3.l_2.K(viewInflate, 2131230842);
            if (textView2 != null) {
                LinearLayout linearLayout = (LinearLayout) viewInflate;
                // This third id is put into i only after its lookup fails, just before the throw.
                TextView textView3 = (TextView) t3.l_2.K(viewInflate, 2131230926);
                if (textView3 != null) {
                    U2.j_2.d(linearLayout, "card");
                    UiExtensionsKt.applyRoundedBackground(linearLayout, null, 24, null, 5);
                    SpannableString spannableString = new SpannableString("欢迎使用美趣相机！请您在使用前仔细阅读《用户协议》和《隐私政策》，了解我们如何处理和保护您的个人信息。\n\n1. 同意后，我们将获取应用设备标识和用户身份，用于账号、配置及作品服务。\n\n2. 仅在您主动选择照片并开始制作时上传所选图片，用于 AI 生成和图像处理，不会扫描相册中的其他照片。\n\n3. 登录、保存作品等功能会在您主动使用时申请必要的授权。\n\n点击“同意并继续”表示您已阅读并同意上述协议。");
                    // Each entry: link text, document url, document title.
                    for (kotlin.Triple link : (List<kotlin.Triple>) H2.j_2.s0(new kotlin.Triple[]{new kotlin.Triple("《用户协议》", "http://legal.example/terms", "用户协议"),
                            new kotlin.Triple("《隐私政策》", "https://legal.example/privacy", "隐私政策")})) {
                        String str = (String) link.getFirst();
                        String str2 = (String) link.getSecond();
                        String str3 = (String) link.getThird();
                        // The span covers the first place the link text appears in the body; a
                        // text missing from the body gives -1, which setSpan rejects.
                        int iF1 = "欢迎使用美趣相机！请您在使用前仔细阅读《用户协议》和《隐私政策》，了解我们如何处理和保护您的个人信息。\n\n1. 同意后，我们将获取应用设备标识和用户身份，用于账号、配置及作品服务。\n\n2. 仅在您主动选择照片并开始制作时上传所选图片，用于 AI 生成和图像处理，不会扫描相册中的其他照片。\n\n3. 登录、保存作品等功能会在您主动使用时申请必要的授权。\n\n点击“同意并继续”表示您已阅读并同意上述协议。".indexOf(str);
                        // 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                        spannableString.setSpan(new LinkSpan(this, str2, str3), iF1, str.length() + iF1, 33);
                    }
                    textView2.setText(spannableString);
                    // LinkMovementMethod routes taps to the LinkSpan click handlers, and highlight
                    // colour 0 hides the tap highlight.
                    textView2.setMovementMethod(LinkMovementMethod.getInstance());
                    textView2.setHighlightColor(0);
                    // The first text view accepts the terms, and the third finishes the activity.
                    textView.setOnClickListener(new PrivacyClickListener(this, 0));
                    textView3.setOnClickListener(new PrivacyClickListener(this, 1));
                    Dialog dialog = new Dialog(requireContext());
                    dialog.setContentView(linearLayout);
                    // Touches outside the dialog don't close it, so a button has to be chosen.
                    dialog.setCanceledOnTouchOutside(false);
                    return dialog;
                }
                i = 2131230926;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // DialogFragment copies this flag to its dialog when the dialog is created; the direct
        // call covers a dialog that already exists.
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }
}
