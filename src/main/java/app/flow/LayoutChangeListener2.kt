/*
 * Reacts to a view's layout pass, with an integer kind choosing which layout-dependent adjustment
 * runs against the captured target. Kinds 0, 3 and the default branch remove themselves on the
 * first call, so they run once after the first layout. Kind 2 stays attached and recomputes the
 * search dropdown's geometry on every layout of the observed view. All kinds dereference v with
 * !!, so the listener must be attached to a real view.
 */
package app.flow

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import com.google.android.material.bottomappbar.BottomAppBar
import app.binding.HomeBinding
import app.ui.EffectsFragment
import androidx.appcompat.R as AppCompatR

class LayoutChangeListener2(
    private val kind: Int,
    private val target: Any,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View?, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {
        when (kind) {
            0 -> {
                // Removing the listener first makes this a one-shot hook even if the work below
                // triggers another layout.
                v!!.removeOnLayoutChangeListener(this)
                val fragment = target as MembershipFragment
                fragment.updateLayoutHeights()
                // Terms are rendered from the current state value only after the heights have been
                // updated.
                fragment.renderTerms(fragment.viewModel.uiStateFlow.value)
                return Unit
            }

            1 -> {
                // Always fails after the type check.
                target as BottomAppBar.Behavior
                throw NullPointerException()
            }

            2 -> {
                val searchView = target as SearchView
                // A width of 1 or less means no usable width yet, so the dropdown is left
                // unchanged.
                if (v!!.width > 1) {
                    val resources = searchView.getContext().resources
                    val paddingLeft = searchView.findViewById<View>(AppCompatR.id.search_plate).paddingLeft
                    val padding = Rect()
                    val isLayoutRtl = searchView.layoutDirection == View.LAYOUT_DIRECTION_RTL
                    val marginReduction = if (searchView.isIconfiedByDefault) {
                        resources.getDimensionPixelSize(AppCompatR.dimen.abc_dropdownitem_icon_width) +
                                resources.getDimensionPixelSize(AppCompatR.dimen.abc_dropdownitem_text_padding_left)
                    } else {
                        0
                    }
                    val autoCompleteTextView = searchView.findViewById<android.widget.AutoCompleteTextView>(AppCompatR.id.search_src_text)
                    autoCompleteTextView.dropDownBackground.getPadding(padding)
                    if (isLayoutRtl) {
                        autoCompleteTextView.dropDownHorizontalOffset = -padding.left
                    } else {
                        // In left-to-right layouts the offset aligns the dropdown with the search
                        // plate; for example, plate padding 16, background padding left 8 and no
                        // icon reduction give an offset of 8.
                        autoCompleteTextView.dropDownHorizontalOffset =
                            paddingLeft - (padding.left + marginReduction)
                    }
                    // With the same numbers, a 300 px view, right padding 8 and no reduction give
                    // a width of 300 + 8 + 8 + 0 − 16 = 300.
                    autoCompleteTextView.dropDownWidth =
                        v.width + padding.left + padding.right + marginReduction - paddingLeft
                }
                return Unit
            }

            3 -> {
                v!!.removeOnLayoutChangeListener(this)
                (target as EffectsFragment).scrollToSelectedTab()
                return Unit
            }

            else -> {
                v!!.removeOnLayoutChangeListener(this)
                val dots = (target as HomeBinding).bannerIndicator
                val dotLayoutParams = dots.layoutParams as FrameLayout.LayoutParams
                // Margins are fixed fractions of the measured view; a 1000×500 view gives
                // leftMargin 130 and topMargin 400.
                dotLayoutParams.leftMargin = (v.width * 0.13f).toInt()
                dotLayoutParams.topMargin = (v.height * 0.8f).toInt()
                dots.layoutParams = dotLayoutParams
                return Unit
            }
        }
    }
}
