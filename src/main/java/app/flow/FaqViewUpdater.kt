/*
 * Collects any flow value and turns it into view updates for one screen, with the integer branch
 * fixed at construction deciding how the value, binding and target are cast and used. Branches 0,
 * 5, 7 and the fallback take MainSystemInsets and adjust padding, margins or heights. Branch 1
 * renders FaqState into an article view or an inflated list, branch 2 toggles a feedback form,
 * branch 3 handles login completion, branch 4 renders WorksState and diffs it into the adapter,
 * and branch 6 handles one-off events. The caller must pair each branch with matching binding and
 * target types, as openFaq does with branch 0, or the casts throw ClassCastException.
 */
package app.flow

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBindings
import app.binding.CameraBinding
import app.binding.ItemCardBinding
import app.binding.MainPageBinding
import app.binding.FrameBinding
import app.playback.PlaybackControls
import app.feedback2.FaqFragment
import app.feedback2.FaqState
import app.feedback2.FeedbackFragment
import app.feedback2.LoginFormState
import app.feedback2.PhoneLoginFragment
import app.feedback2.TaskDiffCallback
import app.feedback2.WorksFragment
import app.feedback2.WorksState
import app.view.FeedbackViewBinding
import app.generation.EmptyEvent
import app.generation.MessageEvent
import app.generation.NavigateEvent
import app.generation.AgeResultFragment
import app.generation.StylePickerFragment
import app.image.ImageLoader
import app.di.MainSystemInsets
import androidx.activity.result.PickVisualMediaRequest
import app.tasks.ImageUpdateTask
import app.ui.BaseMainFragment
import app.ui.MineFragment
import app.ui.util.loadImagesInto
import app.util.DensityUtil.dpToPx
import app.util.DensityUtil.assetUrl as fromAsset
import app.views.MineBinding
import com.bumptech.glide.Glide
import com.selrelio.caxjmeiqu.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shared flow collector; [branch] selects which UI update is applied
 * to [binding] and [target] for each emitted value.
 */
