/*
 * Path operation that appends an elliptical arc, given by its bounding box and its start and sweep
 * angles, in the operation's own coordinate frame.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.material.shape.ShapePath.PathOperation;

public final class ArcPathOperation extends PathOperation {
  public static final RectF tempRect = new RectF();
  public float startAngle;
  public float sweepAngle;
  public final float left;
  public final float top;
  public final float right;
  public final float bottom;

  public ArcPathOperation(float left, float top, float right, float bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  @Override
  public final void applyToPath(Matrix transform, Path path) {
    Matrix tempTransform = this.matrix;
    // The path is mapped back to local coordinates by the inverse transform, the arc is added
    // there, and the path is mapped forward again. The static tempRect is shared by all instances.
    transform.invert(tempTransform);
    path.transform(tempTransform);
    RectF rectF = tempRect;
    rectF.set(left, top, right, bottom);
    path.arcTo(rectF, startAngle, sweepAngle, false);
    path.transform(transform);
  }
}
