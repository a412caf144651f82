/*
 * Radio button that can tint its button from three theme colours. setUseMaterialThemeColors
 * installs or clears the tint, building the list on first use and caching it in tintList.
 * onAttachedToWindow reapplies the tint when the flag is on but no button tint is present. The
 * four state sets pair with the four computed colours by position.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.color.MaterialColors;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

public final class MaterialThemeSwitch extends AppCompatRadioButton {
    public boolean useMaterialThemeColors;

    public static final int[][] stateColors;
    public ColorStateList tintList;

    public MaterialThemeSwitch(final Context context, final AttributeSet set) {
        super(context, set);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.tintList == null) {
            // Each colour is resolved from a theme attribute on this view, so the result depends
            // on the theme in effect at first use.
            final int checkedColor = MaterialColors.getColor(this, 2130903286);
            final int uncheckedColor = MaterialColors.getColor(this, 2130903305);
            final int baseColor = MaterialColors.getColor(this, 2130903327);
            final int[] colors = new int[4];
            // Checked and enabled uses the checked colour at full strength; unchecked and enabled
            // is layered at 0.54, and both disabled states at 0.38, over the base colour.
            colors[0] = MaterialColors.layer(baseColor, checkedColor, 1.0f);
            colors[1] = MaterialColors.layer(baseColor, uncheckedColor, 0.54f);
            colors[2] = MaterialColors.layer(baseColor, uncheckedColor, 0.38f);
            colors[3] = MaterialColors.layer(baseColor, uncheckedColor, 0.38f);
            // The list is cached after the first build, so later theme changes are not picked up
            // by it.
            this.tintList = new ColorStateList(MaterialThemeSwitch.stateColors, colors);
        }
        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useMaterialThemeColors) {
            if (CompoundButtonCompat.getButtonTintList(this) == null) {
                this.setUseMaterialThemeColors(true);
            }
        }
    }

    public void setUseMaterialThemeColors(final boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, this.getMaterialThemeColorsTintList());
        }
        else {
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }

    static {
        final int enabled = android.R.attr.state_enabled;
        final int checked = android.R.attr.state_checked;
        // A negative id means the state must be absent. ColorStateList takes the first matching
        // set, so an enabled unchecked button matches the second set and gets colors[1].
        stateColors = new int[][] { { enabled, checked }, { enabled, -checked }, { -enabled, checked }, { -enabled, -checked } };
    }
}
