/*
 * Draws the shadow for one arc as a radial gradient. A negative sweep draws inside the arc's oval,
 * with colors running from end to start. Otherwise the oval is grown by the elevation, the colors
 * run from start to end, and the pie slice of the original arc is clipped out, so the shadow falls
 * outside the arc.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import shadow.ShadowRenderer;

public final class ArcShadowOperation extends ShapeOperation {
  public final ArcPathOperation arc;

  public ArcShadowOperation(ArcPathOperation arc) {
    this.arc = arc;
  }

  @Override
  public final void draw(Matrix matrix, ShadowRenderer shadowRenderer, int elevation, Canvas canvas) {
    float startAngle = arc.startAngle;
    float sweepAngle = arc.sweepAngle;

    RectF arcBounds = new RectF(arc.left, arc.top, arc.right, arc.bottom);
    shadowRenderer.getClass();
    boolean drawInterior = sweepAngle < 0.0F;
    Path rotatePath = shadowRenderer.scratchPath;
    // cornerColors and cornerPositions are static arrays shared through ShadowRenderer and
    // overwritten on every draw; this method sets only positions 1 and 2.
    int[] cornerColors = ShadowRenderer.cornerColors;
    if (drawInterior) {
      cornerColors[0] = 0;
      cornerColors[1] = shadowRenderer.shadowEndColor;
      cornerColors[2] = shadowRenderer.shadowMiddleColor;
      cornerColors[3] = shadowRenderer.shadowStartColor;
    } else {
      rotatePath.rewind();
      rotatePath.moveTo(arcBounds.centerX(), arcBounds.centerY());
      rotatePath.arcTo(arcBounds, startAngle, sweepAngle);
      rotatePath.close();
      arcBounds.inset(-elevation, -elevation);
      cornerColors[0] = 0;
      cornerColors[1] = shadowRenderer.shadowStartColor;
      cornerColors[2] = shadowRenderer.shadowMiddleColor;
      cornerColors[3] = shadowRenderer.shadowEndColor;
    }
    // For example, an exterior arc 20 wide with elevation 4 grows to 28, which gives radius 14,
    // scaleRatio 1 - 4/14 ≈ 0.714 and a middle stop at ≈ 0.857. A radius of zero or less draws
    // nothing.
    float radius = arcBounds.width() / 2.0F;
    if (radius <= 0.0F) {
      return;
    }
    float scaleRatio = 1.0F - (float) elevation / radius;
    float[] cornerPositions = ShadowRenderer.cornerPositions;
    cornerPositions[1] = scaleRatio;
    cornerPositions[2] = ((1.0F - scaleRatio) / 2.0F) + scaleRatio;

    RadialGradient radialGradient
        = new RadialGradient(arcBounds.centerX(), arcBounds.centerY(), radius, cornerColors, cornerPositions, Shader.TileMode.CLAMP);
    Paint shadowPaint = shadowRenderer.cornerShadowPaint;
    shadowPaint.setShader(radialGradient);
    canvas.save();
    canvas.concat(matrix);
    // Scaling y by height over width stretches the circular gradient to the oval; save and restore
    // keep this scale, the matrix and the clip from affecting later draws.
    canvas.scale(1.0F, arcBounds.height() / arcBounds.width());
    if (!drawInterior) {
      canvas.clipPath(rotatePath, Region.Op.DIFFERENCE);
      canvas.drawPath(rotatePath, shadowRenderer.transparentPaint);
    }
    canvas.drawArc(arcBounds, startAngle, sweepAngle, true, shadowPaint);
    canvas.restore();
  }
}
