package common

import android.view.View
import app.image.ImageLoader
import app.ui.MainMineState
import app.ui.MarqueeLayoutListener
import app.ui.MineFragment
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.FlowCollector

/**
 * Renders a screen's state into its fragment's views; kind selects the screen. Kind 5 is the Mine
 * tab: the user header, the VIP card texts and the benefits marquee.
 */
class FragmentCollector(private val kind: Int, private val fragment: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            5 -> {
                val state = value as MainMineState
                val host = fragment as MineFragment
                // Nothing is drawn once the view is gone.
                val binding = host.binding ?: return
                val user = state.user
                binding.topTitle.text = "我的"
                binding.userName.text = user.nickname.ifBlank { user.user_name }.ifBlank { "游客" }
                ImageLoader(Glide.with(host)).load(binding.avatar, user.avatar.ifBlank { null }, true)
                binding.vipBadge.visibility = if (state.vipActive) View.VISIBLE else View.GONE
                binding.vipBadge.text = user.vip_type_desc.ifBlank { "VIP" }
                binding.vipTitle.text = if (state.vipActive) "会员已开通" else "开通会员"
                binding.vipText.text = when {
                    !state.vipActive -> "解锁全部玩法与高清保存"
                    user.vip_type == 8 -> "永久会员"
                    else -> "有效期至 " + user.vip_end_time
                }
                // The strip is rebuilt only when the benefits change; the tag tells
                // MarqueeLayoutListener whether its row is still the current one.
                val tag = state.benefits.toString()
                if (tag != host.selectedTag) {
                    host.selectedTag = tag
                    host.marqueeAnimator?.cancel()
                    host.marqueeAnimator = null
                    binding.benefits.removeAllViews()
                    binding.benefits.translationX = 0f
                    val row = MineFragment.createBenefitRow(host, state)
                    binding.benefits.addView(row)
                    row.addOnLayoutChangeListener(MarqueeLayoutListener(host, binding, tag, row, state))
                }
            }
        }
    }
}
