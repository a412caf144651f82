/*
 * Builds the membership purchase screen: it binds the inflated layout by hand into a
 * CameraBinding, wires clicks to MembershipViewModel, and redraws the whole screen from each
 * MembershipState the view model emits. onViewCreated finds every view and styles it, then starts
 * the coroutines that load the header poster, fetch products and collect uiState, with each
 * emitted state passed to render. render rebuilds the benefit, product-card and payment-method
 * rows only when the values they depend on change, using three cache fields that onDestroyView
 * clears. updateLayoutHeights resizes the header area from measured sizes and runs after the first
 * layout and on every layout change of the scroller or its content. Back presses first close the
 * agreement dialog, then the payment-result overlay, and only then leave the screen.
 */
package app.flow

import android.graphics.Color
import android.graphics.Paint
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.graphics.toColorInt
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import app.binding.CameraBinding
import app.binding.FrameBinding
import app.format.toMoneyText
import app.holder.PlaybackControls
import app.image.ImageLoader
import app.login.PaymentResultType
import app.ui.GradientBorderDrawable
import app.ui.util.loadImagesInto
import app.ui.util.setRoundedBackground as setBorderedBackground
import app.ui.util.setRoundedBackground
import app.util.DensityUtil
import com.bumptech.glide.Glide
import com.selrelio.caxjmeiqu.R
import com.selrelio.caxjmeiqu.media.CameraVideoView
import com.selrelio.core.model.Benefit
import com.selrelio.core.model.Product
import java.math.BigDecimal
import java.math.BigInteger
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.launch

/**
 * Inflated from camera_membership_fragment by the Fragment constructor; the views are then
 * gathered one by one into CameraBinding in onViewCreated.
 */
class MembershipFragment : Fragment(R.layout.camera_membership_fragment) {
    /**
     * Set in onViewCreated and nulled in onDestroyView; render and updateLayoutHeights return at
     * once while it is null, so late callbacks after the view is gone do nothing.
     */
    @JvmField var binding: CameraBinding? = null
    /**
     * The inputs the product cards were last built from: products, selected id, price mode,
     * content width and frame height. The cards are rebuilt only when a new list differs from this
     * one.
     */
    private var products: List<Any?>? = null
    /**
     * The benefit list and content width the benefit row was last built for; when both are
     * unchanged, render leaves that row alone.
     */
    private var benefitsKey: Pair<List<Benefit>, Int>? = null
    /**
     * Selected product id, payment method and product list behind the current payment row; any
     * change to one of them rebuilds the row.
     */
    private var paymentKey: Triple<String?, String?, List<Product>>? = null

    /**
     * Cleared, together with savedState and stateVersion, in onDestroyView.
     */
    @JvmField val benefitViews = ArrayList<TextView>()
    @JvmField var savedState: List<Any?> = emptyList()
    @JvmField var stateVersion = 0

