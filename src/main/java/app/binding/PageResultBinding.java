/*
 * Inflates the result-panel layout with no parent and fills every field through unchecked
 * findViewById. A missing id leaves a null field, or a Progress whose root is null. The title
 * bar's four views are wrapped in one ThumbnailBinding, and pager and viewPager hold the same
 * ViewPager2, so callers may use either name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.selrelio.caxjmeiqu.R;

/** The views of res/layout/page_result.xml: the route page's result and template preview panel. */
public final class PageResultBinding {
    /** The busy cover shown while a submission starts. */
    public static final class Progress {
        public final View root;

        public Progress(View root) {
            this.root = root;
        }
    }

    public final FrameLayout root;
    public final Progress progress;
    public final ThumbnailBinding thumbnailPanel;
    public final View actions;
    public final FrameLayout overlay;
    public final FrameLayout divider;
    public final ViewPager2 pager;
    public final ViewPager2 viewPager;
    public final View scrollContainer;
    public final View header;
    public final TextView caption;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    public final TextView label6;
    public final View space;
    public final TextView subtitle;
    public final ProgressBar progressBar;
    public final TextView title;
    public final LinearLayout toolbar;

    /**
     * The layout's root element must be a FrameLayout; any other root throws ClassCastException
     * here.
     */
    private PageResultBinding(View view) {
        root = (FrameLayout) view;
        progress = new Progress(view.findViewById(R.id.resultProgress));
        thumbnailPanel = new ThumbnailBinding(view.findViewById(R.id.resultTitleBar), view.findViewById(R.id.thumbnailCheck),
                view.findViewById(R.id.thumbnailImage), view.findViewById(R.id.resultTitle));
        actions = view.findViewById(R.id.resultActions);
        overlay = view.findViewById(R.id.resultOverlay);
        divider = view.findViewById(R.id.resultDivider);
        pager = view.findViewById(R.id.resultPager);
        viewPager = pager;
        scrollContainer = view.findViewById(R.id.resultScroll);
        header = view.findViewById(R.id.resultHeader);
        caption = view.findViewById(R.id.resultCaption);
        label1 = view.findViewById(R.id.resultLabel1);
        label2 = view.findViewById(R.id.resultLabel2);
        label3 = view.findViewById(R.id.resultLabel3);
        label4 = view.findViewById(R.id.resultLabel4);
        label5 = view.findViewById(R.id.resultLabel5);
        label6 = view.findViewById(R.id.resultLabel6);
        space = view.findViewById(R.id.resultSpace);
        subtitle = view.findViewById(R.id.resultSubtitle);
        progressBar = view.findViewById(R.id.resultProgressBar);
        // title holds the resultNote view and toolbar the resultDots layout, so these field names
        // do not follow their ids.
        title = view.findViewById(R.id.resultNote);
        toolbar = view.findViewById(R.id.resultDots);
    }

    public static PageResultBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout parameters
        // at inflation. The container that later adds this root gives it default parameters unless
        // the caller passes others.
        return new PageResultBinding(inflater.inflate(R.layout.page_result, null, false));
    }
}