class FaqViewUpdater(
    val binding: Any,
    val branch: Int,
    val target: Any,
) : FlowCollector<Any?> {
    /**
     * Builds the event collector on branch 6, with the fragment stored as binding and the context
     * as target.
     */
    constructor(scope: CoroutineScope, fragment: AgeResultFragment, context: Context) :
        this(fragment, 6, context)

    /**
     * Each emission runs one branch of the when below and returns Unit; nothing is kept between
     * emissions except what the branches write into the fragment, views or adapter.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (branch) {
            0 -> {
                val insets = value as MainSystemInsets
                val binding = binding as CameraBinding
                val fragment = target as MembershipFragment
                // The bottom padding is at least 28dp. With 28dp at 84px and a navigation inset of
                // 63, it is 84; with an inset of 120, it is 120.
                val horizontal = dpToPx(fragment.requireContext(), 28)
                val bottomPadding = maxOf(horizontal, insets.navigation)
                binding.frame.setPadding(0, 0, 0, bottomPadding)
                // The header frame grows by the top inset so its 52dp of content sits below the
                // status bar. Reassigning layoutParams below is what makes the view lay out again
                // after the change.
                val params = binding.frame2.layoutParams as ViewGroup.LayoutParams
                params.height = dpToPx(fragment.requireContext(), 52) + insets.top
                binding.frame2.layoutParams = params
                Unit
            }
            1 -> {
                val state = value as FaqState
                val binding = binding as ItemCardBinding
                // Footer and header are mutually exclusive: the footer shows when there is no
                // article and the header shows when there is one.
                binding.footer.visibility =
                    if (state.article == null) View.VISIBLE else View.GONE
                binding.header.visibility =
                    if (state.article != null) View.VISIBLE else View.GONE
                val displayedTitle = state.article?.title.orEmpty()
                binding.subtitle.text = displayedTitle
                val rawBody = state.article?.body.orEmpty()
                // A body that already starts with either of the two prefix literals, which differ
                // only in their last character, is kept as is; any other body gets the first
                // literal prepended. An empty body therefore shows just the prefix.
                val normalizedBody = if (
                    rawBody.startsWith("\u7b54\uff1a") ||
                    rawBody.startsWith("\u7b54:")
                ) {
                    rawBody
                } else {
                    buildString {
                        append("\u7b54\uff1a")
                        append(rawBody)
                    }
                }
                val caption = binding.date
                caption.text = normalizedBody
                val message = state.error
                // The article body shows only when nothing is loading and there is no error.
                caption.visibility = if (!state.loading && message.isBlank()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.thumbnail.visibility = if (state.loading) View.VISIBLE else View.GONE
                // binding.caption is a different view from the local caption (binding.date); it is
                // visible exactly when the error is non-blank.
                binding.caption.visibility = if (message.isBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // An error takes priority; otherwise the empty-list literal appears only when
                // there is no article, no items and no load in progress. For example, a load with
                // no items yields "", and the title is then hidden.
                val titleText =
                    if (!message.isBlank()) {
                        message
                    } else if (state.article == null && state.items.isEmpty() && !state.loading) {
                        "\u6682\u65e0\u5e38\u89c1\u95ee\u9898"
                    } else {
                        ""
                    }
                val title = binding.title
                title.text = titleText
                title.visibility = if (title.text.isBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                val container = binding.icon as ViewGroup
                val fragment = target as FaqFragment
                fragment.loadImagesInto(container)
                // Rows from earlier emissions are cleared so they do not pile up; loadImagesInto
                // runs before this clearing.
                container.removeAllViews()
                // The list container is shown only in list mode, meaning no article is open and at
                // least one item exists.
                container.visibility =
                    if (state.article == null && state.items.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                // Each item gets a fresh row, inflated without attaching so that addView at the
                // end of the loop adds it exactly once.
                state.items.forEach { faq ->
                    val row = fragment.layoutInflater.inflate(com.selrelio.caxjmeiqu.R.layout.item_mine_menu, container, false)
                    // A row layout lacking ivIcon or tvMenu throws NullPointerException naming the
                    // missing resource.
                    val icon = ViewBindings.findChildViewById<ImageView>(row, com.selrelio.caxjmeiqu.R.id.ivIcon)
                        ?: run {
                            val resourceName = row.resources.getResourceName(com.selrelio.caxjmeiqu.R.id.ivIcon)
                            throw NullPointerException("Missing required view with ID: $resourceName")
                        }
                    val label = ViewBindings.findChildViewById<TextView>(row, com.selrelio.caxjmeiqu.R.id.tvMenu)
                        ?: run {
                            val resourceName = row.resources.getResourceName(com.selrelio.caxjmeiqu.R.id.tvMenu)
                            throw NullPointerException("Missing required view with ID: $resourceName")
                        }
                    // The inflated row root must be a FrameLayout, otherwise this cast throws.
                    val frameLayout = row as FrameLayout
                    label.text = faq.title
                    // Glide is bound to the fragment, and each row's icon gets the chevron asset.
                    ImageLoader(
                        Glide.with(fragment),
                    ).load(
                        icon,
                        fromAsset("mq_icon_chevron.png"),
                        true,
                    )
                    // Each row's listener carries its own item, so a tap reports the item that row
                    // was built for.
                    frameLayout.setOnClickListener(
                        MultiClickListener(fragment, 6, faq),
                    )
                    container.addView(frameLayout)
                }
                Unit
            }
            2 -> {
                // A blank string enables both inputs and the button with its normal label. A
                // non-blank string disables all three and shows the message as the button text.
                val errorMessage = value as String
                val binding = binding as FeedbackViewBinding
                binding.descriptionInput.isEnabled = errorMessage.isBlank()
                binding.contactInput.isEnabled = errorMessage.isBlank()
                binding.submitView.isEnabled = errorMessage.isBlank()
                binding.submitView.text = if (errorMessage.isBlank()) "提交" else errorMessage
                val fragment = target as FeedbackFragment
                // updateSubmitState runs last, after the enabled flags above have been written.
                fragment.updateSubmitState()
                Unit
            }
            3 -> {
                val state = value as LoginFormState
                // faqStateDirty makes the task below get posted at most once per fragment, even if
                // a finished state is emitted again.
                if (state.finished) {
                    val fragment = binding as PhoneLoginFragment
                    if (!fragment.faqStateDirty) {
                        fragment.faqStateDirty = true
                        val scheduler = target as MainPageBinding
                        // Posting to the header's message queue runs the task on the main thread
                        // after the current work, not inside this collect.
                        scheduler.header.post(
                            ImageUpdateTask(fragment, 4, scheduler),
                        )
                    }
                } else {
                    (binding as PhoneLoginFragment).renderState(state)
                }
                Unit
            }
            4 -> {
                val state = value as WorksState
                val binding = binding as MineBinding
                val loadingIndicator = binding.loadingView
                // The spinner shows only on a load with no items yet, so a reload keeps the
                // existing list visible.
                loadingIndicator.visibility =
                    if (state.loading && state.items.isEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                // The empty view needs all three conditions: not loading, no error and no items.
                binding.emptyContainer.visibility =
                    if (!state.loading && state.error.isBlank() && state.items.isEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                val errorText = binding.errorText
                errorText.text = state.error
                // The error text and its hint share the same condition, so they appear and
                // disappear together.
                errorText.visibility =
                    if (!state.error.isBlank()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                val errorHint = binding.errorHint
                errorHint.visibility =
                    if (!state.error.isBlank()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                val recycler = binding.recycler
                recycler.visibility =
                    if (state.items.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                val manageHint = binding.manageHint
                manageHint.visibility =
                    if (state.hasMore) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                // Loading more is blocked while a load or a deletion is in progress.
                manageHint.isEnabled = !state.loading && !state.deleting
                val managementPanel = binding.toolbarPanel
                managementPanel.visibility =
                    if (state.managing) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                val manageAction = binding.manageTitle.label
                // Manage is disabled with no items or during a deletion, and its label switches
                // between the two literals with state.managing.
                manageAction.isEnabled = state.items.isNotEmpty() && !state.deleting
                manageAction.text = if (state.managing) "取消" else "管理"
                val selectedCount = state.selected.size
                binding.selectedCount.text = "已选 $selectedCount 项"
                // Only sizes are compared. An empty list never counts as all selected, so the
                // select-all label appears.
                val allSelected = state.items.isNotEmpty() && state.selected.size == state.items.size
                val selectAll = binding
                    .selectAll
                val selectAllLabel = if (allSelected) "取消全选" else "全选"
                selectAll.text = selectAllLabel
                val deleteButton = binding.deleteButton
                val deleteText = if (state.deleting) "删除中…" else "删除"
                deleteButton.text = deleteText
                // Delete needs at least one selection and no deletion already running.
                deleteButton.isEnabled = state.selected.isNotEmpty() && !state.deleting
                selectAll.isEnabled = !state.deleting
                val fragment = target as WorksFragment
                val adapter = fragment.adapter
                // States are compared with equals, so re-emitting an equal state skips the diff.
                // The adapter's state is replaced before dispatch so its callbacks read the new
                // items.
                val previousState = adapter.state
                if (previousState != state) {
                    val diff = DiffUtil.calculateDiff(TaskDiffCallback(previousState, state))
                    adapter.state = state
                    diff.dispatchUpdatesTo(adapter)
                }
                Unit
            }
            5 -> {
                val insets = value as MainSystemInsets
                val binding = binding as StylePickerFragment
                // applyTopInset holds for kind "repair", and for "gender" only while the view
                // model has no photos.
                val applyTopInset = binding.kind.equals("repair") ||
                    (binding.kind.equals("gender") && binding.viewModel.uiState.value.photos.isEmpty())
                val fragment = target as PlaybackControls
                // The top inset moves between root padding and the bottom frame's margin. With
                // applyTopInset true and a top inset of 80, the root top padding is 0 and
                // topMargin is 80; otherwise they are 80 and 0.
                val topPadding = if (applyTopInset) 0 else insets.top
                // The keyboard inset is included, so with keyboard 900, navigation 48 and 28dp at
                // 84px, the bottom padding is 900.
                val bottomPadding = maxOf(
                    dpToPx(binding.requireContext(), 28),
                    maxOf(insets.navigation, insets.keyboard),
                )
                fragment.root.setPadding(0, topPadding, 0, bottomPadding)
                val params = fragment.bottom.frame.layoutParams
                val layoutParams = params as FrameLayout.LayoutParams
                layoutParams.topMargin = if (applyTopInset) insets.top else 0
                fragment.bottom.frame.layoutParams = layoutParams
                Unit
            }
            6 -> {
                // EmptyEvent opens the image-only photo picker. runCatching turns a failed launch
                // into a short toast instead of an exception.
                when (value) {
                    EmptyEvent -> {
                        val context = target as Context
                        val fragment = binding as AgeResultFragment
                        val result = runCatching {
                            fragment.photoPicker.launch(PickVisualMediaRequest(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly))
                        }
                        if (result.exceptionOrNull() != null) {
                            Toast.makeText(context, "未能打开相册，请重试", Toast.LENGTH_SHORT).show()
                        }
                    }
                    is NavigateEvent -> {
                        val fragment = binding as AgeResultFragment
                        // Navigation needs the hosting activity to be MainActivity, or this cast
                        // throws.
                        val activity = fragment.requireActivity() as MainActivity
                        activity.navigate(value.route)
                    }
                    is MessageEvent -> Toast.makeText(
                        target as Context,
                        value.text,
                        Toast.LENGTH_LONG,
                    ).show()
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            7 -> {
                val insets = value as MainSystemInsets
                val binding = binding as FrameBinding
                val params = binding.frame.layoutParams
                val layoutParams = params as FrameLayout.LayoutParams
                val topInset = insets.top
                // The frame's top margin is 22dp plus the status inset. At a density of 2 with a
                // top inset of 48, it is 44 + 48 = 92.
                layoutParams.topMargin =
                    dpToPx((target as BaseMainFragment).requireContext(), 22) + topInset
                binding.frame.layoutParams = layoutParams
                Unit
            }
            else -> {
                // Every branch number without its own case lands here, negatives included.
                val insets = value as MainSystemInsets
                val binding = binding as app.holder.MineBinding
                val fragment = target as MineFragment
                // Top padding is computed from the inset rather than added to the current padding,
                // so repeated emissions do not accumulate. The left, right and bottom padding keep
                // their current values.
                val paddingTop = insets.top + dpToPx(fragment.requireContext(), 16)
                binding.tools.setPadding(
                    binding.tools.paddingLeft,
                    paddingTop,
                    binding.tools.paddingRight,
                    binding.tools.paddingBottom,
                )
                Unit
            }
        }
    }
}
