/*
 * Builds the home tab: static icons, a two-row feature menu, an auto-scrolling banner pager with a
 * dot indicator, and two horizontal card sections. Content comes from the shared view model's
 * tabState, collected while the view is started, and is pushed into three HomeAdapters. The
 * selectedTab flow starts the banner auto-scroll when home is chosen, and onPause stops it. Clicks
 * route through onItemClick by target type to a category list, a detail screen with a material
 * feed, or a feature entry found by resolveFeature. The binding lives from onViewCreated until
 * onDestroyView, which detaches the adapters before clearing it.
 */
package app.ui

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.HomeBinding
import app.binding.ItemFeatureMenuBinding
import app.binding.ItemHomeSectionBinding
import app.camera.HomeAdapter
import app.camera.TemplateFeed
import app.util.DensityUtil.assetUrl as assetUri
import app.util.DensityUtil.dp
import com.selrelio.caxjmeiqu.R
import com.selrelio.caxjmeiqu.ui.Route
import com.selrelio.core.model.HomeItem
import com.selrelio.core.model.Material
import com.selrelio.core.model.TemplateSettings
import java.util.function.Consumer
import kotlinx.coroutines.launch

class HomeFragment : BaseMainFragment(R.layout.fragment_home) {
    override val kind: String = "home"

    /**
     * Set in onViewCreated and nulled in onDestroyView. updateBannerDots and the auto-scroll start
     * read it through null checks, so they do nothing once the view is gone.
     */
    var binding: HomeBinding? = null
    lateinit var banners: HomeAdapter
    lateinit var popular: HomeAdapter
    lateinit var effects: HomeAdapter
    /**
     * Holds the running banner auto-scroll. The selectedTab collector checks it so that a second
     * animator is never started on top of it.
     */
    var bannerAnimator: ValueAnimator? = null

    override fun onPause() {
        // Cancelled here so the banner stops scrolling while paused. Nulling it lets the next home
        // selection start a fresh animator.
        bannerAnimator?.cancel()
        bannerAnimator = null
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = HomeBinding.bind(view)
        binding = b

        val baseContext = requireContext()

        imageLoader().load(b.iconPortrait, assetUri("mq_home_face_picture.webp"), true)
        imageLoader().load(b.iconImageVideo, assetUri("mq_home_face_video.webp"), true)
        imageLoader().load(b.ivEmpowerStatus, assetUri("mq_icon_vip.png"), true)

        b.iconPortrait.setOnClickListener { navigateTo(Route("feature", "portrait")) }
        b.iconImageVideo.setOnClickListener { navigateTo(Route("effects", "imageVideo")) }
        b.iconVip.setOnClickListener { navigateTo(Route("cards")) }

        // Feature menu
        val groups = listOf(
            listOf(
                Triple("AI 写真", "portrait", "portrait"),
                Triple("时光实验室", "clock", "time"),
                Triple("异性分身", "gender", "gender"),
                Triple("发型试戴", "hair", "hair")
            ),
            listOf(
                Triple("照片修复", "repair", "repair"),
                Triple("图生视频", "video", "imageVideo"),
                Triple("漫画滤镜", "comic", "comic"),
                Triple("名画滤镜", "art", "art")
            )
        )

        // Each group becomes one horizontal row, and rows after the first get a 21 dp top margin.
        // Each triple holds title, icon suffix and target, e.g. the one with icon video loads
        // mq_icon_video.png and opens imageVideo.
        groups.forEachIndexed { rowIndex, group ->
            val row = LinearLayout(baseContext).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { if (rowIndex > 0) topMargin = dp(context, 21) }
            }
            group.forEach { (title, icon, target) ->
                val cell = layoutInflater.inflate(R.layout.item_feature_menu, row, false)
                val cb = ItemFeatureMenuBinding.bind(cell)
                cb.menuName.text = title
                imageLoader().load(cb.menuIcon, assetUri("mq_icon_$icon.png"), true)
                cell.contentDescription = title
                cell.setOnClickListener { openFeature(target) }
                row.addView(cell)
            }
            b.featureRows.addView(row)
        }

