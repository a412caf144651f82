/*
 * Holds the views of a main page in twenty-two final fields, with two constructors for two
 * different layouts. Several fields are typed View, ViewGroup or Object so that both constructors
 * can fill them: pager is a ViewPager2 or a LinearLayout, progressBar a ProgressBar or an
 * EditText, and payload a FrameBinding or a TextView. Code reading these fields must check the
 * runtime type before casting.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

public final class MainPageBinding {
    public final FrameLayout root;
    public final TextView title;
    public final LinearLayout header;
    public final TextView subtitle;
    public final TextView caption;
    public final ImageView image;
    public final ThumbnailBinding thumbnailPanel;
    public final ViewGroup pager;
    public final LinearLayout actions;
    public final View space;
    public final ViewGroup scrollContainer;
    public final TextView label1;
    public final TextView label2;
    public final View divider;
    public final TextView label3;
    /**
     * Object is the only common supertype of FrameBinding and TextView, the two kinds this field
     * receives, so every reader must cast.
     */
    public final Object payload;
    public final TextView label4;
    /**
     * Despite the name, this holds an EditText when the second constructor is used.
     */
    public final View progressBar;
    public final TextView label5;
    public final TextView label6;
    public final LinearLayout toolbar;
    public final View overlay;

    /**
     * Each of the twenty-two arguments goes to the field of the same name. In this layout space is
     * a Space, divider and overlay are FrameLayouts, and scrollContainer is a ScrollView.
     */
    public MainPageBinding(FrameLayout root, Space space, LinearLayout header, TextView title, TextView subtitle, TextView caption, ImageView image, ThumbnailBinding thumbnailPanel, ViewPager2 pager, LinearLayout actions, TextView label1, TextView label2, TextView label3, ScrollView scrollContainer, TextView label4, FrameLayout divider, FrameBinding payload, TextView label5, ProgressBar progressBar, TextView label6, LinearLayout toolbar, FrameLayout overlay) {
        this.root = root;
        this.space = space;
        this.header = header;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.image = image;
        this.thumbnailPanel = thumbnailPanel;
        this.pager = pager;
        this.actions = actions;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.scrollContainer = scrollContainer;
        this.label4 = label4;
        this.divider = divider;
        this.payload = payload;
        this.label5 = label5;
        this.progressBar = progressBar;
        this.label6 = label6;
        this.toolbar = toolbar;
        this.overlay = overlay;
    }

    /**
     * The parameter order differs from the first constructor throughout. Here overlay is an
     * EditText, divider a TextView, and space, pager and scrollContainer are LinearLayouts. The
     * twelfth argument, layout, is kept in no field.
     */
    public MainPageBinding(LinearLayout header, ImageView image, FrameLayout root, TextView title, EditText progressBar, TextView subtitle, TextView caption, TextView label1, ThumbnailBinding thumbnailPanel, LinearLayout actions, TextView label2, LinearLayout layout, LinearLayout toolbar, TextView label3, EditText overlay, LinearLayout space, TextView label4, TextView label5, LinearLayout pager, TextView label6, TextView divider, LinearLayout scrollContainer, TextView payload) {
        this.header = header;
        this.image = image;
        this.root = root;
        this.title = title;
        this.progressBar = progressBar;
        this.subtitle = subtitle;
        this.caption = caption;
        this.label1 = label1;
        this.thumbnailPanel = thumbnailPanel;
        this.actions = actions;
        this.label2 = label2;
        this.toolbar = toolbar;
        this.label3 = label3;
        this.overlay = overlay;
        this.space = space;
        this.label4 = label4;
        this.label5 = label5;
        this.pager = pager;
        this.label6 = label6;
        this.divider = divider;
        this.scrollContainer = scrollContainer;
        this.payload = payload;
    }
}
