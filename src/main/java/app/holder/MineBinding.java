package app.holder;

import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The Mine tab's views that MineFragment keeps; it fills the fields after looking them up.
 * tools is the top bar that takes the status-bar inset.
 */
public final class MineBinding {
    public ImageView avatar;
    public LinearLayout benefits;
    public HorizontalScrollView benefitsScroll;
    public TextView userName;
    public TextView vipBadge;
    public TextView vipTitle;
    public LinearLayout vipTitleWrap;
    public LinearLayout vipTop;
    public TextView topTitle;
    public LinearLayout menuContainer;
    public LinearLayout tools;
    public TextView vipText;

    public MineBinding(int kind) {
    }
}
