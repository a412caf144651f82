/*
 * Builds a gallery screen for one root kind. onViewCreated looks up each child view, assembles a
 * GalleryBinding, shows either the dress or the effects header, fills a row of three tabs, sets up
 * a two-column paged grid, and launches LifecycleCollectJob in the view's scope. The binding and
 * the tabs list last only from onViewCreated to onDestroyView, where both are cleared, and
 * onResume and scrollToSelectedTab do nothing while binding is null. onResume posts a call that
 * centers the selected tab once layout has run.
 */
package app.ui

import app.flow.ActionHandler2
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.selrelio.caxjmeiqu.ui.main.RatioFrameLayout
import kotlinx.coroutines.launch
import app.binding.BadgeBinding
import app.binding.GalleryBinding
import app.image.ImageLoader
import app.util.DensityUtil

class EffectsFragment : BaseMainFragment(2131427387) {

    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    var binding: GalleryBinding? = null
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: MaterialListAdapter
    var query: String = ""

    /**
     * Falls back to "dress" when there are no arguments or no rootKind string; only "effects"
     * selects the effects layout, and any other value gives the dress layout.
     */
    override val kind: String get() = arguments?.getString("rootKind") ?: "dress"

    /**
     * One BadgeBinding per tab, in the same order as the tab views in the container and the
     * indices given to DressClickListener.
     */
    val tabs = ArrayList<BadgeBinding>()

