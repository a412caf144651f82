/*
 * Draws a themed background in layers. A solid base fills the full bounds. Then, clipped to the
 * area above bottomInset, it draws a diagonal linear gradient, an elliptical radial glow near the
 * top right and the outlined words "TIME LAB". One antialiased Paint is reused for every layer, so
 * each layer resets the shader, style or color it needs. bottomInset starts at 0 and is set from
 * outside.
 */
package app.generation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public final class LabBackgroundDrawable extends Drawable {
   public final float density;
   public final Paint paint;
   public int bottomInset;

   public LabBackgroundDrawable(Context context) {
      super();
      this.density = context.getResources().getDisplayMetrics().density;
      this.paint = new Paint(1);
   }

   @Override
   public final void draw(Canvas canvas) {
      U2.j_2.e(canvas, "canvas");
      float width = (float)this.getBounds().width();
      int visibleHeight = this.getBounds().height() - this.bottomInset;
      // Clamped to at least 1 so the gradient and glow scales stay non-zero when the inset takes
      // the whole height.
      float height = visibleHeight < 1 ? 1 : visibleHeight;

      Paint paint = this.paint;
      // Cleared first so the base fill is a flat color and not a shader left in the paint.
      paint.setShader(null);
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(Color.parseColor("#F3FBFF"));
      canvas.drawRect(this.getBounds(), paint);
      // The clip is undone by restoreToCount at the end, so the inset strip keeps only the base
      // fill.
      int save = canvas.save();
      canvas.clipRect(0, 0, this.getBounds().width(), this.getBounds().height() - this.bottomInset);
      double angle = Math.toRadians(70.0);
      // length of the gradient axis so that it spans the whole area at this angle
      float length = (float)(Math.sin(angle) * height + Math.cos(angle) * width);
      // Example: width 1000 and height 2000 give length 0.940*2000 + 0.342*1000 ≈ 2221 and half
      // offsets ≈ 380 and 1044. The axis then runs from about (120, -44) to (880, 2044) through
      // the center.
      float halfDx = (float)(Math.cos(angle) * length / 2);
      float halfDy = (float)(Math.sin(angle) * length / 2);
      float centerX = width / 2;
      float centerY = height / 2;
      Shader.TileMode mode = Shader.TileMode.CLAMP;
      paint.setShader(new LinearGradient(centerX - halfDx, centerY - halfDy, centerX + halfDx, centerY + halfDy, new int[]{Color.parseColor("#CCFBFD"), Color.parseColor("#E9FDFF"), Color.parseColor("#F3FBFF")}, new float[]{0.0F, 0.7F, 1.0F}, mode));
      canvas.drawRect(0.0F, 0.0F, width, height, paint);
      // A unit-radius gradient at the origin. The matrix below stretches it into an ellipse 0.565
      // of the width by 0.552 of the height, centred 95% across and 7% down.
      Shader glow = new RadialGradient(0.0F, 0.0F, 1.0F, new int[]{Color.parseColor("#A1BCFFD7"), 0}, null, mode);
      Matrix matrix = new Matrix();
      matrix.setScale(0.565F * width, 0.552F * height);
      matrix.postTranslate(0.95F * width, 0.07F * height);
      glow.setLocalMatrix(matrix);
      paint.setShader(glow);
      canvas.drawRect(0.0F, 0.0F, width, height, paint);
      paint.setShader(null);
      paint.setColor(Color.parseColor("#A0FFFFFF"));
      paint.setStyle(Paint.Style.STROKE);
      float density = this.density;
      paint.setStrokeWidth(density);
      paint.setTextSize(76 * density);
      // Style 1 is Typeface.BOLD; the text is stroked 1 dp wide at 76 dp size, with its baseline
      // 55 dp down.
      paint.setTypeface(Typeface.create("sans-serif-black", 1));
      canvas.drawText("TIME LAB", 8 * density, 55 * density, paint);
      canvas.restoreToCount(save);
   }

   public void setAlpha(int alpha) {
   }

   public void setColorFilter(ColorFilter filter) {
   }

   public int getOpacity() {
      // -3 is PixelFormat.TRANSLUCENT.
      return -3;
   }
}
