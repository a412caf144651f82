/*
 * Builds a result screen from a PageResultBinding and repaints it from each CameraState passed to
 * render. render picks one of three mutually exclusive modes (template preview, task result or
 * progress) from the task, error, submission state and route kind. It then sets texts, colors,
 * visibility and layout, and computes the assets and string keys the pager shows. When items, keys
 * or the selected index change, it diffs old against new into the AssetAdapter, moves the pager
 * and rebinds the tracked holders. updateIndicator and updateSaveButton run last and read the
 * state, items and currentIndex that render has just stored.
 */
package app.camera.result

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.widget.ViewPager2
import app.binding.PageResultBinding
import app.camera.CameraState
import app.camera.DeferredAction
import app.camera.RouteFragment
import app.camera.StudioViewModel
import app.camera.ToastUtil
import app.image.ImageLoader
import app.camera.RouteFragment as LoginViewModel
import app.camera.cover
import app.camera.preview
import app.ui.util.setRoundedBackground
import app.util.DensityUtil.dpToPx
import com.bumptech.glide.Glide
import com.selrelio.caxjmeiqu.MainActivity
import com.selrelio.caxjmeiqu.ui.Route
import com.selrelio.core.model.Asset

/**
 * host supplies the inflater, the activity and the Glide scope, and route.kind decides whether
 * template preview is possible at all.
 */
