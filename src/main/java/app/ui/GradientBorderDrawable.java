/*
 * Fills its bounds with a rounded rectangle painted by a linear gradient. onBoundsChange builds
 * the shader from the colors, stops and angle, and draw only paints the rectangle with it, so the
 * gradient appears once bounds have been set. Alpha and the color filter go to the same paint.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import U2.j_2;
import app.util.DensityUtil;

public final class GradientBorderDrawable extends Drawable {
   public final float angle;
   public final int[] colors;
   public final Paint paint;
   public final float radius;
   public final float[] stops;

   public GradientBorderDrawable(int[] colors, float[] stops, float angle, float radius, Context context) {
      super();
      this.colors = colors;
      this.stops = stops;
      this.angle = angle;
      // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded corners.
      this.paint = new Paint(1);
      this.radius = DensityUtil.dpToPx(context, radius);
   }

   @Override
   public final void draw(Canvas canvas) {
      j_2.e(canvas, "canvas");
      RectF bounds = new RectF(this.getBounds());
      canvas.drawRoundRect(bounds, this.radius, this.radius, this.paint);
   }

   @Override
   public final int getOpacity() {
      // -3 is PixelFormat.TRANSLUCENT, because the corners and gradient colors may leave pixels
      // see-through.
      return -3;
   }

   @Override
   public final void onBoundsChange(Rect bounds) {
      j_2.e(bounds, "bounds");
      // Gradient line through the center, long enough to cover the bounds at the given angle
      double angleRad = Math.toRadians((this.angle - 90.0F));
      float xStart = bounds.exactCenterX();
      float yStart = bounds.exactCenterY();
      double cosTheta = Math.abs(Math.cos(angleRad) * bounds.width());
      double sinTheta = Math.abs(Math.sin(angleRad) * bounds.height());
      double cosMaxPath = Math.cos(angleRad);
      double sinMaxPath = Math.sin(angleRad);
      // maxPath is the length of the bounds projected onto the gradient direction, so half of it
      // on each side puts the ends of the line on the far corners. Example: an angle of 120 gives
      // 30 degrees, and a 100 by 40 box gives maxPath 86.6 + 20 = 106.6. The end then lies 46.2 px
      // right of and 26.6 px below the center, and the start is its mirror.
      double maxPath = cosTheta + sinTheta;
      double xEnd = 2;
      float xEnd2 = (float) (maxPath * cosMaxPath / xEnd);
      float yEnd = (float) (maxPath * sinMaxPath / xEnd);
      this.paint.setShader(
            new LinearGradient(xStart - xEnd2, yStart - yEnd, xStart + xEnd2, yStart + yEnd, this.colors, this.stops,
                  Shader.TileMode.CLAMP));
   }

   @Override
   public final void setAlpha(int alpha) {
      this.paint.setAlpha(alpha);
      this.invalidateSelf();
   }

   @Override
   public final void setColorFilter(ColorFilter colorFilter) {
      this.paint.setColorFilter(colorFilter);
      this.invalidateSelf();
   }
}