        // Banner
        banners = HomeAdapter(this, Consumer(::bannerClick))
        b.bannerPager.adapter = banners
        b.bannerPager.offscreenPageLimit = 1
        // On every page change, the selected dot moves to the new position.
        b.bannerPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateBannerDots(position)
            }
        })

        // Sections
        popular = HomeAdapter(this) { onItemClick(it, popular.items) }
        effects = HomeAdapter(this) { onItemClick(it, effects.items) }
        setupSection(b.sectionPopular,  "热门玩法 🔥", popular)  { navigateTo(Route("effects", "popular")) }
        setupSection(b.sectionEffects,  "特效玩法 🪄", effects)  { navigateTo(Route("effects", "featured")) }
        b.tvQuickMore.setOnClickListener { navigateTo(Route("effects")) }

        // 指示点按横幅容器尺寸定位：距左 13% 宽度、距顶 80% 高度
        b.bannerContainer.doOnLayout { container ->
            b.bannerIndicator.updateLayoutParams<FrameLayout.LayoutParams> {
                // For example, a 1000 × 400 px container gives leftMargin 130 and topMargin 320.
                leftMargin = (container.width * 0.13f).toInt()
                topMargin = (container.height * 0.80f).toInt()
            }
        }

        // Each tabState emission while the view is started resubmits the banners and both
        // sections, then redraws the dots with the first one selected.
        viewLifecycleOwner.lifecycleScope.launch {
            getSharedViewModel().tabState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { st ->
                banners.submitList(st.data.banners)
                updateBannerDots(0)
                popular.let { a ->
                    b.sectionPopular.llCards.isVisible = true
                    a.submitList(st.data.popular)
                    b.sectionPopular.llCards.isVisible = st.data.popular.isNotEmpty()
                }
                effects.let { a ->
                    b.sectionEffects.llCards.isVisible = true
                    a.submitList(st.data.effects)
                    b.sectionEffects.llCards.isVisible = st.data.effects.isNotEmpty()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            getSharedViewModel().selectedTab.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                // Starts only when the selected tab is home and no animator is running, so
                // repeated emissions don't stack animators.
                if (it != "home" || bannerAnimator?.isRunning == true) return@collect
                // The pager's first child is scrolled directly only if it is a RecyclerView;
                // otherwise nothing starts.
                val rv = binding?.bannerPager?.getChildAt(0) as? RecyclerView ?: return@collect
                var last = 0L
                // Sub-pixel progress carried to the next frame: at 60 fps a frame's share of 55 px/s
                // is under 1 px, so it would round to 0 and the banner would never move.
                var carry = 0f
                // The 0 to 1 range is never read. The animator serves only as an endless frame
                // clock with 60-second cycles, and its play time drives the step.
                bannerAnimator = ValueAnimator.ofInt(0, 1).apply {
                    duration = 1000L * 60
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        val now = it.currentPlayTime
                        // The step comes from the animator's time since the last frame, so a 100 ms
                        // gap gives 100 * 55 / 1000 = 5.5 px: 5 now and 0.5 carried.
                        carry += (now - last).coerceAtLeast(0) * 55 / 1000f
                        val dx = rv.scrollX + carry.toInt()
                        carry -= carry.toInt()
                        last = now
                        // The step equals the whole pixels taken from carry and is never negative,
                        // so the banner only moves forward.
                        rv.scrollBy((dx - rv.scrollX).coerceAtLeast(0), 0)
                    }
                    start()
                }
            }
        }
    }

    private fun bannerClick(item: HomeItem) {
        onItemClick(item, banners.items)
    }

    fun updateBannerDots(index: Int) {
        val b = binding ?: return
        // Dots are rebuilt from scratch on each call. With fewer than two items, the indicator is
        // hidden and stays empty.
        val count = banners.items.size
        b.bannerIndicator.removeAllViews()
        b.bannerIndicator.isVisible = count > 1
        if (count < 2) return
        repeat(count) { i ->
            val selected = i == index % count
            b.bannerIndicator.addView(View(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    dp(context, if (selected) 12 else 5), dp(context, 5)
                ).apply { if (i > 0) marginStart = dp(context, 4) }
                background = GradientDrawable().apply {
                    cornerRadius = dp(context, 3).toFloat()
                    setColor(Color.parseColor(if (selected) "#7366524C" else "#2966524C"))
                }
            })
        }
    }

    fun openFeature(target: String) {
        // Comic and art open the effects list under the COMIC or PAINTING category with mode -1.
        // Every other target opens the feature screen tagged with source home.
        if (listOf("comic", "art").contains(target)) {
            val cat = if (target == "comic") "COMIC" else "PAINTING"
            navigateTo(Route("effects", cat, mode = -1))
        } else {
            navigateTo(Route("feature", target, source = "home"))
        }
    }

    fun onItemClick(item: HomeItem, items: List<*>) {
        // Target types other than these three do nothing.
        when (item.target_type) {
            "category" -> {
                val keys = listOf("videoCategoryPos","picCategoryPos","sameStyleCategoryPos")
                // A blank location or effectCategory opens the effects list. Any other key opens
                // dress with the key's position in keys as mode, e.g. picCategoryPos gives 1, and
                // an unlisted key gives -1, raised to 0.
                if (item.location_key.isBlank() || item.location_key == "effectCategory")
                    navigateTo(Route("effects", item.target_id, mode = -1))
                else
                    navigateTo(Route("dress", item.target_id, mode = keys.indexOf(item.location_key).coerceAtLeast(0)))
            }
            "material" -> {
                // Builds the detail feed from every material item in the list plus the clicked
                // one, dropping blank ids and keeping the first item per id. The appended clicked
                // item therefore adds an entry only when its id is not already present. Each
                // Material takes the cover, or else the image, as a single asset with role cover,
                // or no assets when both are null.
                val materials = (items.filterIsInstance<HomeItem>() + item)
                    .filter { it.target_type == "material" && !it.target_id.isBlank() }
                    .distinctBy { it.target_id }
                    .map { hi ->
                        Material(
                            id = hi.target_id,
                            settings = TemplateSettings(feature_code = hi.feature_code),
                            assets = (hi.cover ?: hi.image)?.copy(role = "cover")
                                ?.let { listOf(it) } ?: emptyList(),
                            name = hi.title
                        )
                    }
                navigateTo(Route("detail", item.target_id, item.title, "home", templateFeed = TemplateFeed(materials, "", 0, false)))
            }
            "feature" -> {
                // feature_code takes priority over target_id when it is not blank. A code that
                // resolveFeature doesn't know makes the click do nothing.
                val code = if (item.feature_code.isBlank()) item.target_id else item.feature_code
                resolveFeature(code)?.let { openFeature(it) }
            }
        }
    }

    /**
     * Shared wiring for both card sections: it sets the title, loads the chevron, attaches onMore
     * to the more text, and binds the adapter to a horizontal list.
     */
    fun setupSection(s: ItemHomeSectionBinding, title: String, adapter: HomeAdapter, onMore: () -> Unit) {
        s.tvSectionTitle.text = title
        imageLoader().load(s.ivSectionMore, assetUri("mq_icon_chevron.png"), true)
        s.tvSectionMore.setOnClickListener { onMore() }
        s.rvCards.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        s.rvCards.adapter = adapter
    }

    override fun onDestroyView() {
        // The adapters are detached before super clears the image views, and binding is cleared
        // last, after the base cleanup has used the view.
        binding?.bannerPager?.adapter = null
        binding?.sectionPopular?.rvCards?.adapter = null
        binding?.sectionEffects?.rvCards?.adapter = null
        super.onDestroyView()
        binding = null
    }

    companion object {
        // 将后台下发的功能代码映射为本地功能入口
        @JvmStatic
        fun resolveFeature(code: String): String? = when (code) {
            "AI_PORTRAIT","PORTRAIT","portrait"         -> "portrait"
            "IMAGE_TO_VIDEO","IMAGE_VIDEO","imageVideo" -> "imageVideo"
            "PHOTO_COLORIZE","RESTORE","PHOTO_ENHANCE","PHOTO_RESTORE","repair" -> "repair"
            "GENDER","gender"             -> "gender"
            "HAIR","hair"                 -> "hair"
            "TIME_LAB","AGE_CHILD","AGE_OLDER","AGE_YOUNGER","time" -> "time"
            "PAINTING","art"              -> "art"
            "COMIC","comic"               -> "comic"
            else                                -> null
        }
    }
}
