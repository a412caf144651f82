/*
 * Turns values from several flows into screen updates, navigation, toasts and state changes. A
 * single collector class serves every case: emit switches on the integer kind, then casts both the
 * value and the target to the types that branch expects. Each kind must be paired with its
 * matching target type, or the casts throw ClassCastException when a value arrives.
 */
package app.flow

import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.CameraBinding
import app.binding.PreviewBinding
import app.layout.ToolbarBinding
import app.util.DensityUtil
import app.camera.ToastUtil
import app.feedback2.TaskListViewModel
import app.generation.*
import app.ui.MaterialViewModel
import app.ui.copy
import app.image.ImageLoader as GlideLoader
import app.ui.util.requireMainActivity
import app.ui.util.showToast
import com.bumptech.glide.Glide
import com.selrelio.caxjmeiqu.MainActivity
import com.selrelio.core.model.CameraUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ActionRouter(private val kind: Int, private val target: Any) : FlowCollector<Any?> {

    /**
     * Fixes kind to 4, the branch that treats each value as a FeatureEvent for a
     * StylePickerFragment.
     */
    constructor(scope: CoroutineScope, target: StylePickerFragment) : this(4, target)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val event = value as MediaSource
                val fragment = target as MembershipFragment
                when (event) {
                    is PurchaseEvent -> {
                        // The activity is captured before launching, while the fragment is still
                        // attached; requireActivity throws IllegalStateException otherwise.
                        val activity = fragment.requireActivity()
                        fragment.lifecycleScope.launch { fragment.runBootstrapTask(activity, event) }
                    }
                    is NavigateEvent -> fragment.requireMainActivity().navigate(event.route)
                    is MessageEvent -> ToastUtil.showToast(fragment.requireContext(), event.message)
                    MembershipEvent -> fragment.lifecycleScope.launch { fragment.rebuildButtons() }
                }
            }
            // Forwards the value unchanged, and send suspends this collector until the channel
            // accepts it, so a full channel slows the upstream flow.
            1 -> (target as kotlinx.coroutines.channels.SendChannel<Any?>).send(value)
            5 -> {
                (value as Number).toInt()
                val screen = target as AgeResultFragment
                screen.binding?.let { page ->
                    screen.pageViews.forEachIndexed { itemIndex, item ->
                        val selected = itemIndex == screen.viewModel.choice.value
                        item.root.isSelected = selected
                        item.card.background = screen.createRoundedBackground(19, if (selected) "#C1F2E6" else "#AAD1F5F8", if (selected) "#24B7A6" else "#BCECF0")
                        item.label.background = screen.createRoundedBackground(25, if (selected) "#137969" else "#132C2A", null)
                        item.card.elevation = DensityUtil.dp(screen.requireContext(), if (selected) 6 else 0).toFloat()
                        // The outline shadow colour setters exist only from API 28, so older
                        // devices keep the default shadow.
                        if (android.os.Build.VERSION.SDK_INT >= 28) {
                            item.card.outlineAmbientShadowColor = Color.parseColor("#30218C79")
                            item.card.outlineSpotShadowColor = Color.parseColor("#30218C79")
                        }
                        item.check.visibility = if (selected) View.VISIBLE else View.GONE
                        item.inner.scaleX = if (selected) 1.1f else 1f
                        item.inner.scaleY = item.inner.scaleX
                    }
                    // This assumes choice.value is a valid index into options; that option's
                    // before and after images fill the photo and the icon.
                    val preview = screen.viewModel.options[screen.viewModel.choice.value]
                    GlideLoader(Glide.with(screen)).load(page.photo, preview.before?.url)
                    GlideLoader(Glide.with(screen)).load(page.icon1, preview.after?.url)
                    page.icon1.alpha = 0f
                    page.label1.text = "20多岁的你"
                }
                screen.refreshPreview()
            }
            3 -> {
                val nextChange = (value as Number).toLong()
                val screen = target as TaskListViewModel
                // A refetch happens only while active and when the emitted value differs from
                // lastChange: with lastChange 5, a value of 5 does nothing and 6 calls
                // fetchPage(true, true).
                if (screen.active && nextChange != screen.lastChange) {
                    screen.fetchPage(true, true)
                }
            }
            4 -> {
                val event = value as FeatureEvent
                val screen = target as StylePickerFragment
                // Pick opens the image-only photo picker, and any exception from launch is caught
                // and shown as a toast instead of escaping emit.
                when (event) {
                    is Pick -> runCatching { screen.pickImageLauncher.launch(androidx.activity.result.PickVisualMediaRequest(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly)) }.onFailure { screen.showToast("未能打开相册，请重试") }
                    is Navigate -> (screen.requireActivity() as MainActivity).navigate(event.route)
                    is Message -> screen.showToast(event.text)
                }
            }
            6 -> {
                val pickingImage = value as Boolean
                val page = target as PreviewBinding
                // While busy, the progress container shows and all three buttons are disabled with
                // in-progress text, which blocks repeated submissions.
                page.container.visibility = if (pickingImage) View.VISIBLE else View.GONE
                page.label2.isEnabled = !pickingImage
                page.label.isEnabled = !pickingImage
                page.label4.isEnabled = !pickingImage
                page.label2.text = if (pickingImage) "正在确认…" else "一键制作"
                page.label.text = if (pickingImage) "正在提交…" else "开始制作"
            }
            7 -> {
                // The panel hides when review is true, or when VIP is active with vip_type 8; with
                // review false, vipActive true and vip_type 3 it stays visible.
                val state = value as app.ui.MainMineState
                (target as CameraBinding).panel.visibility = if (state.review || state.vipActive && state.user.vip_type == 8) View.GONE else View.VISIBLE
            }
            2 -> {
                val busy = value as Boolean
                val toolbar = target as ToolbarBinding
                // The badge is disabled while busy so it cannot be tapped twice, and its text
                // switches to an in-progress label.
                toolbar.badge.isEnabled = !busy
                (toolbar.badge as android.widget.TextView).text = if (busy) "正在退出…" else "退出登录"
            }
            else -> {
                // Every kind without its own branch lands here and must pair a CameraUser value
                // with a MaterialViewModel target.
                val user = value as CameraUser
                val screen = target as MaterialViewModel
                // update reruns the lambda if the state changes concurrently, so the user and the
                // vipActive flag derived from isVip() are written together.
                screen.userState.update { state ->
                    state.copy(user = user, vipActive = user.isVip())
                }
            }
        }
    }
}