    override fun onResume() {
        super.onResume()
        // Posted so the centering math runs after the pending layout pass, when the tab views have
        // real positions and widths.
        binding?.tabStrip?.post { scrollToSelectedTab() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing child makes the lookup throw with the resource name, so a layout mismatch
        // fails here instead of at a later use.
        val supportContainer = ViewBindings.findChildViewById<AppBarLayout>(view, 2131230814)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131230814)}")
        // The space above the header that takes the status bar's height in dress mode.
        val statusSpace = ViewBindings.findChildViewById<FrameLayout>(view, 2131230849)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131230849)}")
        val header = ViewBindings.findChildViewById<LinearLayout>(view, 2131230850)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131230850)}")
        val root = view as CoordinatorLayout
        val layoutBelowCameraHead = ViewBindings.findChildViewById<LinearLayout>(view, 2131230868)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131230868)}")
        val tabScroll = ViewBindings.findChildViewById<HorizontalScrollView>(view, 2131230869)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131230869)}")
        val headerBanner = ViewBindings.findChildViewById<ImageView>(view, 2131230958)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131230958)}")
        val dressHeader = ViewBindings.findChildViewById<LinearLayout>(view, 2131230959)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131230959)}")
        val effectsHeader = ViewBindings.findChildViewById<LinearLayout>(view, 2131230970)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131230970)}")
        val panelLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131230974)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131230974)}")
        val emptyImage = ViewBindings.findChildViewById<ImageView>(view, 2131230975)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131230975)}")
        val hintText = ViewBindings.findChildViewById<TextView>(view, 2131230982)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131230982)}")
        val bannerRow = ViewBindings.findChildViewById<LinearLayout>(view, 2131230993)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131230993)}")
        val genderBanner = ViewBindings.findChildViewById<ImageView>(view, 2131231014)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131231014)}")
        val hairBanner = ViewBindings.findChildViewById<ImageView>(view, 2131231032)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131231032)}")
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131231104)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131231104)}")
        val recycler = ViewBindings.findChildViewById<RecyclerView>(view, 2131231134)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131231134)}")
        val emptyBlock = ViewBindings.findChildViewById<LinearLayout>(view, 2131231151)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131231151)}")
        val tvEmpty = ViewBindings.findChildViewById<TextView>(view, 2131231321)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131231321)}")
        val cameraHeadTouchOverlay = ViewBindings.findChildViewById<FrameLayout>(view, 2131231406)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131231406)}")
        val mainCameraRatioFrame = ViewBindings.findChildViewById<RatioFrameLayout>(view, 2131231407)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131231407)}")
        val cameraStlbImage = ViewBindings.findChildViewById<ImageView>(view, 2131231408)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131231408)}")
        // The arguments must follow GalleryBinding's constructor order; many share a type such as
        // LinearLayout or ImageView, so swapping two still compiles but wires the wrong views.
        val b = GalleryBinding(
            supportContainer, statusSpace, header, root, layoutBelowCameraHead, tabScroll, headerBanner, dressHeader,
            effectsHeader, panelLayout, emptyImage, hintText, bannerRow, genderBanner, hairBanner,
            progressBar, recycler, emptyBlock, tvEmpty, cameraHeadTouchOverlay, mainCameraRatioFrame, cameraStlbImage,
        )
        binding = b

        query = ""

        // The fragment can outlive its view, so without this clear a recreated view would append a
        // second set of tabs to the old list.
        tabs.clear()

        val effectsRootMode = kind == "effects"
        dressHeader.visibility = if (effectsRootMode) View.GONE else View.VISIBLE
        effectsHeader.visibility = if (effectsRootMode) View.VISIBLE else View.GONE
        // Effects mode sets no minimum height; dress mode uses DensityUtil.dp for 61, which under
        // EXIT_UNTIL_COLLAPSED is the height where the header stops collapsing.
        val effectsSlabTopSpacerHeight =
            if (effectsRootMode) {
                0
            } else {
                DensityUtil.dp(requireContext(), 61)
            }
        header.minimumHeight = effectsSlabTopSpacerHeight
        // 非 effects 模式下头部随列表滚动并折叠到最小高度
        (header.layoutParams as AppBarLayout.LayoutParams).apply {
            scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    // In effects mode only SCROLL is set, so the header scrolls fully out of view
                    // with the list.
                    if (effectsRootMode) 0 else AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            // Assigning layoutParams again requests a new layout, so the changed flags take
            // effect.
            header.layoutParams = this
        }

        // The same header asset is loaded into both the header banner and the camera image.
        ImageLoader.load(
            requireView(),
            headerBanner,
            DensityUtil.assetPath("mq_dress_header_banner.webp"),
        )
        ImageLoader.load(
            requireView(),
            cameraStlbImage,
            DensityUtil.assetPath("mq_dress_header_banner.webp"),
        )

        cameraHeadTouchOverlay.visibility =
            if (effectsRootMode) View.GONE else View.VISIBLE

        // HeaderOffsetListener gets every offset change of the app bar as the header collapses or
        // expands.
        supportContainer.addOnOffsetChangedListener(HeaderOffsetListener(b))

        ImageLoader.load(requireView(), genderBanner, DensityUtil.assetPath("mq_effects_gender_banner.webp"))
        ImageLoader.load(requireView(), hairBanner, DensityUtil.assetPath("mq_effects_hair_banner.webp"))
        ImageLoader.load(requireView(), emptyImage, DensityUtil.assetPath("mq_ui_empty_album.png"))

        // Index 0 goes to the gender banner, 1 to the hair banner and 2 to the action button, all
        // through the same listener type.
        genderBanner.setOnClickListener(FeatureClickListener(this, 0))
        hairBanner.setOnClickListener(FeatureClickListener(this, 1))

        // The length of this array sets how many tabs are built.
        val faqLabelsAll = arrayOf("视频换脸", "图片换脸", "剪同款")
        // Each tab's index is passed to DressClickListener and matches its position in tabs and in
        // the container.
        for (i in faqLabelsAll.indices) {
            val faqBtnAll = b.tabContainer
            // attachToRoot is false because the view is added below with addView; passing the
            // container still gives the view layout params of the container's type.
            val btnView = layoutInflater.inflate(2131427398, faqBtnAll, false)
            val ttv0 = ViewBindings.findChildViewById<TextView>(btnView, 2131231467)
                ?: throw NullPointerException("Missing required view with ID: ${btnView.resources.getResourceName(2131231467)}")
            val line0 = ViewBindings.findChildViewById<ImageView>(btnView, 2131231488)
                ?: throw NullPointerException("Missing required view with ID: ${btnView.resources.getResourceName(2131231488)}")
            // The tab layout's root must be a FrameLayout or this cast throws.
            val bindingNav = BadgeBinding(btnView as FrameLayout, ttv0, line0)
            ttv0.text = faqLabelsAll[i]
            // Every tab gets the selected-line image at creation; this loop does not decide which
            // tab shows it.
            ImageLoader.load(requireView(), line0,
                DensityUtil.assetPath("mq_dress_tab_selected_line.png"))
            btnView.setOnClickListener(DressClickListener(i, this, b))
            tabs.add(bindingNav)
            faqBtnAll.addView(btnView)
        }

        val itemAdapter = ActionHandler2(12, this)
        adapter = MaterialListAdapter(this, effectsRootMode, itemAdapter)
        // A span count of 2 lays the items out in two columns.
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        b.recycler.layoutManager = gridLayoutManager
        b.recycler.adapter = adapter
        b.recycler.addItemDecoration(ItemSpacingDecoration())
        // The scroll listener receives the same layout manager instance that the recycler uses.
        b.recycler.addOnScrollListener(LoadMoreScrollListener(gridLayoutManager, this))

        b.actionButton.setOnClickListener(FeatureClickListener(this, 2))

        // Launched in the view lifecycle scope so it is cancelled when the view is destroyed;
        // LifecycleCollectJob is called directly with this coroutine as its scope.
        viewLifecycleOwner.lifecycleScope.launch { LifecycleCollectJob(this@EffectsFragment, b, effectsRootMode)(this) }
    }

    // 将选中的标签滚动到横向列表的中间
    fun scrollToSelectedTab() {
        // Returns when the view is gone or when no tab child is selected yet.
        val currentBinding = binding ?: return
        val selectedTabView = currentBinding.tabStrip.children.firstOrNull { it.isSelected } ?: return
        // Tab midpoint minus half the viewport: a tab with left 500 and width 200 in a 360-px
        // scroll view gives 500 + 100 - 180 = 420.
        val scrollX = selectedTabView.left + (selectedTabView.width / 2) - (currentBinding.tabScroll.width / 2)
        // Tabs near the start would give a negative offset, so it is clamped to 0;
        // HorizontalScrollView.scrollTo clamps the far end itself.
        currentBinding.tabScroll.scrollTo(if (scrollX < 0) 0 else scrollX, 0)
    }

    override fun onDestroyView() {
        // The RecyclerView drops its reference to the adapter, which remains a field of this
        // fragment after the view is gone.
        binding?.recycler?.adapter = null
        super.onDestroyView()

        tabs.clear()
        // From here on, binding users see null, while the lateinit adapter keeps its old instance
        // until the next onViewCreated.
        binding = null
    }
}
