/*
 * Builds and fills thumbnail items for a list of page options in a RecyclerView.
 * onCreateViewHolder inflates one layout and looks up its five child views into a
 * ThumbnailBinding. It then restyles those views in code according to the style fixed at
 * construction, so every holder of one adapter looks alike and no view types are used.
 * onBindViewHolder maps the adapter position back into the options list through getRealPosition,
 * sets the name, starts the cover load and attaches two click listeners. onViewRecycled cancels
 * that load.
 */
package app.generation

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.doOnNextLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.image.ImageLoader
import app.ui.GradientBorderDrawable
import app.util.DensityUtil.dpToPx
import com.bumptech.glide.Glide
import com.selrelio.caxjmeiqu.R
import com.selrelio.core.model.PageOption

/**
 * RecyclerView adapter that shows style covers.
 *
 * [style] picks one of three item layouts:
 *
 *   - **0** — fixed-size rounded cover with a translucent bottom bar
 *     holding the name and the action label.
 *   - **1** — full-width card whose cover keeps a 3:4 ratio, with a
 *     white bar and "选择此风格 ›" underneath.
 *   - **2** — cover fitted on black, with a gradient bar and a
 *     "开始制作" button.
 *
 * With style 0 and more than one option the item count is
 * `Int.MAX_VALUE` and [getRealPosition] wraps positions back into
 * the list, so the carousel loops.
 */
class PageOptionAdapter : RecyclerView.Adapter<ItemHolder> {

    /**
     * The caller's list is kept as given, not copied, and both the item count and every position
     * lookup read it directly.
     */
    val options: ArrayList<PageOption>
    /**
     * Fixed for the adapter's lifetime. Values 0, 1 and 2 select the styling branches in
     * onCreateViewHolder, and any other value leaves the inflated layout as it is.
     */
    val style: Int
    /**
     * Only the style 0 branch reads this, to set the cover box height and, through a 237:310
     * ratio, its width.
     */
    val coverHeight: Int
    @JvmField val listener: (PageOption) -> Unit
    /**
     * Scopes the Glide requests that load and clear covers to this fragment.
     */
    val fragment: StylePickerFragment

    /**
     * [coverHeight] is the cover height in dp used by style 0; the
     * shorter constructor uses 254.
     */
    constructor(
        fragment: StylePickerFragment,
        list: ArrayList<PageOption>,
        style: Int,
        coverHeight: Int,
        cl: (PageOption) -> Unit
    ) {
        this.fragment = fragment
        this.options = list
        this.style = style
        this.listener = cl
        this.coverHeight = coverHeight
    }

    constructor(
        fragment: StylePickerFragment,
        list: ArrayList<PageOption>,
        style: Int,
        cl: (PageOption) -> Unit
    ) : this(fragment, list, style, 254, cl)

