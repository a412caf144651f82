/*
 * Binds work items from the replaceable state snapshot into cards. Each bind derives a status
 * label and a feature-type label from the item, then sets the cover, placeholder, status icon,
 * texts and selection styling. isRecordList switches between two layouts. The record list shows
 * the footer, status label and a progress bar for unsettled items, and the other layout shows the
 * title, action text and type label. state.selected, state.managing and state.deleting drive the
 * selection border, check icon and click enabling, and clicks pass the item to callback. Recycled
 * holders clear their Glide requests.
 */
package app.feedback2

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.binding.ItemBinding
import app.image.ImageLoader
import app.ui.GradientBorderDrawable
import app.util.DensityUtil
import app.ui.util.setRoundedBackground

class TaskAdapter(private val fragment: WorksFragment, private val isRecordList: Boolean, val callback: TaskItemCallback) : RecyclerView.Adapter<ThumbnailViewHolder>() {
    var state: WorksState = WorksState()

    override fun getItemCount() = state.items.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        val item = state.items[position]
        val loader = ImageLoader(Glide.with(fragment))
        // Expiry overrides any status, and any status string not listed falls into the in-progress
        // label.
        val statusText = if (item.expired) "作品已过期"
        else when (item.status) {
            "SUCCEEDED" -> "制作完成"
            "FAILED" -> "生成失败"
            "CANCELED" -> "已取消"
            "UNKNOWN" -> "结果待确认"
            "QUEUED" -> "正在排队"
            else -> "制作中"
        }
        // A null snapshot or an unlisted feature code gives the generic label, and the three AGE
        // codes share one label.
        val type = when (item.snapshot?.feature_code) {
            "AGE_CHILD", "AGE_OLDER", "AGE_YOUNGER" -> "时光作品"
            "HAIR" -> "发型试戴"
            "PHOTO_ENHANCE" -> "画质增强"
            "PHOTO_RESTORE" -> "照片修复"
            "PHOTO_COLORIZE" -> "一键上色"
            "GENDER" -> "分身作品"
            "IMAGE_TO_VIDEO" -> "图生视频"
            "COMIC" -> "漫画滤镜"
            "VIDEO_FACE_SWAP" -> "视频换脸"
            "IMAGE_FACE_SWAP" -> "图片换脸"
            "PAINTING" -> "名画滤镜"
            "SAME_STYLE" -> "剪同款"
            "PORTRAIT" -> "AI 写真"
            else -> "AI 作品"
        }
        holder.binding.root.run {
            setRoundedBackground(this)
            holder.binding.card.run {
                setRoundedBackground(this, "#F3EDF1", 18, if (state.selected.contains(item.task_id)) "#FF5DC0" else null)
                clipToOutline = true
            }
            holder.binding.cover.run {
                val asset = item.outputs.firstOrNull()
                // Cover first, poster when the cover is blank, the asset itself as the last resort
                val url = asset?.cover_url?.let { if (it.isBlank()) asset.poster_url else it }.orEmpty()
                    .ifBlank { asset?.url.orEmpty() }
                // The tag is compared before it is overwritten, so repeated is true only when this
                // view was last bound to the same task.
                val repeated = tag == item.task_id
                tag = item.task_id
                loader.load(this, url, keepCurrent = repeated)
                visibility = if (item.viewable) View.VISIBLE else View.GONE
            }
            holder.binding.placeholder.run {
                // This reads the cover visibility set just above, so the cover must be bound
                // first.
                visibility = if (holder.binding.cover.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                background = GradientBorderDrawable(
                    intArrayOf(Color.parseColor("#FFF9F8"), Color.parseColor("#F3EDF1")),
                    floatArrayOf(0f, 1f),
                    145f,
                    0f,
                    holder.binding.root.context,
                )
            }
            loader.load(holder.binding.statusIcon, DensityUtil.assetUrl(
                if (item.status == "FAILED") "mq_work_failure.png" else "mq_utility_works.png"
            ), square = true)
            holder.binding.statusText.run {
                text = if (isRecordList && item.status == "QUEUED") "待生成" else statusText
                // Unsettled items in the record list get 18 instead of 13 for their status text.
                textSize = if (isRecordList && item.unsettled) 18f else 13f
                setTextColor(Color.parseColor(if (item.status == "FAILED") "#D08087" else "#B18AA6"))
            }
            holder.binding.hintText.run {
                visibility = if (isRecordList && item.unsettled) View.VISIBLE else View.GONE
                text = when (item.status) {
                    "QUEUED" -> "正在排队，请稍候"
                    "UNKNOWN" -> "正在确认制作状态"
                    else -> "正在生成，请稍候"
                }
            }
            holder.binding.statusLabel.run {
                setTextColor(Color.parseColor(if (item.status == "FAILED") "#DC5159" else "#302733"))
                // FAILED takes precedence, at 76dp. Otherwise the icon is 48dp in the record list
                // and 42dp elsewhere.
                val iconSize = DensityUtil.dpToPx(holder.binding.root.context, if (item.status == "FAILED") 76 else if (isRecordList) 48 else 42)
                (holder.binding.statusIcon.layoutParams as ViewGroup.LayoutParams).run {
                    width = iconSize
                    height = iconSize
                }
                // Reassigning the same params object makes the view lay itself out again with the
                // new width and height.
                holder.binding.statusIcon.layoutParams = holder.binding.statusIcon.layoutParams
            }
            holder.binding.progress.run {
                visibility = if (isRecordList && item.unsettled) View.VISIBLE else View.GONE
            }
            // The icon and the progress bar are mutually exclusive, so this depends on the
            // progress visibility set just before.
            holder.binding.statusIcon.visibility = if (holder.binding.progress.isVisible) View.GONE else View.VISIBLE
            holder.binding.statusIcon.alpha = if (item.status == "FAILED") 1f else .45f
            holder.binding.statusLabel.run {
                visibility = if (isRecordList) View.VISIBLE else View.GONE
                text = if (item.status == "FAILED") "制作失败" else statusText
            }
            holder.binding.typeLabel.run {
                visibility = if (isRecordList) View.GONE else View.VISIBLE
                text = type
                setRoundedBackground(this, "#6630232D", 10)
            }
            // A blank title, or the default title, is replaced by the feature-type label.
            holder.binding.titleText.text = item.snapshot?.title?.takeUnless { it.isBlank() || it == "AI 创作" } ?: type
            // In the record list a viewable item shows a plain view action. Otherwise a bullet
            // precedes the completion text or the status label.
            holder.binding.actionText.text = if (isRecordList && item.viewable) "查看" else "•  ${if (item.viewable) "生成完成" else statusText}"
            holder.binding.titleText.visibility = if (isRecordList) View.GONE else View.VISIBLE
            holder.binding.actionText.visibility = if (isRecordList) View.GONE else View.VISIBLE
            holder.binding.footer.visibility = if (isRecordList) View.VISIBLE else View.GONE
            // The shadow copies the title only after the title text has been resolved.
            holder.binding.titleShadow.text = holder.binding.titleText.text
            holder.binding.viewMark.run {
                visibility = if (state.managing || !item.viewable) View.GONE else View.VISIBLE
                setRoundedBackground(this, "#FF5DC0", 18)
            }
            // The 2dp stroke uses the same 18dp corner radius as the card background, so the
            // selection border follows its rounded edge.
            holder.binding.card.foreground = if (state.selected.contains(item.task_id)) GradientDrawable().apply {
                setColor(Color.TRANSPARENT)
                cornerRadius = DensityUtil.dpToPx(context, 18).toFloat()
                setStroke(DensityUtil.dpToPx(context, 2), Color.parseColor("#FF5DC0"))
            } else null
            holder.binding.selectionIcon.run {
                visibility = if (state.managing) View.VISIBLE else View.GONE
                loader.load(this, DensityUtil.assetUrl(if (state.selected.contains(item.task_id)) "mq_work_selection_checked.png" else "mq_work_selection_unchecked.png"), square = true)
            }
            isSelected = state.selected.contains(item.task_id)
            // During management an unviewable item stays clickable for selection, while any
            // deletion in progress disables every card.
            isEnabled = !state.deleting && (state.managing || item.viewable)
            // The listener is replaced on each bind, so it always captures the item now shown.
            setOnClickListener { callback.invoke(item) }
        }
    }

    override fun onViewRecycled(holder: ThumbnailViewHolder) {
        // Clearing all three image views stops a load for the previous item from landing after the
        // holder is reused.
        listOf(holder.binding.cover, holder.binding.statusIcon, holder.binding.selectionIcon).forEach { Glide.with(fragment).clear(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ThumbnailViewHolder(
        ItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
