/*
 * Shows a before/after image comparison: two full-size center-cropped images are stacked, and the
 * top (before) image is clipped to the left of a draggable vertical divider so the after image
 * shows to its right. Dragging sets progress, a percentage of the width, and setProgress clamps
 * it. updateClipBounds turns progress into pixel clip rects and into translations of the divider
 * and the handle, and, when repairMode is true, of the sparkle, a view tagged repair-arrows and
 * two corner labels. onSizeChanged reruns that math because every position depends on the current
 * size, and setCompareEnabled hides or shows the overlay parts together.
 */
package com.selrelio.caxjmeiqu.ui.feature;

import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.util.DensityUtil;

public final class PhotoCompareView extends FrameLayout {
   public final ImageView after;
   public final ImageView before;
   public final View divider;
   public final TextView handle;
   public final TextView beforeLabel;
   public final TextView afterLabel;
   public final TextView sparkle;
   /**
    * Invoked, if set, on each down and move event while comparison is enabled, before the new
    * progress is applied.
    */
   public Function0 onManual;
   public Function1 onLabel;
   /**
    * Divider position as a percentage of the view width, kept in 0..100 by setProgress; it starts
    * at 50, the middle.
    */
   public float progress;
   public boolean compareEnabled;
   /**
    * When true, updateClipBounds and setCompareEnabled also position and toggle the sparkle, the
    * labels and the repair-arrows view, and the handle uses different offsets.
    */
   public boolean repairMode;

   public PhotoCompareView(Context context, AttributeSet attrs) {
      super(context, attrs);
      ImageView image = new ImageView(context);
      image.setScaleType(ImageView.ScaleType.CENTER_CROP);
      this.after = image;
      image = new ImageView(context);
      image.setScaleType(ImageView.ScaleType.CENTER_CROP);
      this.before = image;
      View line = new View(context);
      line.setBackgroundColor(Color.parseColor("#E6FFFFFF"));
      this.divider = line;
      TextView text = new TextView(context);
      text.setText("‹  ›");
      text.setTextSize(20.0F);
      text.setTextColor(-1);
      text.setGravity(17);
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(Color.parseColor("#55FFFFFF"));
      drawable.setCornerRadius((float)DensityUtil.dpToPx(context, 20));
      drawable.setStroke(DensityUtil.dpToPx(context, 1), -1);
      text.setBackground(drawable);
      this.handle = text;
      this.beforeLabel = this.createLabel("修复前");
      this.afterLabel = this.createLabel("修复后");
      text = new TextView(context);
      text.setText("✦");
      text.setTextSize(28.0F);
      text.setTextColor(-1);
      text.setGravity(17);
      // 8 is GONE, so the sparkle stays hidden until setCompareEnabled runs in repair mode.
      text.setVisibility(8);
      this.sparkle = text;
      this.progress = 50.0F;
      this.compareEnabled = true;
      // Add order sets drawing order: after is below before, so clipping before reveals after to
      // the right of the divider, and the divider, handle, labels and sparkle draw above both
      // images.
      this.addView(this.after, new LayoutParams(-1, -1));
      this.addView(this.before, new LayoutParams(-1, -1));
      this.addView(this.divider, new LayoutParams(DensityUtil.dpToPx(context, 1.5F), -1));
      this.addView(this.handle, new LayoutParams(DensityUtil.dpToPx(context, 48), DensityUtil.dpToPx(context, 28)));
      LayoutParams params = new LayoutParams(DensityUtil.dpToPx(context, 50.0F), DensityUtil.dpToPx(context, 25.0F));
      params.leftMargin = DensityUtil.dpToPx(context, 10.0F);
      params.topMargin = DensityUtil.dpToPx(context, 10.0F);
      this.addView(this.beforeLabel, params);
      // 8388661 is Gravity.TOP | Gravity.END, which pins the after label to the top-right corner
      // with margins that mirror the before label's top-left ones.
      params = new LayoutParams(DensityUtil.dpToPx(context, 50.0F), DensityUtil.dpToPx(context, 25.0F), 8388661);
      params.rightMargin = DensityUtil.dpToPx(context, 10.0F);
      params.topMargin = DensityUtil.dpToPx(context, 10.0F);
      this.addView(this.afterLabel, params);
      this.addView(this.sparkle, new LayoutParams(DensityUtil.dpToPx(context, 30), DensityUtil.dpToPx(context, 34)));
      this.setClickable(true);
   }