class GenerationResultPanel(
    @JvmField val host: RouteFragment,
    val route: Route,
    @JvmField val model: StudioViewModel,
    @JvmField val scope: LoginViewModel,
) {
    /**
     * Inflated once with the host's inflater and no parent, and its root is what view exposes.
     */
    @JvmField val binding = PageResultBinding.inflate(host.layoutInflater)
    /**
     * Each call builds a new ImageLoader on Glide scoped to host.
     */
    fun imageLoader(): ImageLoader = ImageLoader(Glide.with(host))
    @JvmField var state = CameraState()
    /**
     * Holds the list last sent to the adapter, and render keeps it the same length as itemKeys,
     * index for index.
     */
    @JvmField var items: List<Asset> = emptyList()
    /**
     * Typed Any, but render only ever assigns lists of strings, so the diff and bindHolders cast
     * it back.
     */
    @JvmField var itemKeys: Any = emptyList<String>()
    @JvmField val callbacks = LinkedHashMap<Any, Any>()
    /**
     * Holders in this set are rebound by bindHolders whenever render changes items or the index.
     */
    @JvmField val boundHolders = LinkedHashSet<AssetViewHolder>()
    /**
     * Index into items, which render clamps to 0..size-1, or 0 when empty.
     */
    @JvmField var currentIndex = 0
    /**
     * True only while render is swapping the list and moving the pager.
     */
    var updating = false
    var saving = false
    /**
     * Starts empty so the first render always paints a background.
     */
    var lastMode = ""
    var lastTitle = ""
    var lastToastTime = 0L
    @JvmField var timestamp = 0L
    /**
     * -1 means no request, and render consumes a pending index only once template loading has
     * stopped.
     */
    @JvmField var pendingScrollIndex = -1
    @JvmField var pageIndicator: MediaPreloader? = null
    @JvmField var templateGuide: SwipeHintView? = null
    @JvmField var taskCallback: DeferredAction? = null
    /**
     * When non-null, picked photos are awaiting confirmation, and they take priority over preview
     * and result content.
     */
    @JvmField var pendingUris: List<Uri>? = null
    val listener = AssetAdapter(this)

    val view: FrameLayout get() = binding.root
    /**
     * Unlike render's preview flag, this ignores submitting and error and only excludes a task or
     * pending photos.
     */
    fun isPreviewMode() = route.kind == "detail" && state.task == null && pendingUris == null

    /**
     * Throttles the toast to once per 1200 ms of elapsedRealtime: calls at 5000 and 5900 show only
     * the first, while a call at 6200 shows again.
     */
    fun showNoMoreToast() {
        val now = SystemClock.elapsedRealtime()
        if (now - lastToastTime >= 1_200L) {
            lastToastTime = now
            ToastUtil.showToast(view.context, "没有更多了")
        }
    }

    fun render(next: CameraState) {
        state = next
        // The spinner shows only while busy before submission, with no task yet.
        binding.progress.root.visibility = if (next.busy && !next.submitting && next.task == null) View.VISIBLE else View.GONE
        val task = next.task
        val error = next.error
        // With no task and an error but a submission still pending in the reporter, the screen
        // shows a status check instead of a failure.
        val recovering = task == null && error.isNotBlank() && model.appContext.reporter.getPendingSubmission() != null
        val hasTaskResult = task != null && task.viewable
        // Template preview of a detail route while no task exists yet
        val preview = task == null && !next.submitting && !recovering && route.kind == "detail" &&
            (error.isBlank() || next.hero.isNotBlank())
        val resultPage = hasTaskResult || preview
        // preview needs a null task and hasTaskResult a non-null one, so at most one holds, and
        // "progress" covers the rest.
        val mode = if (preview) "preview" else if (hasTaskResult) "result" else "progress"
        // Drawables are rebuilt and handed to the activity's cache only on a mode change, not on
        // every render.
        if (mode != lastMode) {
            lastMode = mode
            val background = when (mode) {
                "progress" -> GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(Color.parseColor("#FFF9FC"), Color.parseColor("#F9EAF6"), Color.parseColor("#FFF9FC")),
                )
                "preview" -> ColorDrawable(Color.BLACK)
                else -> ColorDrawable(Color.WHITE)
            }
            view.background = background
            (host.requireActivity() as MainActivity).cacheBackground(host, background)
        }
        binding.thumbnailPanel.icon.setColorFilter(if (preview) Color.WHITE else Color.parseColor("#302733"))
        binding.thumbnailPanel.label2.setTextColor(if (preview) Color.WHITE else Color.parseColor("#302733"))
        // Pending photos win over every other title, and failures are checked after expiry.
        binding.thumbnailPanel.label2.text = when {
            pendingUris != null -> "照片确认"
            preview -> next.title
            hasTaskResult -> if (task?.record_scope == "portrait") "写真作品" else "制作结果"
            task?.expired == true -> "作品已过期"
            task?.status == "FAILED" -> "制作失败"
            else -> "制作中"
        }
        val previewTemplates = preview && pendingUris == null
        // The actions row shows only while template preview is still loading with neither a hero
        // nor templates.
        binding.actions.isVisible = previewTemplates && next.loading && next.hero.isBlank() && next.templates.isEmpty()
        (binding.overlay as FrameLayout).apply {
            // The pager is reparented between the full-screen overlay in preview and the inset
            // divider otherwise.
            val target = if (previewTemplates) this else binding.divider as FrameLayout
            // The identity check keeps the pager from being moved on every render; index 0 keeps
            // it beneath siblings, and the guide is re-added after it so it stays on top.
            if (binding.pager.parent !== target) {
                (binding.pager.parent as ViewGroup).removeView(binding.pager)
                target.addView(binding.pager, 0, FrameLayout.LayoutParams(-1, -1))
                templateGuide?.let { (it.parent as? ViewGroup)?.removeView(it); target.addView(it, FrameLayout.LayoutParams(-1, -1)) }
            }
            isVisible = previewTemplates
            binding.pager.setBackgroundColor(if (previewTemplates) Color.BLACK else Color.TRANSPARENT)
        }
        binding.thumbnailPanel.label2.isVisible = !previewTemplates
        binding.thumbnailPanel.label.isVisible = false
        binding.thumbnailPanel.label.setTextColor(if (preview) Color.WHITE else Color.parseColor("#A16883"))
        binding.scrollContainer.isVisible = !resultPage
        binding.pager.isVisible = resultPage
        binding.header.isVisible = resultPage
        binding.caption.isVisible = resultPage && pendingUris == null
        binding.label4.isVisible = hasTaskResult || pendingUris != null
        binding.space.isVisible = binding.label4.isVisible
        // The header is 50 dp in preview and 46 dp otherwise.
        binding.header.updateLayoutParams<ViewGroup.LayoutParams> {
            height = view.context.dpToPx(if (preview) 50 else 46)
        }
        binding.subtitle.setRoundedBackground("#FF5DC0", if (preview) 16 else 23)
        (binding.divider as FrameLayout).updateLayoutParams<LinearLayout.LayoutParams> {
            leftMargin = view.context.dpToPx(if (preview) 0 else 16)
            rightMargin = leftMargin
            topMargin = view.context.dpToPx(if (preview) 0 else 14)
        }
        // Uses the task snapshot title when it is non-blank, otherwise the state title.
        binding.caption.text = task?.snapshot?.title?.ifBlank { null } ?: next.title
        binding.caption.setTextColor(if (preview) Color.WHITE else Color.parseColor("#302733"))
        val confirmation = pendingUris
        // Order of precedence: confirmed photos, task outputs, templates, preview video with the
        // hero as cover, hero image, then empty. A template's own preview asset is kept, with the
        // template cover preferred when non-blank.
        val values = when {
            confirmation != null -> confirmation.map { Asset(url = it.toString(), mime_type = "image/jpeg") }
            hasTaskResult -> next.outputs
            preview && confirmation == null && next.templates.isNotEmpty() -> next.templates.map { template ->
                val templatePreview = template.preview
                if (templatePreview == null) {
                    Asset(url = template.cover, mime_type = "image/jpeg")
                } else {
                    templatePreview.copy(cover_url = template.cover.ifBlank { templatePreview.cover_url })
                }
            }
            preview && next.video.isNotBlank() -> listOf(Asset(url = next.video, mime_type = "video/mp4", cover_url = next.hero))
            preview && next.hero.isNotBlank() -> listOf(Asset(url = next.hero, mime_type = "image/jpeg"))
            else -> emptyList()
        }
        // Templates follow the state's templateIndex; otherwise the current index is clamped, so
        // index 3 with 2 outputs becomes 1, and any list of size 0 gives 0.
        val desiredIndex = if (preview && confirmation == null) next.templateIndex else currentIndex.coerceAtMost((values.size - 1).coerceAtLeast(0))
        // Templates swipe vertically, while results and photos swipe horizontally.
        binding.pager.orientation = if (preview && confirmation == null) ViewPager2.ORIENTATION_VERTICAL else ViewPager2.ORIENTATION_HORIZONTAL
        binding.pager.isUserInputEnabled = !next.busy && !next.submitting
        // A second result asset with a blank id and url u gets the key "result:1:u". The index is
        // part of the key, so a moved asset counts as a new item.
        val keys = when {
            preview && confirmation == null && next.templates.isNotEmpty() -> next.templates.map { template -> "template:${template.id}" }
            else -> values.mapIndexed { index, value -> "${confirmation?.let { "confirmation" } ?: "result"}:$index:${value.id.ifBlank { value.url }}" }
        }
        // The adapter is touched only when the content, the keys or the index actually differ.
        if (items != values || itemKeys != keys || currentIndex != desiredIndex) {
            updating = true
            val previousItems = items
            val previousKeys = itemKeys
            items = values
            itemKeys = keys
            // Clamped again because templateIndex may exceed the new list.
            currentIndex = desiredIndex.coerceIn(0, (items.size - 1).coerceAtLeast(0))
            if (isPreviewMode()) pageIndicator?.updatePreloadWindow(currentIndex, items)
            if (previousItems != items || previousKeys != itemKeys) {
                // The cast holds because itemKeys is only ever assigned lists, and keys is copied
                // into a new ArrayList for the callback.
                DiffUtil.calculateDiff(ListDiffCallback(previousItems, values, previousKeys as List<Any>, ArrayList<Any>(keys))).dispatchUpdatesTo(listener)
            }
            // The jump is not animated, so a data swap does not look like a swipe.
            if (binding.pager.currentItem != currentIndex) binding.pager.setCurrentItem(currentIndex, false)
            // Rebinding refreshes each visible holder's active flag for the new index.
            bindHolders()
            updating = false
        }
        if (preview && confirmation == null && items.isNotEmpty()) {
            val guide = templateGuide
            // running limits the hint to once per panel, and the preference limits it to once per
            // app install data.
            if (guide != null && !guide.hidden && !guide.running) {
                guide.running = true
                // The swipe hint is shown only once
                val preferences = guide.context.getSharedPreferences("camera_template_guide", Context.MODE_PRIVATE)
                if (!preferences.getBoolean("shown", false)) {
                    preferences.edit().putBoolean("shown", true).apply()
                    guide.isVisible = true
                    guide.startAnimation()
                }
            }
        } else {
            templateGuide?.isVisible = false
        }
        // A deferred next-page request is resolved here. With pending 4, templateIndex 4 and 6
        // templates, the pager scrolls to 5 after a post so the diff above has been applied; if no
        // next template exists and no more can load, a throttled toast shows instead.
        if (pendingScrollIndex >= 0 && !next.templateLoadingMore) {
            val scrollIndex = pendingScrollIndex
            pendingScrollIndex = -1
            if (next.templateIndex == scrollIndex && next.templates.size > scrollIndex + 1) {
                binding.pager.post { binding.pager.setCurrentItem(scrollIndex + 1, true) }
            } else if (!next.templateHasMore) {
                showNoMoreToast()
            }
        }
        // A null task is never settled, so the progress bar stays up during upload.
        val settled = task != null && !task.unsettled
        binding.label4.text = when {
            pendingUris != null -> "更换照片"
            hasTaskResult -> "继续创作"
            else -> "收藏"
        }
        val footer = next.primary
        binding.subtitle.text = when {
            pendingUris != null -> "开始制作"
            preview -> footer.ifBlank { "暂不可制作" }
            else -> "保存图片"
        }
        // Saving requires a result, pending photos or a non-blank footer label, and no save or
        // load in flight.
        binding.subtitle.isEnabled = !saving && !next.loading && !next.busy && (hasTaskResult || pendingUris != null || footer.isNotBlank())
        binding.label4.isEnabled = !saving && !next.busy
        // The fallback title looks up StyleCatalog by feature_code, or "PORTRAIT" for a portrait
        // scope with a blank code, and uses a default when no entry exists.
        binding.label1.text = when {
            recovering -> "正在确认制作状态"
            task?.expired == true -> "作品已过期"
            task?.status == "FAILED" -> "这次制作未能完成"
            task?.status == "CANCELED" -> "制作已取消"
            task?.status == "UNKNOWN" -> "正在确认制作状态"
            error.isNotBlank() && task == null -> "连接暂时中断"
            else -> StyleCatalog.styleMap[task?.snapshot?.feature_code?.ifBlank { if (task?.record_scope == "portrait") "PORTRAIT" else "" } ?: ""] ?: "你的专属作品，正在成片"
        }
        binding.label2.text = when {
            recovering -> "素材已上传，正在确认是否受理\n请继续查询，无需重复提交"
            task?.expired == true -> "作品已超过保存期限，请重新创作"
            task?.status == "FAILED" -> task.error_message.ifBlank { "请稍后重试，或返回继续创作" }
            task?.status == "UNKNOWN" -> "提交结果尚待确认，正在查询，请勿重复提交…"
            task == null -> "正在上传并校验素材，请稍候…"
            else -> {
                // Message index by stage: POSTPROCESSING 2, RUNNING 1, any other 0
                val styleText = StyleCatalog.loadingMessages[task.snapshot?.feature_code?.ifBlank { if (task.record_scope == "portrait") "PORTRAIT" else "" } ?: ""]
                    ?.get(if (task.stage.ifBlank { task.status } == "POSTPROCESSING") 2 else if (task.stage.ifBlank { task.status } == "RUNNING") 1 else 0)
                // Used when the style has no loading messages.
                styleText ?: "创作进行中，请稍候…"
            }
        }
        binding.progressBar.isVisible = !settled && error.isBlank()
        binding.label3.isVisible = binding.progressBar.isVisible
        binding.label3.text = "处理中…"
        binding.label5.text = error
        binding.label5.isVisible = error.isNotBlank()
        // The retry button appears only off the result page, once the task settled or an error
        // arrived.
        binding.label6.isVisible = !resultPage && (settled || error.isNotBlank())
        binding.label6.text = when {
            recovering -> "继续查询"
            task?.can_retry == true -> "重新制作"
            else -> "重新查询"
        }
        binding.title.text = when {
            pendingUris != null -> "确认后将上传照片并开始制作"
            hasTaskResult -> ""
            preview -> "仅读取你选中的照片，用于本次创作"
            // While a task is still running, the hint names the records section matching its
            // record_scope.
            task?.unsettled == true -> "可随时退出，创作会继续。完成后可在【${if (task.record_scope == "portrait") "我的写真" else if (task.record_scope == "works") "我的作品" else "生成记录"}】查看。"
            task == null -> "正在提交素材，受理后可退出并在记录中查看。"
            else -> "可返回记录查看其他作品"
        }
        binding.title.isVisible = !resultPage || pendingUris != null
        // Each distinct error is toasted once; because lastTitle follows error even when blank, an
        // error that clears and returns toasts again.
        if (resultPage && error.isNotBlank() && error != lastTitle) ToastUtil.showToast(view.context, error)
        lastTitle = error
        // Both helpers read the state, items and currentIndex stored above, so they must run after
        // the list sync.
        updateIndicator()
        updateSaveButton()
        // Light bar icons everywhere except the black preview background.
        WindowInsetsControllerCompat(host.requireActivity().window, view).apply {
            val enabled = !preview
            isAppearanceLightStatusBars = enabled
            isAppearanceLightNavigationBars = enabled
        }
    }

    /**
     * Plain alias of render.
     */
    fun applyState(next: CameraState) = render(next)

    /**
     * Rebuilds every bar on each call, only for a viewable task with more than one item. With 3
     * outputs and currentIndex 1, the second 32x3 dp bar is pink inside a 40x24 dp tap target that
     * pages to it.
     */
    fun updateIndicator() {
        val task = state.task
        binding.toolbar.isVisible = task?.viewable == true && items.size > 1
        binding.toolbar.removeAllViews()
        if (binding.toolbar.isVisible) {
            items.indices.forEach { index ->
                val active = index == currentIndex
                binding.toolbar.addView(FrameLayout(view.context).apply {
                    contentDescription = "查看第${index + 1}张作品"
                    addView(View(context).apply {
                        setBackgroundColor(Color.parseColor(if (active) "#FF5DC0" else "#E3DEE1"))
                    }, FrameLayout.LayoutParams(context.dpToPx(32), context.dpToPx(3), Gravity.CENTER))
                    setOnClickListener { binding.pager.setCurrentItem(index, true) }
                }, LinearLayout.LayoutParams(view.context.dpToPx(40), view.context.dpToPx(24)))
            }
        }
    }

    /**
     * Iterates a copy so the set can change during binding, and skips holders whose position is -1
     * or beyond items.
     */
    fun bindHolders() {
        for (holder in boundHolders.toList()) {
            val position = holder.bindingAdapterPosition
            if (position >= 0 && position < items.size) {
                holder.bind(items[position], (itemKeys as List<*>)[position] as String, position == currentIndex)
            }
        }
    }

    /**
     * Overrides the label render set, only for viewable results: it shows a saving label while
     * saving, and otherwise picks video or image text from the current item's mime type.
     */
    fun updateSaveButton() {
        val task = state.task
        if (task != null && task.viewable) {
            binding.subtitle.text = if (saving) {
                "保存中…"
            } else if (items.getOrNull(currentIndex)?.mime_type?.startsWith("video/") == true) {
                "保存视频"
            } else {
                "保存图片"
            }
        }
    }
}
