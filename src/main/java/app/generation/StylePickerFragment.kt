/*
 * Sets up the feature page's views and listeners once in onViewCreated, then redraws them from
 * each FeatureStageState in render. render compares each state with the one drawn before, so the
 * options adapter and the preview images are rebuilt only when they changed. Clicks go to
 * MenuClickListener kinds, option taps to ItemClickListener or OptionHandler, and prompt edits go
 * back to the view model through ParamModelUpdater. The back button calls onCloseRequested, which
 * closes the consent modal, steps portrait back through its views or pops the page. onDestroyView
 * stops the autoplay and clears the binding, adapter and last state, and render and the layout
 * helpers do nothing while the binding is null.
 */
package app.generation

import android.animation.ValueAnimator
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.flow.MultiClickListener
import app.flow.PairModelUpdater
import app.flow.ParamModelUpdater
import app.image.ImageLoader
import app.playback.PlaybackControls
import app.util.DensityUtil
import com.bumptech.glide.Glide
import com.selrelio.caxjmeiqu.MainActivity
import com.selrelio.caxjmeiqu.R
import com.selrelio.core.model.HairColor
import com.selrelio.core.model.PageOption
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The feature page (portrait, gender, repair, hair, imageVideo; argument "kind", and "source" for
 * the task source). It hosts FeatureViewModel, renders FeatureStageState through StateRenderer,
 * routes the view model's events through ActionRouter and runs the kind's preview autoplay
 * (CompareProgressAnimator) while resumed.
 */
class StylePickerFragment : Fragment(R.layout.fragment_style_picker) {

    /**
     * The factory comes from DeferredAction kind 0; the view model is scoped to this fragment and
     * created on first access.
     */
    val viewModel: FeatureViewModel by viewModels { DeferredAction(this, 0).invoke() as ViewModelProvider.Factory }

    /** Item clicks and manual slider moves push this 3.5 s ahead, pausing the autoplay. */
    @JvmField var startTime = 0L

    /** The hair preview image shown (0..2). */
    @JvmField var selectedIndex = 0

    /** The compare animation started from a label tap. */
    @JvmField var animator: ValueAnimator? = null

    /**
     * Null before onViewCreated and after onDestroyView; render, showIndicator and both layout
     * helpers return early then.
     */
    var controls: PlaybackControls? = null
    var contentView: View? = null
    /**
     * The single autoplay job; startObserving cancels any earlier one before launching a new one.
     */
    private var playbackJob: Job? = null
    private var adapter: PageOptionAdapter? = null
    /**
     * The adapter is built on this same list, so render clears and refills it instead of replacing
     * it.
     */
    private val shownOptions = ArrayList<PageOption>()
    /**
     * The state drawn last, used to detect a changed view step and a changed selected style.
     */
    private var rendered: FeatureStageState? = null