    /**
     * Created lazily on first access, scoped to this fragment, with the factory that
     * ProviderFactory(0, this) returns.
     */
    @get:JvmName("viewModelLazy") val viewModel by viewModels<MembershipViewModel> {
        ProviderFactory(0, this).invoke() as androidx.lifecycle.ViewModelProvider.Factory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each lookup below searches the given parent and, if the id is absent, throws a
        // NullPointerException naming the resource, so a layout that lacks a view fails at once
        // instead of later.
        val checkbox = ViewBindings.findChildViewById<AppCompatCheckBox>(view, 2131230796)
            ?: throw missingView(view, 2131230796)
        val agreementView = ViewBindings.findChildViewById<View>(view, 2131230799)
            ?: throw missingView(view, 2131230799)
        // These five views are searched inside the agreement dialog's own subtree, not the whole
        // fragment view.
        val dialogCancel = ViewBindings.findChildViewById<TextView>(agreementView, 2131230858)
            ?: throw missingView(agreementView, 2131230858)
        val dialogPanel = ViewBindings.findChildViewById<LinearLayout>(agreementView, R.id.frame2)
            ?: throw missingView(agreementView, R.id.frame2)
        val dialogConfirm = ViewBindings.findChildViewById<TextView>(agreementView, 2131230895)
            ?: throw missingView(agreementView, 2131230895)
        val dialogClose = ViewBindings.findChildViewById<TextView>(agreementView, 2131231099)
            ?: throw missingView(agreementView, 2131231099)
        // Groups the agreement dialog's root and its buttons so render can toggle the dialog
        // through agreementDialog.frame.
        val agreementDialog = FrameBinding(
            agreementView as FrameLayout,
            dialogCancel,
            dialogPanel,
            dialogConfirm,
            dialogClose,
        )
        val agreementLink = ViewBindings.findChildViewById<TextView>(view, 2131230800)
            ?: throw missingView(view, 2131230800)
        val backButton = ViewBindings.findChildViewById<ImageView>(view, 2131230826)
            ?: throw missingView(view, 2131230826)
        val benefitsRow = ViewBindings.findChildViewById<LinearLayout>(view, 2131230837)
            ?: throw missingView(view, 2131230837)
        // This view and the one at the next such check are only required to exist; no reference is
        // kept.
        if (ViewBindings.findChildViewById<HorizontalScrollView>(view, 2131230838) == null) {
            throw missingView(view, 2131230838)
        }
        val buyButton = ViewBindings.findChildViewById<TextView>(view, 2131230855)
            ?: throw missingView(view, 2131230855)
        val footer = ViewBindings.findChildViewById<LinearLayout>(view, 2131230881)
            ?: throw missingView(view, 2131230881)
        val countdownRow = ViewBindings.findChildViewById<LinearLayout>(view, 2131230903)
            ?: throw missingView(view, 2131230903)
        val discountRow = ViewBindings.findChildViewById<LinearLayout>(view, 2131230910)
            ?: throw missingView(view, 2131230910)
        val discountLabel = ViewBindings.findChildViewById<TextView>(view, 2131230947)
            ?: throw missingView(view, 2131230947)
        val headerFrame = ViewBindings.findChildViewById<FrameLayout>(view, 2131231039)
            ?: throw missingView(view, 2131231039)
        val headingText = ViewBindings.findChildViewById<TextView>(view, 2131231041)
            ?: throw missingView(view, 2131231041)
        val panel = ViewBindings.findChildViewById<LinearLayout>(view, 2131231042)
            ?: throw missingView(view, 2131231042)
        val headerBox = ViewBindings.findChildViewById<FrameLayout>(view, 2131231045)
            ?: throw missingView(view, 2131231045)
        val loadingBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131231104)
            ?: throw missingView(view, 2131231104)
        val busyBox = ViewBindings.findChildViewById<LinearLayout>(view, 2131231105)
            ?: throw missingView(view, 2131231105)
        // The fragment's root view must be a FrameLayout, or this cast throws.
        val rootLayout = view as FrameLayout
        val paymentRow = ViewBindings.findChildViewById<LinearLayout>(view, 2131231144)
            ?: throw missingView(view, 2131231144)
        val loadingText = ViewBindings.findChildViewById<TextView>(view, 2131231244)
            ?: throw missingView(view, 2131231244)
        val banner = ViewBindings.findChildViewById<ImageView>(view, 2131231270)
            ?: throw missingView(view, 2131231270)
        val productsRow = ViewBindings.findChildViewById<LinearLayout>(view, 2131231278)
            ?: throw missingView(view, 2131231278)
        val productsSection = ViewBindings.findChildViewById<HorizontalScrollView>(view, 2131231279)
            ?: throw missingView(view, 2131231279)
        if (ViewBindings.findChildViewById<LinearLayout>(view, 2131231289) == null) {
            throw missingView(view, 2131231289)
        }
        val busyOverlay = ViewBindings.findChildViewById<FrameLayout>(view, 2131231290)
            ?: throw missingView(view, 2131231290)
        val progress = ViewBindings.findChildViewById<TextView>(view, 2131231310)
            ?: throw missingView(view, 2131231310)
        // The payment-result overlay; its children are looked up inside it and grouped into
        // PlaybackControls below.
        val resultView = ViewBindings.findChildViewById<View>(view, 2131231319)
            ?: throw missingView(view, 2131231319)
        val resultImage = ViewBindings.findChildViewById<ImageView>(resultView, 2131230818)
            ?: throw missingView(resultView, 2131230818)
        val resultPanel = ViewBindings.findChildViewById<LinearLayout>(resultView, 2131230842)
            ?: throw missingView(resultView, 2131230842)
        if (ViewBindings.findChildViewById<FrameLayout>(resultView, R.id.frame2) == null) {
            throw missingView(resultView, R.id.frame2)
        }
        val resultClose = ViewBindings.findChildViewById<TextView>(resultView, 2131230888)
            ?: throw missingView(resultView, 2131230888)
        val resultMessage = ViewBindings.findChildViewById<TextView>(resultView, 2131230932)
            ?: throw missingView(resultView, 2131230932)
        val resultButton = ViewBindings.findChildViewById<TextView>(resultView, 2131231275)
            ?: throw missingView(resultView, 2131231275)
        val resultSecondary = ViewBindings.findChildViewById<TextView>(resultView, 2131231361)
            ?: throw missingView(resultView, 2131231361)
        val resultTitle = ViewBindings.findChildViewById<TextView>(resultView, R.id.state_model_layout_ready)
            ?: throw missingView(resultView, R.id.state_model_layout_ready)
        val controls = PlaybackControls(
            resultView as FrameLayout,
            resultImage,
            resultPanel,
            resultClose,
            resultMessage,
            resultButton,
            resultSecondary,
            resultTitle,
        )
        val scroller = ViewBindings.findChildViewById<ScrollView>(view, 2131231338)
            ?: throw missingView(view, 2131231338)
        val content = ViewBindings.findChildViewById<LinearLayout>(view, 2131231368)
            ?: throw missingView(view, 2131231368)
        val video = ViewBindings.findChildViewById<CameraVideoView>(view, 2131231374)
            ?: throw missingView(view, 2131231374)
        val emptyText = ViewBindings.findChildViewById<TextView>(view, 2131231403)
            ?: throw missingView(view, 2131231403)
        val emptyView = ViewBindings.findChildViewById<LinearLayout>(view, 2131231486)
            ?: throw missingView(view, 2131231486)
        val heading = ViewBindings.findChildViewById<TextView>(view, 2131231514)
            ?: throw missingView(view, 2131231514)
        // Built once per view; the argument order must match CameraBinding's constructor, since
        // render reaches these views only through its properties.
        val root = CameraBinding(
            rootLayout, checkbox, agreementDialog, agreementLink, backButton, benefitsRow, buyButton,
            footer, countdownRow, discountRow, discountLabel, headerFrame, headingText, panel,
            headerBox, loadingBar, busyBox, paymentRow, loadingText, banner, productsRow,
            productsSection, busyOverlay, progress, controls, scroller, content, video,
            emptyText, emptyView, heading,
        )
        binding = root
        // Both jobs run in the view lifecycle scope, so they are cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { LifecycleCollector(this@MembershipFragment, root).invoke(this) }
        viewLifecycleOwner.lifecycleScope.launch { MembershipPosterLoader(root, requireContext().applicationContext)() }

