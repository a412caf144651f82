/*
 * Builds the age preview screen. It binds the layout into a PreviewBinding, styles the views with
 * rounded and gradient drawables, and adds one entry per view-model option to the recycler. The
 * buttons hand their clicks to ActionClickListener. Back and the close button both go through
 * checkConsent, which reads and writes the "photo" and "consent" keys in the view model's
 * savedState. startGenerationIfReady starts a PulseLoopCoroutine, and that coroutine stores each
 * animator it creates in this fragment. cancelPendingWork and onDestroyView stop the loop and the
 * animator, so nothing runs after the view is gone.
 */
package app.generation

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import androidx.core.view.doOnNextLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.binding.FrameBinding
import app.binding.GenerateEntryBinding
import app.binding.PreviewBinding
import toolbar.ToolbarBinding
import app.ui.GradientBorderDrawable
import app.image.ImageLoader
import app.util.DensityUtil as UiUtils
import com.bumptech.glide.Glide
import com.selrelio.caxjmeiqu.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AgeResultFragment : Fragment(R.layout.fragment_generate_age_result) {

    /**
     * Scoped to this fragment, so it lasts across configuration changes but not past the fragment.
     */
    val viewModel: GenerateViewModel by viewModels()

    /**
     * Set in onViewCreated and nulled in onDestroyView; readers check it for null, so calls made
     * after the view is destroyed do nothing.
     */
    var binding: PreviewBinding? = null
    /**
     * The newest pulse animator, written by PulseLoopCoroutine so that cancelPendingWork can stop
     * a fade halfway through.
     */
    var animator: ValueAnimator? = null
    var generationJob: Job? = null
    /**
     * One binding per option, in the same order as viewModel.options; cleared together with the
     * view.
     */
    val pageViews = mutableListOf<GenerateEntryBinding>()

    val photoPicker = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        if (uri != null) {
            // A cancelled pick gives a null uri and leaves the stored photo unchanged;
            // checkConsent clears this same key by writing an empty string.
            viewModel.savedState.set("photo", uri.toString())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // findRequired throws with the resource name for any missing id, so a layout mismatch
        // fails here instead of later as a null view.
        val b = PreviewBinding(
            view as FrameLayout,
            findRequired(view, R.id.back),
            findRequired(view, R.id.closeIcon),
            findRequired(view, R.id.decorIcon),
            findRequired(view, R.id.actionsLayout),
            ToolbarBinding.bind(findRequired(view, R.id.toolbar)),
            findRequired(view, R.id.agegeneratebtn),
            findRequired(view, R.id.layoutActionsScroll),
            findRequired(view, R.id.recycler),
            findRequired(view, R.id.rightImageCardContainer),
            findRequired(view, R.id.complexThreeCircleWrapper),
            findRequired(view, R.id.btn_choose_photo),
            findRequired(view, R.id.centerCircleRing),
            findRequired(view, R.id.btn_take_photo),
            findRequired(view, R.id.txtdiscover),
            findRequired(view, R.id.lightSweepOverlay),
            FrameBinding(findRequired<FrameLayout>(view, R.id.photoModal)),
            findRequired(view, R.id.lab_background_view)
        )
        binding = b

        val context = requireContext()
        // Kept in a local so the same drawable instance can be passed to
        // repeatOnLifecycleCoroutine.
        val background = LabBackgroundDrawable(context)
        b.main.background = background
        ImageLoader(Glide.with(this)).load(b.closeIcon, UiUtils.assetUrl("mq_icon_back_dark.png"), true)
        ImageLoader(Glide.with(this)).load(b.labBackgroundView, UiUtils.assetUrl("mq_age_title_art_v2.png"), true)

        // Colours use #AARRGGBB, so A0 is partly see-through white. The fully transparent fills
        // further down only supply a rounded outline for clipToOutline to clip against.
        b.btnTakePhoto.background = createRoundedBackground(13, "#A0FFFFFF")
        b.btnChoosePhoto.background = createRoundedBackground(16, "#A0FFFFFF")
        b.complexThreeCircleWrapper.background = createRoundedBackground(28, "#00000000")
        b.complexThreeCircleWrapper.clipToOutline = true
        b.rightImageCardContainer.background = createRoundedBackground(24, "#00000000")
        b.rightImageCardContainer.clipToOutline = true
        b.centerCircleRing.background = GradientBorderDrawable(
            intArrayOf(Color.parseColor("#071510"), Color.parseColor("#1E3D32")),
            floatArrayOf(0f, 1f),
            angleDeg = 100f,
            corner = 28f,
            ctx = context
        )
        b.txtdiscover.background = createRoundedBackground(26, "#FFF0F8")
        b.agegeneratebtn.background = createRoundedBackground(26, "#FF5DC0")
        b.toolbar.root.background = createRoundedBackground(32, "#FFF8FC")
        b.toolbar.primaryButton.background = createRoundedBackground(26, "#FF5DC0")
        // The gradient is transparent outside the 0.28–0.65 stops, so only a diagonal band shows;
        // cancelPendingWork sets its alpha to 0.
        b.lightSweepOverlay.background = GradientBorderDrawable(
            intArrayOf(Color.TRANSPARENT, Color.parseColor("#22CAFFEE"), Color.parseColor("#CCFFFFFF"), Color.parseColor("#77B1FFEF"), Color.TRANSPARENT),
            floatArrayOf(0.28f, 0.38f, 0.47f, 0.52f, 0.65f),
            angleDeg = 105f,
            corner = 0f,
            ctx = context
        )

        // The heights depend on measured sizes, so they are set now if a layout is already done,
        // and otherwise after the next layout pass.
        b.complexThreeCircleWrapper.let { container ->
            if (container.isLaidOut && !container.isLayoutRequested) {
                // Screens under 740dp tall count as compact. For example, a 350px-wide wrapper
                // becomes 350/1.75 = 200px tall when compact, and about 225px otherwise.
                val compactHeight = view.height / resources.displayMetrics.density < 740f
                val h = container.width / if (compactHeight) 1.75f else 1.55f
                container.updateLayoutParams { height = h.toInt() }
                b.labBackgroundView.updateLayoutParams {
                    // This keeps the art at 263/1195 of 90% of the width left after 60dp. At width
                    // 1080 and density 3: (1080-180)*0.9 = 810, and 810*263/1195 ≈ 178px.
                    height = ((view.width - UiUtils.dp(context, 60)) * 0.9f * 263 / 1195).toInt()
                }
            } else container.doOnNextLayout {
                val compactHeight = b.main.height / resources.displayMetrics.density < 740f
                val h = it.width / if (compactHeight) 1.75f else 1.55f
                b.complexThreeCircleWrapper.updateLayoutParams { height = h.toInt() }
                b.labBackgroundView.updateLayoutParams {
                    height = ((b.main.width - UiUtils.dp(context, 60)) * 0.9f * 263 / 1195).toInt()
                }
            }
        }

        // The index is captured for the click handler, so viewModel.select gets the entry's
        // position in options.
        viewModel.options.forEachIndexed { index, option ->
            val item = layoutInflater.inflate(R.layout.item_generate_entry, b.recycler, false)
            val itemBinding = GenerateEntryBinding(
                item as FrameLayout,
                findRequired(item, R.id.layout),
                findRequired(item, R.id.leading),
                findRequired(item, R.id.pic),
                findRequired(item, R.id.ins),
                findRequired(item, R.id.desc)
            )
            // Only the last entry loses its bottom margin, so the list ends flush with its
            // container.
            if (index == viewModel.options.lastIndex) itemBinding.root.updateLayoutParams<LinearLayout.LayoutParams> {
                bottomMargin = 0
            }
            ImageLoader(Glide.with(this)).load(itemBinding.pic, option.cover?.url)
            itemBinding.pic.background = createRoundedBackground(15, "#00000000")
            itemBinding.pic.clipToOutline = true
            // Only feature_code "AGE_OLDER" gets the first label; every other code, including
            // null, gets the second.
            itemBinding.ins.text = if (option.feature_code == "AGE_OLDER") "看看未来模样" else "回到年少时光"
            itemBinding.desc.text = option.name
            itemBinding.leading.background = createRoundedBackground(12, "#20AC98", "#FFFFFF")
            itemBinding.leading.translationZ = UiUtils.dp(context, 8).toFloat()
            item.contentDescription = option.name
            item.setOnClickListener { viewModel.select(index) }
            pageViews += itemBinding
            b.recycler.addView(item)
        }

        // Each button gets its own ActionClickListener index from 0 to 6, which decides the action
        // inside that listener.
        b.closeIcon.setOnClickListener(ActionClickListener(this, 0))
        b.btnTakePhoto.setOnClickListener(ActionClickListener(this, 4))
        b.centerCircleRing.setOnClickListener(ActionClickListener(this, 2))
        b.agegeneratebtn.setOnClickListener(ActionClickListener(this, 3))
        b.txtdiscover.setOnClickListener(ActionClickListener(this, 1))
        b.toolbar.primaryButton.setOnClickListener(ActionClickListener(this, 5))
        b.toolbar.secondaryButton.setOnClickListener(ActionClickListener(this, 6))

        // The callback is tied to viewLifecycleOwner, so it is removed with the view. Because it
        // is always enabled, Back never reaches the default handling; checkConsent decides whether
        // to pop.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = checkConsent()
        })
        // Runs in the view lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycleCoroutine(this@AgeResultFragment, b, context, background)
        }
    }

    private fun <T : View> findRequired(root: View, id: Int): T =
        root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    fun startGenerationIfReady() {
        // Runs before the early returns, so an old pulse stops even when no new one starts.
        cancelPendingWork()
        val b = binding ?: return
        // No pulse starts while a photo is set, while consent is showing, or before the fragment
        // is RESUMED.
        if (viewModel.photo.value.isNotBlank() || viewModel.consent.value || lifecycle.currentState < Lifecycle.State.RESUMED) return
        generationJob = viewLifecycleOwner.lifecycleScope.launch {
            // It gets this job's own scope, so cancelling generationJob ends the loop's isActive
            // checks.
            PulseLoopCoroutine(this@AgeResultFragment, b, this).run()
        }
    }

    // Closes the consent step first, then clears a pending photo, then leaves the screen.
    fun checkConsent() {
        if (viewModel.consent.value) {
            viewModel.savedState.set("consent", false)
            return
        }
        // With consent closed and consentFlow true, neither branch runs, so Back does nothing.
        if (viewModel.photo.value.isNotBlank() && !viewModel.consentFlow.value) viewModel.savedState.set("photo", "")
        else if (!viewModel.consentFlow.value) parentFragmentManager.popBackStack()
    }

    /**
     * radiusDp is converted to pixels; Color.parseColor throws on a malformed string; a 2dp stroke
     * is added only when strokeColor is given.
     */
    fun createRoundedBackground(radiusDp: Int, color: String, strokeColor: String? = null) = GradientDrawable().apply {
        setColor(Color.parseColor(color))
        cornerRadius = UiUtils.dp(requireContext(), radiusDp).toFloat()
        if (strokeColor != null) setStroke(UiUtils.dp(requireContext(), 2), Color.parseColor(strokeColor))
    }

    /**
     * Calling it more than once has the same result, because both references are nulled after they
     * are cancelled.
     */
    fun cancelPendingWork() {
        generationJob?.cancel()
        generationJob = null
        animator?.cancel()
        animator = null
        // Hides the sweep band so an animator cancelled mid-fade does not leave it showing.
        binding?.lightSweepOverlay?.alpha = 0f
    }

    /** The close button: the same steps as Back. */
    fun close() = checkConsent()

    /** Restarts the before/after pulse after the choice or the photo changed. */
    fun refreshPreview() = startGenerationIfReady()

    override fun onDestroyView() {
        // This must come before binding is nulled, because cancelPendingWork resets the overlay
        // through binding.
        cancelPendingWork()
        // Only direct ImageView children of main are cleared; images nested deeper, such as entry
        // covers, are not.
        binding?.main?.children?.filterIsInstance<ImageView>()?.forEach { Glide.with(this).clear(it) }
        pageViews.clear()
        binding = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun refreshUi(fragment: AgeResultFragment) = fragment.startGenerationIfReady()
    }
}
