/*
 * Shows short centred toasts with a bold white label on a rounded translucent dark background, one
 * at a time. When called off the main thread, showToast moves the work there through mainHandler.
 * On the main thread it cancels the toast in currentToast, then shows and stores the new one built
 * by makeToast.
 */
package app.camera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import app.toast.ToastRunnable;
import app.util.DensityUtil;

import U2.Intrinsics;
import b3.StringsKt;

public abstract class ToastUtil {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last toast shown; showToast writes it only on its main-thread path.
     */
    public static Toast currentToast;

    /**
     * 创建自定义样式的 Toast。
     *
     * @param context 上下文
     * @param str     提示文本
     * @return 配置好的 Toast 对象
     */
    public static Toast makeToast(Context context, String str) {
        Intrinsics.e(str, "text");
        // The label and the toast are built on the application context rather than the caller's
        // context.
        Context appContext = context.getApplicationContext();
        TextView textView = new TextView(appContext);
        textView.setText(str);
        textView.setTextSize(14.0f); // 设置字体大小
        textView.setTextColor(-1); // 设置字体颜色为白色
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD); // 设置字体为加粗
        textView.setGravity(17); // 设置文本居中
        Intrinsics.b(appContext);
        textView.setPadding(DensityUtil.dpToPx(appContext, 15), DensityUtil.dpToPx(appContext, 15), DensityUtil.dpToPx(appContext, 15), DensityUtil.dpToPx(appContext, 15));
        textView.setLineSpacing(DensityUtil.dpToPx(appContext, 5), 1.0f); // 设置行间距
        // Caps the label at screen width minus 40 dp so long text wraps inside the screen.
        textView.setMaxWidth(appContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(appContext, 40));

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#CF000000"));
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(appContext, 15));
        textView.setBackground(gradientDrawable);

        Toast toast = new Toast(appContext);
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    /**
     * 显示样式化的 Toast 提示，可以从任何线程调用。
     *
     * @param context 上下文
     * @param str     提示信息
     */
    public static void showToast(final Context context, final String str) {
        Intrinsics.e(context, "context");
        Intrinsics.e(str, "message");
        if (StringsKt.i1(str)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        // Off the main thread the message is handed to a ToastRunnable posted to mainHandler, and
        // this call returns at once.
        if (!Intrinsics.a(Looper.myLooper(), Looper.getMainLooper())) {
            Handler handler = mainHandler;
            handler.post(new ToastRunnable(appContext, str));
            return;
        }
        // Cancelling the previous toast first keeps rapid calls from stacking up a queue of
        // toasts.
        Toast toast = currentToast;
        if (toast != null) {
            toast.cancel();
        }
        Intrinsics.b(appContext);
        Toast newToast = makeToast(appContext, str);
        newToast.show();
        currentToast = newToast;
    }
}