        // The header poster and back icon come from app assets through DensityUtil.assetUrl.
        ImageLoader(Glide.with(this)).load(banner, DensityUtil.assetUrl("mq_membership_header_poster.jpg"), true)
        ImageLoader(Glide.with(this)).load(backButton, DensityUtil.assetUrl("mq_icon_back_white.png"), true)

        // If playback fails, the video view is hidden and the rest of the screen stays in place.
        video.bind(this, viewLifecycleOwner)
        video.onPlaybackError = { root.video.visibility = View.GONE }
        val context = requireContext().applicationContext
        // repeatOnLifecycle restarts this block each time the view reaches STARTED, so products
        // are fetched again whenever the screen returns to the foreground.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.fetchProducts(context)
            }
        }
        // Two-color gradient border: pink to blue, with the 110f and 5f arguments passed on to
        // GradientBorderDrawable.
        heading.background = GradientBorderDrawable(
            intArrayOf("#F47CBE".toColorInt(), "#78AAFA".toColorInt()),
            floatArrayOf(0f, 1f),
            110f,
            5f,
            requireContext(),
        )
        // Rounded fills for the footer, buy button, progress chip, busy box and dialog buttons;
        // the colors are ARGB or RGB hex strings.
        footer.setRoundedBackground("#FAFFFFFF", radius = 22)
        buyButton.setRoundedBackground("#FF5DC0", radius = 25)
        progress.setRoundedBackground("#FFF0F7", radius = 18)
        busyBox.setRoundedBackground("#73000000", radius = 18)
        dialogPanel.setRoundedBackground(radius = 16)
        dialogCancel.setRoundedBackground("#F4F4F4", radius = 23)
        dialogConfirm.setRoundedBackground("#FF5DC0", radius = 23)
        // The result panel fades from pale pink at the top to white by 58% of its height.
        resultPanel.background = GradientBorderDrawable(
            intArrayOf("#FFE5F2".toColorInt(), Color.WHITE, Color.WHITE),
            floatArrayOf(0f, 0.58f, 1f),
            180f,
            26f,
            requireContext(),
        )
        resultSecondary.setRoundedBackground("#F6F3F6", radius = 26)
        resultButton.setRoundedBackground("#FF5DC0", radius = 26)

        // The on-screen back icon and the system back callback both go through handleBackPress, so
        // they behave the same way.
        backButton.setOnClickListener { handleBackPress() }
        buyButton.setOnClickListener {
            // The activity and view lifecycle owner are passed to the view model for the purchase
            // flow.
            viewModel.purchaseSelected(requireActivity(), viewLifecycleOwner)
        }
        progress.setOnClickListener(MembershipClickListener(this, 2))
        // Removing the tint lets the checkbox's own button drawable show in its original colors.
        checkbox.buttonTintList = null
        // Every check change is pushed to the view model; render later copies state.agreed back to
        // the box.
        checkbox.setOnCheckedChangeListener { _, checked -> viewModel.updateAgreement(checked) }
        agreementLink.setOnClickListener(MembershipClickListener(this, 3))
        // Close and cancel only hide the dialog through the state; render then sets its
        // visibility.
        dialogClose.setOnClickListener { viewModel.updateState { it.copy(agreementOpen = false) } }
        dialogCancel.setOnClickListener { viewModel.updateState { it.copy(agreementOpen = false) } }
        // Confirm first runs listener action 6 with the clicked view, then closes the dialog.
        dialogConfirm.setOnClickListener {
            MembershipClickListener(this, 6).onClick(it)
            viewModel.updateState { it.copy(agreementOpen = false) }
        }
        resultClose.setOnClickListener(MembershipClickListener(this, 7))
        resultSecondary.setOnClickListener(MembershipClickListener(this, 8))
        resultButton.setOnClickListener(MembershipClickListener(this, 9))

        // Widths and heights are zero until the first layout, so the header size and the first
        // full render wait for it; render would otherwise size the rows from the 390 dp fallback
        // width.
        view.doOnLayout {
            updateLayoutHeights()
            render(viewModel.uiState.value)
        }
        // Any later size change of the content or the scroller recomputes the header height.
        content.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateLayoutHeights() }
        scroller.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateLayoutHeights() }

        // Tied to the view lifecycle, so the callback is removed with the view and stops catching
        // back presses after that.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPress()
                }
            },
        )

        // The flow is collected only while STARTED; each emitted state is fully re-rendered, and
        // the cache keys skip unchanged rows.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    render(state)
                }
            }
        }
    }

    /**
     * Builds the exception used by every required-view lookup; the message carries the full
     * resource name of the missing id.
     */
    private fun missingView(root: View, id: Int) =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Closes one layer per press, in a fixed order: the agreement dialog, then the result overlay,
     * then this fragment is popped from the back stack.
     */
    fun handleBackPress() {
        when {
            viewModel.mutableUiState.value.agreementOpen -> viewModel.updateState { it.copy(agreementOpen = false) }
            viewModel.mutableUiState.value.outcome != PaymentResultType.NONE -> {
                // awaitingResult is cleared before the outcome is reset to NONE, so the view model
                // no longer treats a result as pending when the overlay closes.
                viewModel.awaitingResult = false
                viewModel.updateState { it.copy(outcome = PaymentResultType.NONE) }
            }
            else -> parentFragmentManager.popBackStack()
        }
    }

    /**
     * Applies a whole MembershipState to the views. Simple properties are set every time; the
     * benefit, product and payment rows are rebuilt only when their cache keys change.
     */
    fun render(state: MembershipState) {
        val root = binding ?: return
        root.label2.text = state.heading
        root.loadingBar.visibility = if (state.loading) View.VISIBLE else View.GONE
        // When not loading, exactly one of emptyView and productsSection is shown: products appear
        // only with no error, loaded data and at least one product. While loading, both are
        // hidden.
        root.emptyView.visibility =
            if (!state.loading && (!state.error.isBlank() || state.products.isEmpty() || !state.loaded)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // The empty text depends on the state: review mode wins, then an error, then the plain
        // no-products message.
        root.emptyText.text = if (state.review) {
            "当前暂不提供购买入口"
        } else if (!state.error.isBlank()) {
            "会员商品暂不可用，请稍后重试"
        } else {
            "暂无可用会员商品"
        }
        // label3 is hidden whenever the screen is in review mode.
        root.label3.visibility = if (!state.review) View.VISIBLE else View.GONE
        root.productsSection.visibility =
            if (!state.loading && state.error.isBlank() && state.loaded && state.products.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // The buy button turns active pink only when the state says the chosen payment method can
        // be used; otherwise it is disabled and greyed.
        val canPay = state.canPayWithSelectedMethod()
        root.title.isEnabled = canPay
        root.title.alpha = 1f
        root.title.setRoundedBackground(if (canPay) "#FF5DC0" else "#F0E8ED", radius = 28)
        root.title.setTextColor(if (canPay) Color.WHITE else "#B9AAB4".toColorInt())
        // While busy, the button shows a processing label instead of the open-membership label.
        root.title.text = if (state.busy) "正在处理…" else "立即开通"
        // The box is written only on a mismatch, so the change listener fires only when the state
        // really differs from what is shown.
        if (root.checkbox.isChecked != state.agreed) {
            root.checkbox.isChecked = state.agreed
        }
        root.checkbox.isEnabled = !state.busy
        root.agreementDialog.frame.visibility = if (state.agreementOpen) View.VISIBLE else View.GONE
        // frame4 is the full-screen busy overlay, shown for as long as state.busy is true.
        root.frame4.visibility = if (state.busy) View.VISIBLE else View.GONE

        val selected = state.findSelectedProduct()
        // With no selected product the countdown is 0, which hides the row.
        val remainingSeconds = selected?.discount_countdown ?: 0
        // The countdown row shows only outside review mode, with no error, when the selected
        // product's countdown is between 1 and 86400 inclusive.
        val visible = !state.review &&
            remainingSeconds in 1..86400 &&
            state.error.isBlank()
        root.row3.visibility = if (visible) View.VISIBLE else View.GONE
        val promotion = selected?.discount_description.orEmpty()
        root.label.text = promotion
        // The promotion label is hidden when the text is blank or an error is shown.
        root.label.visibility = if (promotion.isBlank() || !state.error.isBlank()) View.GONE else View.VISIBLE
        root.loadingText.text = "加载中"

        // Before the first layout the frame width is 0, so 390 dp is used instead; after layout
        // the real width takes over and rebuilds the rows.
        val contentWidth = root.frame.width.takeIf { width -> width > 0 }
            ?: DensityUtil.dp(requireContext(), 390f)
        val benefitsKey = Pair(state.benefits, contentWidth)
        // Both the benefit list and the width are compared, so a rotation or resize rebuilds the
        // row even when the benefits are the same.
        if (this.benefitsKey != benefitsKey) {
            this.benefitsKey = benefitsKey
            val row = root.row2
            loadImagesInto(row)
            row.removeAllViews()
            // The width minus 28 dp is split among the benefits, with the count clamped to 1..5.
            // If the width is 1080 px and dp(28) gives 84, then 4 benefits get 249 px each; with
            // an empty list the divisor is 1, and with 7 benefits each still gets a fifth.
            val itemWidth = (contentWidth - DensityUtil.dp(requireContext(), 28f)) / state.benefits.size.coerceIn(1, 5)
            state.benefits.forEach { benefit ->
                val itemView = layoutInflater.inflate(R.layout.camera_membership_benefit, row, false)
                val iconView = ViewBindings.findChildViewById<ImageView>(itemView, R.id.r)
                    ?: throw missingView(itemView, R.id.r)
                val titleView = ViewBindings.findChildViewById<TextView>(itemView, R.id.state_model_layout_ready)
                    ?: throw missingView(itemView, R.id.state_model_layout_ready)
                val item = itemView as LinearLayout
                item.updateLayoutParams<ViewGroup.LayoutParams> { width = itemWidth }
                titleView.text = benefit.title
                // Each benefit title shrinks from 13 sp down to 10 sp in 1 sp steps to fit its
                // fixed width.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    titleView, 10, 13, 1, TypedValue.COMPLEX_UNIT_SP,
                )
                val iconUrl = benefit.icon_url.orEmpty().takeIf { !it.isBlank() }
                    ?: benefit.icon.orEmpty().takeIf { it.startsWith("https://") }
                // With no remote URL, the local icon gets a dark rounded backing and 7 dp padding
                // on every side.
                if (iconUrl == null) {
                    iconView.setRoundedBackground("#80000000", radius = 20)
                    iconView.setPadding(
                        DensityUtil.dp(requireContext(), 7f),
                        DensityUtil.dp(requireContext(), 7f),
                        DensityUtil.dp(requireContext(), 7f),
                        DensityUtil.dp(requireContext(), 7f),
                    )
                }
                // The local fallback name is built from benefit.icon, so an icon value such as vip
                // loads mq_membership_benefits_vip.png.
                ImageLoader(Glide.with(this)).load(
                    iconView,
                    iconUrl ?: DensityUtil.assetUrl("mq_membership_benefits_${benefit.icon}.png"),
                    true,
                )
                row.addView(item)
            }
        }

        val priceMode = state.priceMode
        // The key includes root.frame.height because the card height below is derived from it.
        val productItems = listOf(state.products, state.selectedId, priceMode, contentWidth, root.frame.height)
        if (products != productItems) {
            products = productItems
            val row = root.panel2
            row.removeAllViews()
            // Three cards across, with 58 dp taken off for spacing, but never narrower than 96 dp.
            // If dp(58) gives 174 and the width is 1080, each card is 302 px; on narrow screens
            // the 96 dp floor wins and the row scrolls sideways.
            val cardWidth = maxOf(
                DensityUtil.dp(requireContext(), 96f),
                (contentWidth - DensityUtil.dp(requireContext(), 58f)) / 3,
            )
            val frameHeightDp = root.frame.height / resources.displayMetrics.density
            // The card height grows with the frame height, clamped to 128–150.625 dp. A frame of
            // 800 dp gives 800 × 0.113125 + 55.147 ≈ 145.6 dp; one of 500 dp gives about 111.7,
            // which is raised to 128.
            val cardHeight = DensityUtil.dp(
                requireContext(),
                (frameHeightDp * 0.113125f + 55.147f).coerceIn(128f, 150.625f),
            )
            state.products.forEachIndexed { index, product ->
                val itemView = layoutInflater.inflate(R.layout.camera_membership_option, row, false)
                val body = ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.frame2)
                    ?: throw missingView(itemView, R.id.frame2)
                val discount = ViewBindings.findChildViewById<TextView>(itemView, R.id.label2)
                    ?: throw missingView(itemView, R.id.label2)
                val price = ViewBindings.findChildViewById<TextView>(itemView, R.id.label6)
                    ?: throw missingView(itemView, R.id.label6)
                val previousPrice = ViewBindings.findChildViewById<TextView>(itemView, R.id.frame5)
                    ?: throw missingView(itemView, R.id.frame5)
                val priceUnit = ViewBindings.findChildViewById<TextView>(itemView, R.id.panel3)
                    ?: throw missingView(itemView, R.id.panel3)
                val title = ViewBindings.findChildViewById<TextView>(itemView, R.id.state_model_layout_ready)
                    ?: throw missingView(itemView, R.id.state_model_layout_ready)
                val card = itemView as FrameLayout
                // The same PlaybackControls grouping is reused for a product card; its image,
                // title, message, button and secondaryButton slots are read back below as the
                // card's text views.
                val holder = PlaybackControls(card, body, discount, price, previousPrice, priceUnit, title)
                val selectedOption = product.product_id == state.selectedId
                card.updateLayoutParams<LinearLayout.LayoutParams> {
                    width = cardWidth
                    height = cardHeight
                    // Cards are spaced 9 dp apart, and the last card gets no end margin.
                    marginEnd = if (index == state.products.lastIndex) 0 else DensityUtil.dp(requireContext(), 9f)
                }
                card.isSelected = selectedOption
                card.contentDescription = product.title
                // Tapping a card only changes selectedId; the changed cache key then makes render
                // rebuild every card with the new highlight.
                card.setOnClickListener {
                    viewModel.updateState { current -> current.copy(selectedId = product.product_id) }
                }
                // The selected card gets a tinted fill and a 2 dp pink stroke; the others get
                // white with a 1 dp pale stroke. Its left and right padding are half a dp smaller.
                val drawable = GradientDrawable()
                drawable.setColor(Color.parseColor(if (selectedOption) "#FFF5FA" else "#FFFFFF"))
                drawable.cornerRadius = DensityUtil.dp(requireContext(), 22f).toFloat()
                drawable.setStroke(
                    DensityUtil.dp(requireContext(), if (selectedOption) 2f else 1f),
                    Color.parseColor(if (selectedOption) "#FF5DC0" else "#EEE6EB"),
                )
                body.background = drawable
                body.setPadding(
                    DensityUtil.dp(requireContext(), if (selectedOption) 19.5f else 20f),
                    DensityUtil.dp(requireContext(), 10f),
                    DensityUtil.dp(requireContext(), if (selectedOption) 9.5f else 10f),
                    DensityUtil.dp(requireContext(), 8f),
                )
                title.text = product.title.ifBlank { "会员商品" }
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    title, 14, 18, 1, TypedValue.COMPLEX_UNIT_SP,
                )
                // In price mode 0 the raw price is made exact: "19.90" becomes ¥19.9, "100.00"
                // becomes ¥100, and "0.00" hits the zero branch and becomes ¥0. A value BigDecimal
                // cannot parse is shown as is after the ¥ sign.
                val priceText = if (priceMode == 0) {
                    val value = product.price
                    "¥" + runCatching {
                        val decimal = BigDecimal(value)
                        val normalized = if (decimal.signum() == 0) {
                            BigDecimal(BigInteger.ZERO, 0)
                        } else {
                            decimal.stripTrailingZeros()
                        }
                        normalized.toPlainString()
                    }.getOrDefault(value)
                } else {
                    // Other price modes show the first non-blank of day_price, price_description
                    // and subtitle, and fall back to the formatted price.
                    product.day_price.ifBlank { product.price_description.ifBlank { product.subtitle.ifBlank { "¥" + product.price.toMoneyText() } } }
                }
                price.text = priceText
                price.setRoundedBackground("#FFE0F1", radius = 12)
                // If reading originalPrice throws, the raw price string is used in its place.
                val originalPrice = runCatching { product.originalPrice }.getOrDefault(product.price)
                val originalPriceView = holder.image as TextView
                originalPriceView.text = "¥$originalPrice"
                originalPriceView.paintFlags = originalPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // The struck-through price shows only when it differs from the formatted current
                // price.
                originalPriceView.visibility =
                    if (originalPrice != product.price.toMoneyText()) View.VISIBLE else View.GONE
                // Cards shorter than 138 dp get a fixed 23 dp title height and tighter top margins
                // so their content still fits.
                if (cardHeight < DensityUtil.dp(requireContext(), 138f)) {
                    (holder.title as TextView).updateLayoutParams<ViewGroup.LayoutParams> {
                        height = DensityUtil.dp(requireContext(), 23f)
                    }
                    (holder.message as TextView).updateLayoutParams<LinearLayout.LayoutParams> {
                        topMargin = DensityUtil.dp(requireContext(), 5f)
                    }
                    originalPriceView.updateLayoutParams<LinearLayout.LayoutParams> {
                        topMargin = DensityUtil.dp(requireContext(), 4f)
                    }
                }
                // This is the reverse of priceText: mode 0 puts the per-day text here, while other
                // modes put the plain price here.
                val dayPrice = if (priceMode == 0) {
                    product.day_price.ifBlank { product.price_description.ifBlank { product.subtitle.ifBlank { "¥" + product.price.toMoneyText() } } }
                } else {
                    "¥" + product.price.toMoneyText()
                }
                val dayPriceView = holder.button as TextView
                // Auto-sizing needs the measured width and height, so it runs after this view's
                // first layout.
                dayPriceView.doOnLayout { (holder.button as TextView).autoSizeText(dayPrice) }
                // header_tag is preferred; badge is used when header_tag is blank. A blank result
                // hides the badge.
                val badge = product.header_tag.ifBlank { product.badge }
                val badgeView = holder.secondaryButton as TextView
                badgeView.text = badge
                badgeView.visibility = if (!badgeView.text.isBlank()) View.VISIBLE else View.GONE
                // The badge may be at most the card width minus 12 dp. It is shifted right and up
                // so it overhangs the card's top edge, with a slightly different offset when
                // selected.
                badgeView.maxWidth = cardWidth - DensityUtil.dp(requireContext(), 12f)
                badgeView.translationX = DensityUtil.dp(requireContext(), if (selectedOption) 12f else 11f).toFloat()
                badgeView.translationY = -DensityUtil.dp(requireContext(), if (selectedOption) 10f else 11f).toFloat()
                badgeView.setTextColor(if (selectedOption) Color.WHITE else "#B3357C".toColorInt())
                badgeView.setRoundedBackground(if (selectedOption) "#FF5DC0" else "#FFE0F1", radius = 15)
                row.addView(holder.frame as FrameLayout)
            }
        }

        // Selection, method and products decide this row's contents and highlight, so any change
        // to them rebuilds it.
        val paymentKey = Triple(state.selectedId, state.method, state.products)
        if (this.paymentKey != paymentKey) {
            this.paymentKey = paymentKey
            val row = root.paymentRow
            loadImagesInto(row)
            row.removeAllViews()
            // Only the raw values WECHAT and ALIPAY are kept, in the product's order, and
            // duplicates are dropped; any other value is ignored.
            val paymentMethods = state.findSelectedProduct()?.payment_methods.orEmpty()
                .filter { raw -> raw == "WECHAT" || raw == "ALIPAY" }
                .distinct()
            // The row is hidden when the selected product offers neither method or when an error
            // is shown.
            row.visibility =
                if (paymentMethods.isNotEmpty() && state.error.isBlank()) View.VISIBLE else View.GONE
            paymentMethods.forEachIndexed { index, method ->
                val itemView = layoutInflater.inflate(R.layout.camera_membership_payment, row, false)
                val icon = ViewBindings.findChildViewById<ImageView>(itemView, R.id.r)
                    ?: throw missingView(itemView, R.id.r)
                val check = ViewBindings.findChildViewById<ImageView>(itemView, R.id.backButton)
                    ?: throw missingView(itemView, R.id.backButton)
                val label = ViewBindings.findChildViewById<TextView>(itemView, R.id.state_model_layout_ready)
                    ?: throw missingView(itemView, R.id.state_model_layout_ready)
                val card = itemView as LinearLayout
                val selectedMethod = state.method == method
                val height = DensityUtil.dp(requireContext(), 35f)
                // Width 0 with weight 1 splits the row equally among the methods; every card after
                // the first gets a 10 dp start gap.
                val params = LinearLayout.LayoutParams(0, height, 1f)
                if (index > 0) params.marginStart = DensityUtil.dp(requireContext(), 10f)
                card.layoutParams = params
                // The selected method gets a pink fill and border, the others white with a pale
                // border, and each card has corner radius 23.
                card.setBorderedBackground(
                    if (selectedMethod) "#FFF3FA" else "#FFFFFF",
                    23,
                    if (selectedMethod) "#F9BADB" else "#EEE6EB",
                )
                label.text = if (method == "WECHAT") "微信支付" else "支付宝支付"
                check.isSelected = selectedMethod
                card.isSelected = selectedMethod
                card.contentDescription = label.text
                ImageLoader(Glide.with(this)).load(
                    icon,
                    DensityUtil.assetUrl(if (method == "WECHAT") "mq_payment_wechat_pay.png" else "mq_payment_alipay.png"),
                    true,
                )
                // A tap only stores the method; the changed paymentKey then rebuilds the row with
                // the new highlight.
                card.setOnClickListener {
                    viewModel.updateState { current -> current.copy(method = method) }
                }
                row.addView(card)
            }
        }

        val outcome = state.outcome
        // Any outcome other than NONE shows the result overlay, which handleBackPress or its
        // buttons dismiss.
        val showResult = outcome != PaymentResultType.NONE
        val controls = root.controls
        (controls.frame as FrameLayout).visibility = if (showResult) View.VISIBLE else View.GONE
        // RenderEffect exists only from API 31. Passing null when no result is shown removes an
        // earlier blur from the footer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            var effect: RenderEffect? = null
            if (showResult) {
                effect = RenderEffect.createBlurEffect(
                    DensityUtil.dp(requireContext(), 5f).toFloat(),
                    DensityUtil.dp(requireContext(), 5f).toFloat(),
                    Shader.TileMode.CLAMP,
                )
            }
            root.footer.setRenderEffect(effect)
        }

        if (showResult) {
            val paid = outcome == PaymentResultType.PAID
            // Paid shows the purchased title and the payment message and hides the secondary
            // button. Otherwise the button label depends on whether the outcome is pending or a
            // plain failure.
            val pending = outcome == PaymentResultType.PENDING
            (controls.title as TextView).text = if (paid) "恭喜开通${state.purchasedTitle}" else "未完成会员购买"
            (controls.message as TextView).text = if (paid) state.paymentMessage else "支付遇到问题？可以联系客户协助处理"
            (controls.secondaryButton as TextView).visibility = if (paid) View.GONE else View.VISIBLE
            (controls.button as TextView).text = if (paid) "确定" else if (pending) "继续查询" else "重新支付"
            // The result image is a crown or regret asset under camera/membership, chosen by
            // whether the payment went through.
            ImageLoader(Glide.with(this)).load(
                controls.image as ImageView,
                "file:///android_asset/camera/membership/result-${if (paid) "crown" else "regret"}.webp",
                true,
            )
        }

        // Re-applied on every render: status bar icons drawn light, navigation bar icons drawn
        // dark, and the navigation bar transparent.
        val window = requireActivity().window
        val compat = WindowInsetsControllerCompat(window, root.frame)
        compat.isAppearanceLightStatusBars = false
        compat.isAppearanceLightNavigationBars = true
        requireActivity().window.navigationBarColor = Color.TRANSPARENT
    }

    /**
     * Sizes frame3 so that the space left over in the scroller goes to the header, and sets the
     * panel's bottom margin from the frame height.
     */
    fun updateLayoutHeights() {
        val root = binding ?: return
        val desiredHeight = run {
            // Cap: frame width plus 150 dp; it is used alone while the scroller or content is not
            // yet measured.
            val threeTwoHeight = root.frame.width + DensityUtil.dp(requireContext(), 150f)
            if (root.content.height <= 0 || root.scrollView.height <= 0) {
                threeTwoHeight
            } else {
                (DensityUtil.dp(requireContext(), 190f) + root.scrollView.height - root.content.height)
                    .coerceIn(root.frame.width, threeTwoHeight)
            }
        }
        // Setting layout params asks for a new layout, which fires the layout listeners that call
        // this method again; writing only on a real change stops that loop.
        if (root.frame3.layoutParams.height != desiredHeight) {
            root.frame3.updateLayoutParams<ViewGroup.LayoutParams> { height = desiredHeight }
        }
        val frameHeightDp = root.frame.height / resources.displayMetrics.density
        // The bottom margin follows the frame height. At 800 dp: 48 − 22.64 = 25.36, then minus 12
        // gives 13.36 dp. At 600 dp: 13.36 is raised to 16, giving 4 dp.
        val panelBottomDp = (frameHeightDp * 0.06f - 22.64f).coerceIn(16f, 28f) - 12
        val panelBottom = DensityUtil.dp(requireContext(), panelBottomDp)
        val panel = root.panel
        val lp = panel.layoutParams as LinearLayout.LayoutParams
        // Same guard as above: the params are written only when the margin actually changes, so
        // the layout listeners do not loop.
        if (lp.bottomMargin != panelBottom) {
            panel.updateLayoutParams<LinearLayout.LayoutParams> {
                bottomMargin = panelBottom
            }
        }
    }

    /**
     * Builds a centered text view with no font padding; the size is in sp, because the textSize
     * setter takes sp, and the color is parsed from hex.
     */
    fun createTextView(textSize: Int, text: String, color: String): TextView {
        val view = TextView(requireContext())
        view.text = text
        view.textSize = textSize.toFloat()
        view.setTextColor(Color.parseColor(color))
        view.gravity = Gravity.CENTER
        view.includeFontPadding = false
        return view
    }

    /**
     * Releases the video, clears the binding and resets every cache key, so a later view is built
     * from scratch instead of keeping rows tied to the old hierarchy.
     */
    override fun onDestroyView() {
        binding?.video?.release()
        loadImagesInto(binding?.frame)
        binding = null
        products = null
        benefitsKey = null
        paymentKey = null
        benefitViews.clear()
        savedState = emptyList()
        stateVersion = 0
        super.onDestroyView()
    }

    /**
     * Fits a price text on one line in this view: the number part is large and the text before and
     * after it is smaller, and all sizes are scaled by the largest factor that still fits.
     */
    fun TextView.autoSizeText(text: String) {
        // One pixel is kept in reserve on each axis, and both limits are held at 1 or more so
        // StaticLayout never gets a zero width.
        val availableWidth = width - compoundPaddingLeft - compoundPaddingRight - DensityUtil.dp(context, 1f)
        val safeWidth = availableWidth.coerceAtLeast(1)
        val safeHeight = (height - compoundPaddingTop - compoundPaddingBottom - DensityUtil.dp(context, 1f))
            .coerceAtLeast(1)
        // Splits off the first number: ¥12.5/day gives prefix ¥, number 12.5 and suffix /day. Text
        // with no digits does not match, and split is null.
        val split = Pattern.compile("^(.*?)(\\d+(?:\\.\\d+)?)(.*)$").matcher(text)
            .takeIf(Matcher::matches)
        val prefixLength = split?.group(1)?.length ?: 0
        // numberLength is the end index of the number, here 1 + 4 = 5. With no match it is the
        // whole length, so the whole text is styled as the number.
        val numberLength = split?.let { it.group(2).length + prefixLength } ?: text.length
        // Binary search for the largest scale that still fits on a single line.
        var min = 0f
        var max = 1f
        // Fourteen halvings of the range 0..1 fix the scale to within 1/16384. min always holds a
        // scale that fit, or 0 if none did.
        repeat(14) {
            val progress = (min + max) / 2f
            val value = buildTitleSpans(text, prefixLength, split, numberLength, progress)
            val textPaint = TextPaint(paint)
            val layout = StaticLayout.Builder.obtain(value, 0, value.length, textPaint, safeWidth)
                .setIncludePad(includeFontPadding)
                .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layout.setUseLineSpacingFromFallbacks(isFallbackLineSpacing)
            }
            val built = layout.build()
            // A scale fits only if the layout has one line that is within both the width and the
            // height limits.
            val fits = built.lineCount == 1 && built.height <= safeHeight && built.getLineWidth(0) <= safeWidth
            if (fits) min = progress else max = progress
        }
        // Applies the last scale that fit; if none fit, min is 0 and every span drops to the 1 px
        // floor.
        this.text = buildTitleSpans(text, prefixLength, split, numberLength, min)
    }

    /**
     * Sets absolute pixel sizes for the prefix, number and suffix ranges, each size scaled by
     * scale.
     */
    fun TextView.buildTitleSpans(
        text: String,
        prefixLength: Int,
        split: Matcher?,
        numberLength: Int,
        scale: Float,
    ): SpannableString {
        val value = SpannableString(text)
        // Converts an sp-style size through DensityUtil.dp, scales it, and keeps at least 1 px.
        fun size(sp: Int) = (DensityUtil.dp(context, sp.toFloat()) * scale).toInt().coerceAtLeast(1)
        fun apply(size: Int, start: Int, end: Int) {
            // Empty ranges are skipped, such as a missing prefix or suffix.
            if (end > start) value.setSpan(AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        apply(size(12), 0, prefixLength)
        // The number is 32 at full scale. It drops to 28 when the suffix is longer than two
        // characters (the suffix then drops from 12 to 10), and to 21 when the text had no number
        // at all.
        apply(size(if (split == null) 21 else if (split.group(3).length > 2) 28 else 32), prefixLength, numberLength)
        apply(size(if (split != null && split.group(3).length > 2) 10 else 12), numberLength, value.length)
        return value
    }

    // the forms in which the listeners, collectors and binders reach the fragment
    fun getViewModel() = viewModel
    fun renderTerms(state: MembershipState) = render(state)
    fun rebuildButtons() = render(viewModel.uiState.value)
    /**
     * Builds a SaveProductCoroutine for this fragment, activity and event, and suspends until
     * invoking it returns.
     */
    suspend fun runBootstrapTask(activity: androidx.fragment.app.FragmentActivity, event: PurchaseEvent) =
        SaveProductCoroutine(this, activity, event)()
}
