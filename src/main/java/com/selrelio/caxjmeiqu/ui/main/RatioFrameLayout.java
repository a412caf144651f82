/*
 * Frame layout whose height always equals its measured width divided by a ratio read from the
 * first styleable attribute, defaulting to 1.5, so a width of 300 gives a height of 200.
 */
package com.selrelio.caxjmeiqu.ui.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.math.MathKt;

import app.di.StyleIds;

public final class RatioFrameLayout extends FrameLayout {
   public final float ratio;

   public RatioFrameLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      TypedArray array = context.obtainStyledAttributes(attrs, StyleIds.styleableIds);
      this.ratio = array.getFloat(0, 1.5F);
      array.recycle();
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // 1073741824 is MeasureSpec.EXACTLY, so the incoming height constraint is ignored.
      super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MathKt.roundToInt((float)MeasureSpec.getSize(widthMeasureSpec) / this.ratio), 1073741824));
   }
}
