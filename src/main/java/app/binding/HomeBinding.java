/*
 * Wraps an inflated home layout. bind runs the constructor, which finds each view under the root
 * with require. A layout missing any of these ids therefore fails at bind time, with an exception
 * naming that id, instead of leaving a null field to fail later. The two section fields are built
 * by ItemHomeSectionBinding from the child views found under sectionPopular and sectionEffects.
 * require is package-visible, and the feature-menu and section bindings use it too.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selrelio.caxjmeiqu.R;

/** The views of R.layout.fragment_home that HomeFragment uses. */
public final class HomeBinding {
    public final View root;
    public final ImageView iconPortrait;
    public final ImageView iconImageVideo;
    public final ImageView iconVip;
    public final ImageView ivEmpowerStatus;
    public final LinearLayout featureRows;
    public final View bannerContainer;
    public final ViewPager2 bannerPager;
    public final LinearLayout bannerIndicator;
    public final View tvQuickMore;
    public final ItemHomeSectionBinding sectionPopular;
    public final ItemHomeSectionBinding sectionEffects;

    private HomeBinding(View root) {
        this.root = root;
        iconPortrait = require(root, R.id.iconPortrait);
        iconImageVideo = require(root, R.id.iconImageVideo);
        iconVip = require(root, R.id.iconVip);
        ivEmpowerStatus = require(root, R.id.ivEmpowerStatus);
        featureRows = require(root, R.id.featureRows);
        bannerContainer = require(root, R.id.bannerContainer);
        bannerPager = require(root, R.id.bannerPager);
        bannerIndicator = require(root, R.id.bannerIndicator);
        tvQuickMore = require(root, R.id.tvQuickMore);
        // Each section is first found by its own include id, so the section binding searches only
        // inside that subtree, and the identical child ids of the two sections resolve separately.
        sectionPopular = ItemHomeSectionBinding.bind(require(root, R.id.sectionPopular));
        sectionEffects = ItemHomeSectionBinding.bind(require(root, R.id.sectionEffects));
    }

    public static HomeBinding bind(View root) {
        return new HomeBinding(root);
    }

    /** The child with this id; throws with the id's name when the layout lacks it. */
    static <T extends View> T require(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName gives the full package:type/name form of the id, so the message
            // names exactly the view the layout lacks.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
