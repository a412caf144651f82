/*
 * Hosts the app's single-activity UI: a tab bar whose four items line up with tabKinds, one
 * fragment container for tab roots and stacked detail pages, and edge-to-edge window handling.
 * navigate is the entry point for routes. Tab kinds clear the back stack and show a tagged root
 * fragment. Every other kind is pushed through showFragment onto the back stack. updateSystemBars
 * recomputes content width, backgrounds, bar appearance and padding from the visible fragment, the
 * back stack depth and the latest insets in insetsState. binding must be set in onCreate first,
 * and only updateSystemBars checks for that.
 */
package com.selrelio.caxjmeiqu

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBindings
import app.binding.ActionRowBinding
import app.camera.RouteFragment
import app.di.SessionTracker as AppContainer
import app.di.MainSystemInsets
import app.feedback2.FaqFragment
import app.feedback2.FeedbackFragment
import app.feedback2.PhoneLoginFragment
import app.feedback2.PrivacyDialogFragment
import app.feedback2.SettingsFragment
import app.feedback2.WorksFragment
import app.flow.MembershipFragment
import app.generation.AgeResultFragment
import app.generation.StylePickerFragment
import app.image.ImageLoader
import app.route.RouteJson
import app.ui.AboutFragment
import app.ui.EffectsFragment
import app.ui.HomeFragment
import app.ui.MaterialViewModel
import app.ui.MineFragment
import app.util.DensityUtil as ViewUtils
import app.widget.PlaybackControls
import com.bumptech.glide.Glide
import com.selrelio.caxjmeiqu.ui.DocumentActivity
import com.selrelio.caxjmeiqu.ui.Route
import java.util.WeakHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MainActivity : AppCompatActivity() {
    val viewModel by viewModels<MaterialViewModel>()
    /**
     * Latest bar and keyboard insets, all zero until the first inset dispatch. updateSystemBars
     * reads the value directly, and insetsFlow exposes it read-only to observers.
     */
    private val insetsState = MutableStateFlow(MainSystemInsets(0, 0, 0))
    val insetsFlow: StateFlow<MainSystemInsets> = insetsState.asStateFlow()
    /**
     * An index here is both the selected tab number and the position of that tab's item in the tab
     * bar, so the order must match the titles list in onCreate.
     */
    @JvmField val tabKinds = listOf("home", "dress", "effects", "mine")
    /**
     * Maps a detail page's root view to the background moved off it onto the content panel. Weak
     * keys let views of destroyed fragments drop out without explicit removal.
     */
    private val viewBackgrounds = WeakHashMap<View, Drawable>()
    /**
     * Index into tabKinds, saved and restored across recreation under the "selectedTab" key.
     */
    private var selectedTab: Int = 0
    private lateinit var binding: PlaybackControls

    /**
     * Pushes a page over whatever is showing. Every added, visible fragment is hidden and capped
     * at STARTED, so only the new page reaches RESUMED. The back stack entry lets Back reverse the
     * whole transaction and show the previous page again.
     */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            supportFragmentManager.fragments
                .filter { it.isAdded && !it.isHidden }
                .forEach {
                    hide(it)
                    setMaxLifecycle(it, Lifecycle.State.STARTED)
                }
            add(binding.container.id, fragment)
            addToBackStack(null)
        }
    }

    @JvmName("getAppContainer")
    fun appContainer(): AppContainer = (application as MyApplication).container()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // getInt returns 0 for a missing key, so a restored bundle without the key also selects
        // tab 0.
        selectedTab = bundle?.getInt("selectedTab") ?: DEFAULT_TAB
        val view = layoutInflater.inflate(2131427356, null, false)
        // Records which required child lookup failed. Each id is assigned before the lookup it
        // names, so the exception below reports the first view that is missing.
        var missingId = 2131230903
        run bind@{
            val container = ViewBindings.findChildViewById<FrameLayout>(view, 2131230903) ?: return@bind
            missingId = 2131231186
            val bottomSpace = ViewBindings.findChildViewById<Space>(view, 2131231186) ?: return@bind
            missingId = 2131231187
            val bottomBar = ViewBindings.findChildViewById<LinearLayout>(view, 2131231187) ?: return@bind
            missingId = 2131231250
            val content = ViewBindings.findChildViewById<LinearLayout>(view, 2131231250) ?: return@bind
            val root = view as FrameLayout
            val tabBar = ViewBindings.findChildViewById<LinearLayout>(view, 2131231425)
            if (tabBar == null) {
                missingId = 2131231425
                return@bind
            }
            binding = PlaybackControls(container, bottomSpace, bottomBar, content, root, tabBar, 5)
        }
        // The binding is uninitialised only when one of the lookups returned early from the run
        // block.
        if (!::binding.isInitialized) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        setContentView(binding.root)

        // Draw edge to edge behind the system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#FFF5F9")
        // Contrast enforcement exists from API 29. Turning it off stops the system drawing a scrim
        // behind the transparent bars.
        if (Build.VERSION.SDK_INT >= 29) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }
        WindowInsetsControllerCompat(window, binding.root).isAppearanceLightStatusBars = true
        WindowInsetsControllerCompat(window, binding.root).isAppearanceLightNavigationBars = true

        // Each dispatch publishes new values and reapplies padding at once. The insets are
        // returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            // The bottom bar inset fills the navigation field and the keyboard inset the keyboard field.
            insetsState.value = MainSystemInsets(bars.top, bars.bottom, ime.bottom)
            updateSystemBars()
            insets
        }
        // Asks for a fresh inset dispatch once the root has been laid out, so the listener above
        // runs against a measured root.
        binding.root.doOnLayout { ViewCompat.requestApplyInsets(it) }

        // Titles pair with tabKinds by index, and each click routes to the kind at the same index.
        listOf("首页", "换装", "特效", "我的").forEachIndexed { index, title ->
            val item = ActionRowBinding.bind(layoutInflater.inflate(2131427394, binding.tabBar, false))
            item.label.text = title
            val itemRoot = item.root
            itemRoot.contentDescription = title
            itemRoot.setOnClickListener { navigate(Route(tabKinds[index])) }
            binding.tabBar.addView(itemRoot)
        }

        // Popping a page with Back changes the visible fragment, so bars and padding are
        // recomputed on every back stack change.
        supportFragmentManager.addOnBackStackChangedListener { updateSystemBars() }
        updateTabs()

        // Resume a payment that was still pending when the activity was recreated
        if (appContainer().hasConsent()) {
            val payments = appContainer().payments()
            if (!payments.pendingOrderNo.isBlank()) {
                val orderNo = payments.pendingPayment()?.order?.business_order_no
                // Resumes only when the stored order number still matches the pending payment's
                // business order number and the payments object is attached to another owner, for
                // example an activity instance that was recreated.
                if (orderNo == payments.pendingOrderNo && payments.owner !== this) {
                    payments.resume(this)
                }
            }
        }

        // Without consent, the consent dialog is shown once; the tag lookup stops a recreated
        // activity from stacking a second copy. With consent, a fresh start opens home. A restore
        // keeps the fragments the manager brought back and only refreshes the bars.
        if (!appContainer().hasConsent()) {
            if (supportFragmentManager.findFragmentByTag("privacy_consent") == null) {
                PrivacyDialogFragment().show(supportFragmentManager, "privacy_consent")
            }
        } else if (bundle == null) {
            navigate(Route("home"))
        } else {
            updateSystemBars()
        }
    }

    /**
     * Only replaces the stored intent; no navigation happens here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("selectedTab", selectedTab)
        super.onSaveInstanceState(outState)
    }

    /**
     * For tab kinds, the tab's root is reused by the tag "main_<kind>" or created, and all other
     * added fragments are hidden and capped at STARTED. Any other kind opens a page on top of the
     * current one.
     */
    fun navigate(route: Route) {
        if (route.kind in tabKinds) {
            // Pops every entry, so pages opened from any tab are discarded when a tab is chosen.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            selectedTab = tabKinds.indexOf(route.kind)
            val tag = "main_${route.kind}"
            val existing = supportFragmentManager.findFragmentByTag(tag)
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                supportFragmentManager.fragments
                    .filter { it.isAdded && it !== existing }
                    .forEach {
                        hide(it)
                        setMaxLifecycle(it, Lifecycle.State.STARTED)
                    }
                // When creating a tab root, "home" and "mine" get their own fragments. Any other
                // tab kind, "dress" included, gets EffectsFragment, with rootKind carrying the
                // kind it serves.
                val tab = if (existing == null) {
                    when (route.kind) {
                        "home" -> HomeFragment()
                        "mine" -> MineFragment()
                        else -> EffectsFragment()
                    }.also {
                        val kind = route.kind
                        it.arguments = bundleOf("rootKind" to kind)
                        add(binding.container.id, it, tag)
                    }
                } else {
                    existing.also { show(it) }
                }
                setMaxLifecycle(tab, Lifecycle.State.RESUMED)

                if (route.kind in listOf("dress", "effects")) {
                    val vm = viewModel
                    val kind = route.kind
                    var mode = route.mode
                    val arg = route.arg
                    val current = vm.stateOf(kind).value
                    // Only the dress tab has selectable modes 0..2
                    if (kind != "dress" || mode < 0 || mode >= 3) {
                        mode = current.mode
                    }
                    if (mode != current.mode) {
                        vm.load(mode, kind, arg)
                    } else if (!arg.isBlank()) {
                        // arg may match a category's id or its feature_code. A loaded category is
                        // selected directly; otherwise load runs with the current mode and the
                        // arg.
                        val category = current.categories.firstOrNull {
                            it.id == arg || it.feature_code == arg
                        }
                        if (category != null) {
                            vm.select(kind, category)
                        } else {
                            vm.load(mode, kind, arg)
                        }
                    }
                }

                // The bars depend on which fragment is visible once the transaction is applied.
                // commit is asynchronous, so the direct call below runs before that and this
                // callback runs after it.
                runOnCommit { updateSystemBars() }
            }
            updateTabs()
            binding.bottomBar.visibility = View.VISIBLE
            updateSystemBars()
        } else {
            val nested: Fragment? = when (route.kind) {
                "member" -> if (appContainer().flag("huawei_review_enabled", false)) {
                    SettingsFragment()
                } else {
                    MembershipFragment().apply { arguments = bundleOf("source" to route.source) }
                }

                "feedback" -> FeedbackFragment()
                "faq" -> FaqFragment()
                "bind", "login" -> PhoneLoginFragment().apply {
                    val isBinding = route.kind == "bind"
                    arguments = bundleOf("binding" to isBinding)
                }

                "works" -> WorksFragment().apply {
                    arguments = bundleOf(
                        "scope" to route.arg,
                        "title" to route.title,
                        "fromMine" to route.fromMine
                    )
                }

                "settings" -> SettingsFragment()
                else -> null
            }
            if (nested != null) {
                showFragment(nested)
            } else if (route.kind == "feature" && route.arg in listOf("portrait", "gender", "repair", "hair", "imageVideo")) {
                showFragment(StylePickerFragment().apply {
                    arguments = bundleOf(
                        "kind" to route.arg,
                        "source" to route.source
                    )
                })
            } else if (route.kind == "feature" && route.arg == "time") {
                showFragment(AgeResultFragment().apply {
                    arguments = bundleOf("source" to route.source)
                })
            } else if (route.kind == "about") {
                showFragment(AboutFragment())
            } else {
                showFragment(RouteFragment().apply {
                    arguments = bundleOf("route" to RouteJson.encode(route))
                })
            }
        }
    }

    fun openDocument(url: String, title: String) {
        // A failure to start the activity is swallowed, so the caller gets no signal.
        runCatching {
            startActivity(
                Intent(this, DocumentActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("title", title)
            )
        }
    }

    /**
     * Stores the drawable a route page wants behind it. If that page is on screen, the content
     * panel is refreshed immediately.
     */
    fun cacheBackground(fragment: RouteFragment, drawable: Drawable) {
        fragment.view?.let { viewBackgrounds[it] = drawable }
        if (fragment.isVisible) updateSystemBars()
    }

    /**
     * Restyles every tab item from selectedTab. The selected item gets the accent color, the
     * medium font and the "selected" icon, for example mq_nav_home_selected.png for index 0.
     */
    private fun updateTabs() {
        val childCount = binding.tabBar.childCount
        for (index in 0 until childCount) {
            val item = ActionRowBinding.bind(binding.tabBar.getChildAt(index))
            val label = item.label
            label.setTextColor(Color.parseColor(if (index == selectedTab) "#F52A97" else "#65404F"))
            label.typeface = Typeface.create(if (index == selectedTab) "sans-serif-medium" else "sans-serif", Typeface.NORMAL)
            val state = if (index == selectedTab) "selected" else "normal"
            ImageLoader(Glide.with(this))
                .load(
                    item.icon,
                    ViewUtils.assetUrl("mq_nav_" + tabKinds[index] + "_" + state + ".png"),
                    true,
                )
        }
    }

    fun updateSystemBars() {
        // The inset and back stack listeners can fire before binding exists.
        if (!::binding.isInitialized) return
        val hasDetail = supportFragmentManager.backStackEntryCount > 0
        // The last visible fragment in the manager's list is treated as the page on top.
        val current = supportFragmentManager.fragments.lastOrNull { it.isVisible }
        val membership = current is MembershipFragment
        val style = current as? StylePickerFragment
        val result = (current as? RouteFragment)?.content
        val preview = result?.lastMode == "preview"
        // Before the first layout the root width is 0, so the display width is used instead.
        // Outside preview the width is capped at 390dp. For example, a 1440px root with no padding
        // at density 3.5 gives min(1440, 1365) = 1365px, centered.
        val rootWidth = binding.root.width
        var contentWidth = (if (rootWidth > 0) rootWidth else resources.displayMetrics.widthPixels) -
            binding.root.paddingLeft - binding.root.paddingRight
        if (!preview) {
            contentWidth = minOf(contentWidth, ViewUtils.dp(this, 390))
        }
        // Layout params are touched only when the width changes, which avoids a relayout on every
        // call.
        if ((binding.content.layoutParams as FrameLayout.LayoutParams).width != contentWidth) {
            binding.content.updateLayoutParams<FrameLayout.LayoutParams> {
                this.width = contentWidth
                this.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }
        }
        binding.root.setBackgroundColor(if (preview) Color.BLACK else Color.parseColor("#F5F5F7"))
        val login = current is PhoneLoginFragment
        val transparent = membership || style != null || current is AgeResultFragment
        if (login) {
            binding.content.setBackgroundResource(R.drawable.mq_login_bg)
        } else if (hasDetail && !transparent && current?.view != null) {
            // Move the detail page's background onto the content panel
            val view = requireNotNull(current.view)
            // On first use, the page's own background (or white if it has none) is cached and
            // cleared from the view, so the panel draws it. Later calls find the view already
            // stripped and reuse the cached drawable.
            val background = viewBackgrounds.getOrPut(view) { view.background ?: ColorDrawable(Color.WHITE) }
            view.background = null
            binding.content.background = background
        } else {
            binding.content.setBackgroundColor(Color.WHITE)
        }
        window.statusBarColor = Color.TRANSPARENT
        val controller = WindowInsetsControllerCompat(window, binding.root)
        // Status icons are dark unless the page is membership, preview, the "repair" style picker,
        // or a style picker that declines light bars.
        controller.isAppearanceLightStatusBars =
            !membership && !preview && (style == null || style.featureKind() != "repair" && style.usesLightBars())
        controller.isAppearanceLightNavigationBars = if (preview) false else style?.usesLightBars() ?: true
        binding.bottomBar.visibility =
            if (hasDetail) View.GONE else View.VISIBLE

        // The spacer is at least 28dp even when the reported navigation inset is smaller, for
        // example 0.
        val navBar = maxOf(ViewUtils.dp(this, 28), insetsState.value.navigation)
        binding.bottomSpace.updateLayoutParams { height = navBar }
        // Opaque detail pages get padding from the insets. The bottom padding takes the larger of
        // the spacer and the keyboard: with a 900px keyboard and a 98px bar it is 900. Transparent
        // pages and tab roots draw edge to edge.
        binding.container.setPadding(
            0,
            if (hasDetail && !transparent) insetsState.value.top else 0,
            0,
            if (hasDetail && !transparent) maxOf(navBar, insetsState.value.keyboard) else 0,
        )
        // Color value 0 is fully transparent, so detail pages draw under the navigation bar.
        window.navigationBarColor = if (!hasDetail) Color.parseColor("#FFF5F9") else 0
        // Short-edges cutout mode exists from API 28 and lets the window extend into the display
        // cutout.
        if (Build.VERSION.SDK_INT >= 28) {
            window.attributes = window.attributes.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
    }

    companion object {
        /**
         * Tab used when no saved state exists; index 0 is "home" in tabKinds.
         */
        const val DEFAULT_TAB = 0
        @JvmField val initMarker = 0
    }
}
