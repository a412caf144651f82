/*
 * Reacts to layout passes by dispatching on type: two branches make a MembershipFragment recompute
 * its layout heights, and type 0 also repaints the fragment's bottom row with a vertical fade
 * sized to that row, while the remaining branch asks an AssetViewHolder to fit its aspect. The
 * fragment's stateVersion field keeps the last row height painted, so repeated layouts at the same
 * height reuse the existing background.
 */
package app.flow;

import android.graphics.Color;
import android.view.View;

import app.camera.result.AssetViewHolder;
import app.binding.CameraBinding;
import app.ui.GradientBorderDrawable;
import app.util.DensityUtil;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int type;

    public final Object target;

    public LayoutChangeListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.type) {
            case 0:
                MembershipFragment membershipFragment = (MembershipFragment) this.target;
                membershipFragment.updateLayoutHeights();
                CameraBinding binding = membershipFragment.binding;
                // Rebuild the fade-out background only when the bottom row height changed
                if (binding != null && (membershipFragment.stateVersion != binding.bottomRow.getHeight() || membershipFragment.stateVersion <= 0)) {
                    // Reached when the height differs from stateVersion or stateVersion is still
                    // zero or below; storing the height here stops the next identical layout from
                    // rebuilding.
                    membershipFragment.stateVersion = binding.bottomRow.getHeight();
                    // Using at least the 132 dp size keeps every stop fraction below 1: if dp
                    // gives 264 for 132 and 176 for 88, a 150 px row still yields 176/264 ≈ 0.67
                    // rather than 176/150.
                    float max = Math.max(DensityUtil.dp(membershipFragment.requireContext(), 132), binding.bottomRow.getHeight());
                    binding.bottomRow.setBackground(new GradientBorderDrawable(new int[]{Color.parseColor("#00FFFFFF"), Color.parseColor("#00FFFFFF"), Color.parseColor("#8CFFFFFF"), -1, -1}, new float[]{0.0f, DensityUtil.dp(membershipFragment.requireContext(), 44.0f) / max, DensityUtil.dp(membershipFragment.requireContext(), 66.0f) / max, DensityUtil.dp(membershipFragment.requireContext(), 88.0f) / max, 1.0f}, 180.0f, 0.0f, membershipFragment.requireContext()));
                    return;
                }
                return;
            // Type 1 only recomputes the heights and leaves the background as it is.
            case 1:
                ((MembershipFragment) this.target).updateLayoutHeights();
                return;
            default:
                ((AssetViewHolder) this.target).fitToAspect();
                return;
        }
    }
}
