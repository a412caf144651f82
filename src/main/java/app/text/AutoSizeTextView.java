/*
 * Text view that, when the theme enables text-appearance line height, also applies the line height
 * from a text appearance.
 */
package app.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.android.material.resources.MaterialAttributes;
import androidx.appcompat.widget.AppCompatTextView;

import com.selrelio.caxjmeiqu.R;

public final class AutoSizeTextView extends AppCompatTextView {
    /**
     * Walks the indices in order and stops at the first value of 0 or more; -1 means none was
     * found. A value of type 2 (TYPE_ATTRIBUTE) is a theme reference, so it is resolved through
     * the theme, and that temporary array is recycled.
     */
    public static int resolveDimension(Context context, TypedArray typedArray, int... attributeIndices) {
        int value = -1;
        for (int i = 0; i < attributeIndices.length && value < 0; i++) {
            int index = attributeIndices[i];
            TypedValue pxValue = new TypedValue();
            if (typedArray.getValue(index, pxValue) && pxValue.type == 2) {
                TypedArray attributeArray = context.getTheme().obtainStyledAttributes(new int[]{pxValue.data});
                value = attributeArray.getDimensionPixelSize(0, -1);
                attributeArray.recycle();
            } else {
                value = typedArray.getDimensionPixelSize(index, -1);
            }
        }
        return value;
    }

    @Override
    public final void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        // resolveBoolean defaults to true, so an unset flag still applies the line height.
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(resid, new int[]{android.R.attr.letterSpacing, android.R.attr.lineHeight, R.attr.lineHeight});
            // Indices 1 and 2 are the framework lineHeight and then the app lineHeight, so the
            // framework value wins when both are set. A negative result leaves the line height
            // unchanged.
            int resolveDimension = resolveDimension(getContext(), obtainStyledAttributes, 1, 2);
            obtainStyledAttributes.recycle();
            if (resolveDimension >= 0) {
                setLineHeight(resolveDimension);
            }
        }
    }

    public AutoSizeTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