   public final ImageView getAfter() {
      return this.after;
   }

   public final ImageView getBefore() {
      return this.before;
   }

   public final boolean getCompareEnabled() {
      return this.compareEnabled;
   }

   public final Function1 getOnLabel() {
      return this.onLabel;
   }

   public final Function0 getOnManual() {
      return this.onManual;
   }

   public final float getProgress() {
      return this.progress;
   }

   @Override
   public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      // Positions are pixels derived from width and height, so they must be recomputed on every
      // size change; before the first layout the width is 0 and updateClipBounds returns early.
      this.updateClipBounds();
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      Intrinsics.checkNotNullParameter(event, "event");
      // Returning false while comparison is off leaves the touch to the parent or to other views.
      if (!this.compareEnabled) {
         return false;
      } else {
         switch (event.getActionMasked()) {
            case 0:
               // Stops a scrolling parent from taking over the gesture, so horizontal drags keep
               // moving the divider until up or cancel releases it.
               this.getParent().requestDisallowInterceptTouchEvent(true);
               // a press continues like a drag
            case 2:
               Function0 callback = this.onManual;
               if (callback != null) {
                  callback.invoke();
               }

               // Maps finger x to a percentage: x = 250 on a 1000 px wide view gives 25, and drags
               // past either edge are clamped by setProgress.
               this.setProgress(event.getX() / (float)this.getWidth() * 100.0F);
               return true;
            case 1:
               // Runs the standard click handling when the finger lifts, then hands interception
               // back to the parent.
               super.performClick();
               this.getParent().requestDisallowInterceptTouchEvent(false);
               return true;
            case 3:
               this.getParent().requestDisallowInterceptTouchEvent(false);
               return true;
            default:
               return true;
         }
      }
   }

   @Override
   public final boolean performClick() {
      super.performClick();
      return true;
   }

   public final void setCompareEnabled(boolean enabled) {
      this.compareEnabled = enabled;
      // 0 is VISIBLE and 8 is GONE; the divider and handle, and in repair mode the labels, sparkle
      // and arrows, copy the before image's visibility so the overlay appears and disappears as
      // one.
      this.before.setVisibility(enabled ? 0 : 8);
      this.divider.setVisibility(this.before.getVisibility());
      this.handle.setVisibility(this.before.getVisibility());
      if (this.repairMode) {
         this.beforeLabel.setVisibility(this.before.getVisibility());
         this.afterLabel.setVisibility(this.before.getVisibility());
         this.sparkle.setVisibility(this.before.getVisibility());
         View arrows = this.findViewWithTag("repair-arrows");
         if (arrows != null) {
            arrows.setVisibility(this.before.getVisibility());
         }
      }

   }

   public final void setOnLabel(Function1 onLabel) {
      this.onLabel = onLabel;
   }

   public final void setOnManual(Function0 onManual) {
      this.onManual = onManual;
   }

   public final void setProgress(float progress) {
      // Clamping keeps the divider inside the view, so 130 becomes 100 and -5 becomes 0; the clip
      // bounds are then recomputed at once.
      this.progress = RangesKt.coerceIn(progress, 0.0F, 100.0F);
      this.updateClipBounds();
   }

   /**
    * Builds a small centered rounded badge with a 1 dp outline; it starts GONE and is shown only
    * through setCompareEnabled while repairMode is true.
    */
   public final TextView createLabel(String text) {
      TextView label = new TextView(this.getContext());
      label.setText(text);
      label.setTextSize(11.0F);
      label.setGravity(17);
      label.setTextColor(Color.parseColor("#FFF7E6"));
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(Color.parseColor("#8F523E2C"));
      Context context = label.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
      drawable.setCornerRadius((float)DensityUtil.dpToPx(context, 11));
      context = label.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
      drawable.setStroke(DensityUtil.dpToPx(context, 1), Color.parseColor("#55FFFFFF"));
      label.setBackground(drawable);
      label.setVisibility(8);
      return label;
   }

   public final void updateClipBounds() {
      // With no width yet there is nothing to position; onSizeChanged calls this again once the
      // view has a size.
      if (this.getWidth() == 0) {
         return;
      }

      // Converts percent to pixels: width 1000 and progress 50 give 500, so before keeps columns 0
      // to 500 and after shows to the right.
      float position = (float)this.getWidth() * this.progress / (float)100;
      this.before.setClipBounds(new Rect(0, 0, MathKt.roundToInt(position), this.getHeight()));
      this.divider.setTranslationX(position);
      TextView view = this.handle;
      // Subtracting half the 48 dp handle width centers it on the divider, and it sits at 74
      // percent of the height.
      view.setTranslationX(position - (float)DensityUtil.dpToPx(this.getContext(), 24));
      view.setTranslationY((float)this.getHeight() * 0.74F);
      if (this.repairMode) {
         // Repair mode overrides the handle position just set, placing it 49 dp above the bottom
         // edge.
         view.setTranslationX(position - (float)DensityUtil.dpToPx(this.getContext(), 29));
         view.setTranslationY(
            (float)(this.getHeight() - DensityUtil.dpToPx(this.getContext(), 49))
         );
         view = this.sparkle;
         // 15 dp is half the 30 dp sparkle width, which centers it on the divider at 36 percent of
         // the height.
         view.setTranslationX(position - (float)DensityUtil.dpToPx(this.getContext(), 15));
         view.setTranslationY((float)this.getHeight() * 0.36F);
         View arrows = this.findViewWithTag("repair-arrows");
         if (arrows != null) {
            // Applied only if a child tagged repair-arrows exists; it follows the divider 44 dp
            // above the bottom.
            arrows.setTranslationX(position - (float)DensityUtil.dpToPx(arrows.getContext(), 20));
            arrows.setTranslationY(
               (float)(this.getHeight() - DensityUtil.dpToPx(arrows.getContext(), 44))
            );
         }

         // The before label sits 10 dp from the left and is 50 dp wide, so its visible width is
         // the divider position minus 10 dp, clamped to 0..50 dp; at density 1 with the divider at
         // 30 px, 20 px of the label show and the part over the after image is cut.
         TextView label = this.beforeLabel;
         label.setClipBounds(
            new Rect(
               0,
               0,
               RangesKt.coerceIn(
                  MathKt.roundToInt(position - (float)DensityUtil.dpToPx(this.getContext(), 10)),
                  0,
                  DensityUtil.dpToPx(this.getContext(), 50.0F)
               ),
               DensityUtil.dpToPx(this.getContext(), 25.0F)
            )
         );
         // The after label spans from width minus 60 dp to width minus 10 dp, and its left clip
         // edge is how far the divider has entered it, hiding the part over the before image; at
         // density 1 and width 400 it spans 340 to 390, so a divider at 360 hides its first 20 px.
         view = this.afterLabel;
         view.setClipBounds(
            new Rect(
               RangesKt.coerceIn(
                  MathKt.roundToInt(position - (float)(this.getWidth() - DensityUtil.dpToPx(this.getContext(), 60))),
                  0,
                  DensityUtil.dpToPx(this.getContext(), 50.0F)
               ),
               0,
               DensityUtil.dpToPx(this.getContext(), 50.0F),
               DensityUtil.dpToPx(this.getContext(), 25.0F)
            )
         );
      }

   }
}
