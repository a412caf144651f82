/*
 * Applies each value a flow emits to a gallery screen, in one of two modes chosen by kind. Kind 0
 * takes the value as inset state and moves the top bar, header and status spacer to fit the top
 * inset. Any other kind takes it as user state and sends the current browse page's materials, with
 * the VIP and review flags, to the fragment's adapter. The casts of value and target follow kind,
 * so pairing a kind with the wrong target or flow throws ClassCastException.
 */
package app.ui

import com.google.android.material.appbar.AppBarLayout
import app.binding.GalleryBinding as FragmentMaterialBinding
import app.di.MainSystemInsets as InsetsState
import app.ui.EffectsFragment as MaterialFragment

/**
 * 内边距与用户状态收集器。
 *
 * @param kind 收集类型（0 = 应用顶部内边距；其他 = 用用户状态更新列表）
 * @param target 需要绑定的对象（多态：FragmentMaterialBinding 或 MaterialFragment）
 * @param enabled 类型 0 中为 true 时只处理浏览布局；其他类型中为 true 时读取特效页状态
 */
class InsetsCollector(
    private val kind: Int,
    private val target: Any,
    private val enabled: Boolean,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val insets = value as InsetsState
                val binding = target as FragmentMaterialBinding
                if (enabled) {
                    // 只给浏览布局加上顶部内边距
                    val browse = binding.browseRoot
                    browse.setPadding(
                        browse.paddingLeft,
                        insets.top,
                        browse.paddingRight,
                        browse.paddingBottom
                    )
                } else {
                    binding.topBar.setPadding(
                        binding.topBar.paddingLeft,
                        insets.top,
                        binding.topBar.paddingRight,
                        binding.topBar.paddingBottom
                    )
                    // A negative top margin equal to the inset pulls the header up under the
                    // status bar; for an inset of 63 the margin becomes -63. Assigning
                    // layoutParams back makes the view lay out again.
                    val appBarParams = binding.header.layoutParams as AppBarLayout.LayoutParams
                    appBarParams.topMargin = -insets.top
                    binding.header.layoutParams = appBarParams
                    // The spacer takes the inset's height, 63 in that example, so the space the
                    // header gave up is filled.
                    val spaceParams = binding.statusSpace.layoutParams
                    spaceParams.height = insets.top
                    binding.statusSpace.layoutParams = spaceParams
                }
            }
            else -> {
                val state = value as MainMineState
                val fragment = target as MaterialFragment
                val model = fragment.getSharedViewModel()
                val currentState =
                    (if (enabled) model.effectsFlow else model.dressFlow).value
                val adapter = fragment.adapter
                adapter.updateMaterials(currentState.materials, state.vipActive, state.review)
            }
        }
    }
}