    /**
     * Registered while the fragment is constructed, as registerForActivityResult requires before
     * the fragment is created; picked URIs go to PickedUriListener.
     */
    val pickImageLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia(), PickedUriListener(this) as ActivityResultCallback<Uri?>)

    /**
     * An absent kind argument gives the empty string, which matches none of the kind checks below.
     */
    val kind: String get() = requireArguments().getString("kind").orEmpty()

    fun getFeatureKey(): String = kind

    fun featureKind(): String = kind

    /** Dark status and navigation icons everywhere but on the black full-screen portrait style. */
    fun usesLightBars(): Boolean = !(kind == "portrait" && rendered?.view == 4)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = PlaybackControls.bind(view)
        controls = b
        contentView = view
        b.root.background = DividerDrawable(b)
        b.title.text = FeatureViewModel.featureTitle(viewModel)
        b.back.setOnClickListener { onCloseRequested() }
        b.works.setOnClickListener(MenuClickListener(this, 13))
        b.generate.setOnClickListener(MenuClickListener(this, 0))
        b.pick.setOnClickListener(MenuClickListener(this, if (kind == "portrait") 9 else 5))
        b.hairOpen.setOnClickListener(MenuClickListener(this, 8))
        b.hairClose.setOnClickListener(MenuClickListener(this, 12))
        b.reference.setOnClickListener(MenuClickListener(this, 11))
        b.modalClose.setOnClickListener(MenuClickListener(this, 16))
        // A tap retries only while an error is shown; while the page is only loading it does
        // nothing.
        b.status.setOnClickListener { if (viewModel.uiState.value.error.isNotBlank()) viewModel.restartLoading() }
        b.prompt.onFocusChangeListener = FocusShiftListener(view, this)
        b.prompt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // render sets the prompt text from the state, which fires this watcher; since the
                // text then equals the state, nothing is sent back and the update does not loop.
                if (s.toString() != viewModel.uiState.value.prompt) viewModel.updateState(ParamModelUpdater(s.toString(), 7))
            }
        })
        b.compare.onManual = DeferredAction(this, 1)
        b.compare.onLabel = PairModelUpdater(this, 2, b.compare)
        b.compare.setCompareEnabled(kind == "gender" || kind == "repair")
        b.compare.repairMode = kind == "repair"
        b.root.addOnLayoutChangeListener(LayoutChangeListener(this, 0))
        b.bottom.frame.addOnLayoutChangeListener(LayoutChangeListener(this, 1))
        // Tied to the view lifecycle owner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                DeferredAction(this@StylePickerFragment, 4).invoke()
            }
        })
        // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { LifecycleResumeLoop(b) }
    }

    /** Draws one state: options of the group, the preview, the photo slots, the hair panel and the buttons. */
    fun render(state: FeatureStageState) {
        // With no binding nothing is drawn and the state is not stored as rendered.
        val b = controls ?: return
        // previous is read before rendered is replaced, so the checks below can compare the old
        // and new view step and selected style.
        val previous = rendered
        rendered = state
        val portrait = kind == "portrait"
        val selected = state.findSelectedOption()
        // Options: portrait steps 1 and 4 show the cards of the group or the chosen style; the
        // other steps and kinds a carousel of covers.
        val style = if (!portrait) 0 else when (state.view) {
            // Portrait at view 1 uses style 1, a vertical list; view 4 uses style 2; any other
            // view, and every other kind, uses a horizontal carousel of style 0.
            1 -> 1
            4 -> 2
            else -> 0
        }
        // Portrait at view 4 lists only the selected option, or nothing when none is selected;
        // other portrait views list the current group.
        val list = if (portrait && state.view == 4) listOfNotNull(selected) else if (portrait) state.filterByGroup() else state.options
        // An equal style and list keeps the existing adapter and layout manager.
        if (adapter?.style != style || shownOptions != list) {
            shownOptions.clear()
            // Any entry that is not a PageOption is dropped.
            shownOptions.addAll(list.filterIsInstance<PageOption>())
            // Portrait at view 1 gets handler 0 and at view 4 handler 1; non-portrait kinds use 3,
            // which goes to ItemClickListener instead of OptionHandler.
            val handler = if (!portrait) 3 else when (state.view) {
                1 -> 0
                4 -> 1
                else -> 5 // OptionHandler's default: select, then the cards (2 builds the view model)
            }
            adapter = PageOptionAdapter(this, shownOptions, style, if (portrait) 254 else 150) { option ->
                if (handler == 3) ItemClickListener(this, option, 3).onClick(null) else OptionHandler(this, handler).invoke(option)
            }
            b.options.layoutManager = LinearLayoutManager(requireContext(), if (style == 1) LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL, false)
            b.options.adapter = adapter
        }
        // Group tabs appear only on portrait's view 1.
        renderGroups(b, state, portrait && state.view == 1)
        // Portrait's view 2 hides the options and shows the photo slots instead.
        b.options.visibility = if (portrait && state.view == 2) View.GONE else View.VISIBLE
        b.status.visibility = if (state.loading || state.error.isNotBlank()) View.VISIBLE else View.GONE
        // The error text gets a tap-to-retry suffix; the line is hidden when the page is neither
        // loading nor in error.
        b.status.text = if (state.loading) "加载中…" else state.error + "，点击重试"
        // Preview of the chosen style.
        b.compare.visibility = if (portrait || selected == null) View.GONE else View.VISIBLE
        // Images reload only when the selected item_id changes, so redraws of the same style keep
        // the loaded preview.
        if (selected != null && selected.item_id != previous?.findSelectedOption()?.item_id) {
            val loader = ImageLoader(Glide.with(this))
            // A side without its own image falls back to the cover.
            loader.load(b.compare.before, selected.before?.url ?: selected.getCoverUrl())
            loader.load(b.compare.after, selected.after?.url ?: selected.getCoverUrl())
            // Gender and repair keep their slider position; every other kind resets it to the
            // start.
            if (kind != "gender" && kind != "repair") b.compare.setProgress(0f)
            // The new style starts on its cover image.
            selectedIndex = 0
        }
        b.indicators.visibility = if (kind == "hair" && selected != null) View.VISIBLE else View.GONE
        renderSlots(b, state, selected)
        renderHair(b, state)
        // Buttons and the modal (consent: photos missing, or portrait's confirmation).
        b.pick.visibility = if (portrait && state.view != 2) View.GONE else View.VISIBLE
        b.generate.isEnabled = !state.busy
        // Busy takes precedence over every other label; hair with no photos asks for an upload.
        b.generate.text = when {
            state.busy -> "正在提交…"
            portrait && state.view == 0 -> "开始创作"
            portrait && state.view == 1 -> "选择风格"
            kind == "hair" && state.photos.isEmpty() -> "上传照片换发型"
            else -> "开始制作"
        }
        b.modal.visibility = if (state.consent) View.VISIBLE else View.GONE
        // Photos count as missing when the list is empty or any entry is blank; for example a list
        // of one photo and one blank entry is missing.
        val photosMissing = state.photos.isEmpty() || state.photos.any { it.isBlank() }
        b.modalText.text = if (photosMissing) "请先上传照片" else "确认使用这些照片制作？"
        b.modalPrimary.text = if (photosMissing) "上传照片" else "开始制作"
        // The listener is replaced on each render: kind 15 while photos are missing, kind 10
        // otherwise.
        b.modalPrimary.setOnClickListener(MenuClickListener(this, if (photosMissing) 15 else 10))
        // Only a change of view step refreshes the bars; usesLightBars reads the view from the
        // state just stored.
        if (previous?.view != state.view) (activity as? MainActivity)?.updateSystemBars()
    }

    private fun renderGroups(b: PlaybackControls, state: FeatureStageState, show: Boolean) {
        // Old tabs are removed even when the tabs are about to be hidden, so none stays behind.
        b.groups.removeAllViews()
        b.groups.visibility = if (show) View.VISIBLE else View.GONE
        if (!show) return
        for (name in state.groupNames().filterIsInstance<String>()) {
            val tab = TextView(requireContext())
            tab.text = name
            tab.setPadding(DensityUtil.dpToPx(requireContext(), 14), DensityUtil.dpToPx(requireContext(), 6), DensityUtil.dpToPx(requireContext(), 14), DensityUtil.dpToPx(requireContext(), 6))
            // The current group is drawn white on pink, the others dark grey on light grey.
            val current = name == state.group
            tab.setTextColor(if (current) Color.WHITE else Color.parseColor("#333333"))
            setRoundedBackground(tab, if (current) "#FF5DC0" else "#EEEEEE", 14, null)
            tab.setOnClickListener(NameClickListener(this, name, 0))
            // -2 is WRAP_CONTENT for both width and height.
            b.groups.addView(tab, LinearLayout.LayoutParams(-2, -2).apply { marginEnd = DensityUtil.dpToPx(requireContext(), 8) })
        }
    }

    private fun renderSlots(b: PlaybackControls, state: FeatureStageState, selected: PageOption?) {
        val portrait = kind == "portrait"
        // Portrait shows slots only on view 2; other kinds always show them.
        b.slots.visibility = if (portrait && state.view != 2) View.GONE else View.VISIBLE
        // Portrait gets one slot per min_images, at least one: 3 gives three slots, while a
        // missing rule or 0 gives one; other kinds get one slot.
        val count = if (portrait) maxOf(selected?.input_rule?.min_images ?: 1, 1) else 1
        b.slots.removeAllViews()
        val size = DensityUtil.dpToPx(requireContext(), 72)
        for (i in 0 until count) {
            val slot = ImageView(requireContext())
            slot.scaleType = ImageView.ScaleType.CENTER_CROP
            slot.contentDescription = "照片${i + 1}"
            setRoundedBackground(slot, "#E8E8EE", 12, "#C8C8D0")
            slot.clipToOutline = true
            // Slots beyond the photo list, or holding a blank entry, stay empty.
            val photo = state.photos.getOrNull(i) as String?
            if (!photo.isNullOrBlank()) ImageLoader(Glide.with(this)).load(slot, photo)
            // Each slot's listener gets that slot's index.
            slot.setOnClickListener(SlotClickListener(this, i, 0))
            b.slots.addView(slot, LinearLayout.LayoutParams(size, size).apply { marginEnd = DensityUtil.dpToPx(requireContext(), 10) })
        }
    }

    private fun renderHair(b: PlaybackControls, state: FeatureStageState) {
        val hair = kind == "hair"
        // The open button and the panel exclude each other through referenceOpen, and neither
        // shows outside hair.
        b.hairOpen.visibility = if (hair && !state.referenceOpen) View.VISIBLE else View.GONE
        b.hairPanel.visibility = if (hair && state.referenceOpen) View.VISIBLE else View.GONE
        if (!hair) return
        // A blank reference clears the image, so an earlier one does not stay.
        if (state.reference.isNotBlank()) ImageLoader(Glide.with(this)).load(b.reference, state.reference) else b.reference.setImageDrawable(null)
        // Setting text only when it differs avoids resetting the cursor while the user types.
        if (b.prompt.text.toString() != state.prompt) b.prompt.setText(state.prompt)
        b.colors.removeAllViews()
        for (color in state.colors.filterIsInstance<HairColor>()) {
            val chip = TextView(requireContext())
            chip.text = color.name
            chip.gravity = Gravity.CENTER
            chip.setPadding(DensityUtil.dpToPx(requireContext(), 10), DensityUtil.dpToPx(requireContext(), 4), DensityUtil.dpToPx(requireContext(), 10), DensityUtil.dpToPx(requireContext(), 4))
            // A colour value that does not start with "#" gets a light grey fill; the selected
            // colour gets a pink stroke.
            setRoundedBackground(chip, color.color.takeIf { it.startsWith("#") } ?: "#F2F2F2", 12, if (color.id == state.color) "#FF5DC0" else null)
            chip.setOnClickListener(MultiClickListener(this, 9, color))
            b.colors.addView(chip, LinearLayout.LayoutParams(-2, -2).apply { marginEnd = DensityUtil.dpToPx(requireContext(), 6) })
        }
    }

    /** Hair: shows preview image [index] (cover, before, after of the chosen style) and marks its dot. */
    fun showIndicator(index: Int) {
        val b = controls ?: return
        val option = viewModel.uiState.value.findSelectedOption() ?: return
        selectedIndex = index
        // Index 0 is the cover, 1 before and 2 after, and a missing URL falls back to the cover;
        // an index outside 0..2 throws.
        val url = listOf(option.getCoverUrl(), option.before?.url, option.after?.url)[index] ?: option.getCoverUrl()
        ImageLoader(Glide.with(this)).load(b.compare.after, url, keepCurrent = true)
        b.compare.setProgress(0f)
        for (i in 0 until b.indicators.childCount) {
            // Only the dot at index is pink; every other dot is grey.
            setRoundedBackground(b.indicators.getChildAt(i), if (i == index) "#FF5DC0" else "#D0D0D8", 4, null)
        }
    }

    /**
     * An image counts as ready once any drawable is set on the view.
     */
    fun isImageReady(view: ImageView): Boolean = view.drawable != null

    /** Starts the kind's preview autoplay; it stops with cancelPendingWork. */
    fun startObserving() {
        playbackJob?.cancel()
        playbackJob = viewLifecycleOwner.lifecycleScope.launch { CompareProgressAnimator(this) }
    }

    fun cancelPendingWork() {
        // Both fields are nulled, so a second call does nothing more.
        playbackJob?.cancel()
        playbackJob = null
        animator?.cancel()
        animator = null
    }

    /** The primary action: the same as the generate button. */
    fun onActionRequested() {
        viewModel.onPrimaryClick()
    }

    /** Back: closes the modal, steps back through portrait's views, else leaves the page. */
    fun onCloseRequested() {
        val state = viewModel.uiState.value
        when {
            // An open modal is closed before any step back.
            state.consent -> viewModel.updateState(app.flow.ModelUpdater(21))
            // Returns to the view that VmActionContinuation saved: a saved 4 goes back to 4, while
            // a saved 2 or nothing gives 0.
            kind == "portrait" && state.view == 2 -> viewModel.setView((viewModel.savedState.get<Int>("previousView") ?: 0).takeIf { it != 2 } ?: 0)
            kind == "portrait" && state.view == 4 -> viewModel.setView(1)
            kind == "portrait" && state.view == 1 -> viewModel.setView(0)
            else -> parentFragmentManager.popBackStack()
        }
    }

    override fun onDestroyView() {
        // The autoplay and the animation are stopped before the binding is dropped.
        cancelPendingWork()
        controls = null
        contentView = null
        adapter = null
        rendered = null
        super.onDestroyView()
    }

    companion object {
        /** Sizes the preview to the page: 4:3 of the width, at most 45% of the height. */
        @JvmStatic
        fun applyPreviewLayout(fragment: StylePickerFragment) {
            val b = fragment.controls ?: return
            // For example a 1080 by 2000 px root gives min(810, 900) = 810 px.
            val height = minOf(b.root.width * 3 / 4, b.root.height * 45 / 100)
            // A zero height, as before measuring, is skipped, and so is an unchanged one, so no
            // layout pass is requested for it.
            if (height > 0 && b.compare.layoutParams.height != height) {
                b.compare.layoutParams = b.compare.layoutParams.apply { this.height = height }
            }
        }

        /** Below 700 dp of height the preview gives up more room to the styles. */
        @JvmStatic
        fun applyShortScreenLayout(fragment: StylePickerFragment) {
            val b = fragment.controls ?: return
            // Converts the frame's pixel height to dp by the display density.
            val heightDp = b.bottom.frame.height / fragment.resources.displayMetrics.density
            // A height below 1 dp, as before measuring, or above 700 dp leaves the preview as it
            // is; for example 600 dp at density 3 is 1800 px, giving a preview of 576 px.
            if (heightDp in 1f..700f) {
                b.compare.layoutParams = b.compare.layoutParams.apply { height = b.bottom.frame.height * 32 / 100 }
            }
        }
    }
}