    /**
     * Style 0 with at least two options reports [Int.MAX_VALUE] so the
     * list can be scrolled endlessly; otherwise the real count is used.
     */
    override fun getItemCount(): Int = if (style == 0 && options.size > 1) {
        Int.MAX_VALUE
    } else {
        options.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // With the looping count, positions far beyond the list size arrive here; with three
        // options, position 7 binds options[1].
        val option = options[getRealPosition(position)]
        val binding = holder.binding
        binding.label3.text = option.name
        // A new ImageLoader is built on each bind around a Glide request manager tied to the
        // fragment, so the load follows that fragment's lifecycle.
        val loader = ImageLoader(Glide.with(fragment))
        val imageView = binding.label2
        val coverUrl = option.getCoverUrl()
        loader.load(imageView, coverUrl)
        // The whole item and the action label get separate listeners, told apart by the last
        // argument (0 or 1), and both carry the bound option.
        binding.root.setOnClickListener(PageOptionClickListener(this, option, 0))
        binding.label.setOnClickListener(PageOptionClickListener(this, option, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        // Inflated without attaching to the parent, since RecyclerView adds the item view itself.
        val app_page_option = LayoutInflater.from(parent.context).inflate(R.layout.thumbnail_, parent, false)
        // Before each lookup, missingId is set to the id about to be looked up, so when a lookup
        // returns null the exception at the end names exactly that view.
        var missingId = R.id.label
        val label = ViewBindings.findChildViewById<TextView?>(app_page_option, R.id.label)
        if (label != null) {
            missingId = R.id.label_bar
            val label_bar = ViewBindings.findChildViewById<LinearLayout?>(app_page_option, R.id.label_bar)
            if (label_bar != null) {
                missingId = R.id.label_box
                val label_box = ViewBindings.findChildViewById<FrameLayout?>(app_page_option, R.id.label_box)
                if (label_box != null) {
                    missingId = R.id.label2
                    val label2 = ViewBindings.findChildViewById<ImageView?>(app_page_option, R.id.label2)
                    if (label2 != null) {
                        missingId = R.id.label3
                        val label3 = ViewBindings.findChildViewById<TextView?>(app_page_option, R.id.label3)
                        if (label3 != null) {
                            // The layout root is cast to FrameLayout, so the inflated layout's
                            // root must be one.
                            val thumbnailBinding = ThumbnailBinding(
                                app_page_option as FrameLayout,
                                label,
                                label_bar,
                                label_box,
                                label2,
                                label3
                            )
                            val context = parent.context
                            // Style 1 starts as a full-width item 290 dp tall, and the style 1
                            // block below replaces that height once the item width is known.
                            if (style == 1) {
                                val imageHeightPx = dpToPx(context, 290f)
                                app_page_option.setLayoutParams(RecyclerView.LayoutParams(-1, imageHeightPx))
                            }
                            if (style == 0) {
                                val labelBoxLayoutParams =
                                    label_box.getLayoutParams() as FrameLayout.LayoutParams
                                val height = coverHeight
                                // The width keeps the 237:310 cover ratio, with integer division
                                // done in dp before conversion; for the default 254 dp, 254 × 237
                                // / 310 = 194 dp wide.
                                labelBoxLayoutParams.width = dpToPx(context, ((height * 237) / 310).toFloat())
                                labelBoxLayoutParams.height = dpToPx(context, height.toFloat())
                                labelBoxLayoutParams.gravity = Gravity.CENTER
                                label_box.setLayoutParams(labelBoxLayoutParams)
                                setRoundedBackground(
                                    label_box,
                                    null,
                                    28,
                                    null
                                )
                                // Clips the children to the box outline, which follows the rounded
                                // background just set, so the cover image gets the same corners.
                                label_box.setClipToOutline(true)
                                // Soft-white pill spanning the full-width bottom strip.
                                setRoundedBackground(
                                    label_bar,
                                    "#DFFFFFFF", // 87% white
                                    23,
                                    null
                                )
                                // The bar fills the box width less 10 dp on each side, is 60 dp
                                // tall and sits 10 dp above the bottom edge.
                                val labelBarLayoutParams = label_bar.layoutParams as FrameLayout.LayoutParams
                                labelBarLayoutParams.width = -1
                                labelBarLayoutParams.height = dpToPx(context, 60f)
                                labelBarLayoutParams.gravity = Gravity.BOTTOM
                                labelBarLayoutParams.setMargins(
                                    dpToPx(context, 10f),
                                    0,
                                    dpToPx(context, 10f),
                                    dpToPx(context, 10f)
                                )
                                label_bar.setLayoutParams(labelBarLayoutParams)
                                label_bar.setOrientation(LinearLayout.HORIZONTAL)
                                label_bar.setGravity(Gravity.CENTER_VERTICAL)
                                label_bar.setPadding(
                                    dpToPx(context, 14f),
                                    0,
                                    dpToPx(context, 14f),
                                    0
                                )
                                // Name takes the remaining width; the action label sits at the end.
                                label3.setLayoutParams(LinearLayout.LayoutParams(0, -2, 1.0f))
                                // The action label wraps its own text, with a 4 dp gap after the
                                // name.
                                val labelLayoutParams =
                                    LinearLayout.LayoutParams(-2, -2)
                                labelLayoutParams.marginStart = dpToPx(context, 4f)
                                label.setLayoutParams(labelLayoutParams)
                                label.setGravity(Gravity.CENTER)
                                label_box.setElevation(
                                    dpToPx(context, 6f).toFloat()
                                )
                            }
                            if (style == 1) {
                                setRoundedBackground(label_box, null, 17, null)
                                label_box.setClipToOutline(true)
                                // -1 is the int form of opaque white, 0xFFFFFFFF.
                                label_bar.setBackgroundColor(-1)
                                val labelBarPaddingHorizontalPx = dpToPx(context, 12f)
                                label_bar.setPadding(
                                    labelBarPaddingHorizontalPx,
                                    dpToPx(context, 8f),
                                    labelBarPaddingHorizontalPx,
                                    dpToPx(context, 13f)
                                )
                                label.setText("选择此风格 ›")
                                label3.setTextSize(15.0f)
                                label3.setIncludeFontPadding(false)
                                label.setIncludeFontPadding(false)
                                // The cover height depends on the measured item width, which is
                                // only valid after layout. If the view is laid out with no pending
                                // request, it is sized now; otherwise sizing waits for the next
                                // layout pass.
                                if (app_page_option.isLaidOut() && !app_page_option.isLayoutRequested()) {
                                    // Height is width ÷ 0.75, a 3:4 width-to-height cover; a 300
                                    // px wide item gets a 400 px cover and a total item height of
                                    // 400 px + 62 dp.
                                    val imageHeightPx = (app_page_option.getWidth() / 0.75f).toInt()
                                    // Layout params are only replaced when the value differs,
                                    // which avoids requesting another layout when the height is
                                    // already right.
                                    if (label2.getLayoutParams().height != imageHeightPx) {
                                        val label2LayoutParams =
                                            label2.getLayoutParams() as FrameLayout.LayoutParams
                                        label2LayoutParams.height = imageHeightPx
                                        label2.setLayoutParams(label2LayoutParams)
                                    }
                                    // 62 dp is reserved below the cover for the name and action
                                    // bar.
                                    val targetHeightPx =
                                        dpToPx(context, 62f) + imageHeightPx
                                    if (app_page_option.getLayoutParams().height != targetHeightPx) {
                                        val itemLayoutParams = app_page_option.getLayoutParams()
                                        itemLayoutParams.height = targetHeightPx
                                        app_page_option.setLayoutParams(itemLayoutParams)
                                    }
                                } else {
                                    // Not laid out yet: size the cover and the item after the next layout pass.
                                    app_page_option.doOnNextLayout {
                                        val imageHeightPx = (app_page_option.getWidth() / 0.75f).toInt()
                                        if (label2.getLayoutParams().height != imageHeightPx) {
                                            val label2LayoutParams =
                                                label2.getLayoutParams() as FrameLayout.LayoutParams
                                            label2LayoutParams.height = imageHeightPx
                                            label2.setLayoutParams(label2LayoutParams)
                                        }
                                        val targetHeightPx =
                                            dpToPx(context, 62f) + imageHeightPx
                                        if (app_page_option.getLayoutParams().height != targetHeightPx) {
                                            val itemLayoutParams = app_page_option.getLayoutParams()
                                            itemLayoutParams.height = targetHeightPx
                                            app_page_option.setLayoutParams(itemLayoutParams)
                                        }
                                    }
                                }
                            }
                            if (style == 2) {
                                // The black background fills the space that FIT_CENTER leaves
                                // around covers whose ratio differs from the box.
                                label_box.setBackgroundColor(Color.BLACK)
                                label2.setScaleType(ImageView.ScaleType.FIT_CENTER)
                                label3.setTextSize(20.0f)
                                label3.setTextColor(-1)
                                label.setText("开始制作")
                                label.setTextSize(19.0f)
                                label.setTextColor(-1)
                                label.setGravity(Gravity.CENTER)
                                setRoundedBackground(
                                    label,
                                    "#FF5DC0",
                                    18,
                                    null
                                )
                                val labelLayoutParams = label.getLayoutParams()
                                labelLayoutParams.height = dpToPx(context, 52f)
                                label.setLayoutParams(labelLayoutParams)
                                val labelBarHorizontalPaddingPx = dpToPx(context, 16f)
                                // The 48 dp top padding gives the gradient room to fade in above
                                // the name and the button.
                                label_bar.setPadding(
                                    labelBarHorizontalPaddingPx,
                                    dpToPx(context, 48f),
                                    labelBarHorizontalPaddingPx,
                                    dpToPx(context, 14f)
                                )
                                // The colour stops run from transparent at the top, through
                                // half-opaque black at 55%, to 70% black at the bottom, darkening
                                // behind the white text.
                                label_bar.setBackground(
                                    GradientBorderDrawable(
                                        intArrayOf(
                                            0,
                                            Color.parseColor("#80000000"),
                                            Color.parseColor("#B3000000") // 70% black at bottom
                                        ),
                                        floatArrayOf(0.0f, 0.55f, 1.0f),
                                        180.0f,
                                        0.0f,
                                        context
                                    )
                                )
                            }
                            return ItemHolder(thumbnailBinding)
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into its full
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(app_page_option.getResources().getResourceName(missingId)))
    }

    override fun onViewRecycled(holder: ItemHolder) {
        // Cancels any cover load still aimed at this ImageView, so a recycled holder does not
        // later show the previous option's cover.
        Glide.with(fragment).clear(holder.binding.label2)
    }

    /**
     * floorMod keeps the result in 0 until size − 1 even for negative input, and an empty list
     * returns 0 instead of dividing by zero.
     */
    fun getRealPosition(i: Int): Int {
        return if (options.isEmpty()) 0 else Math.floorMod(i, options.size)
    }
}
