package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ShapePath {

  public float startY;
  public float endX;
  public float endY;
  public float currentAngle;
  public float endAngle;
  public final ArrayList pathOperations = new ArrayList<>();
  public final ArrayList shadowOperations = new ArrayList<>();

  public ShapePath() {
    reset(0.0F, 270.0F, 0.0F);
  }

  /** Adds an arc shadow joining the current angle to {@code targetAngle} when the turn is at most 180 degrees. */
  public final void addConnectingShadow(float targetAngle) {
    // An equal angle needs no joint.
    float currentAngle = this.currentAngle;
    if (currentAngle == targetAngle) {
      return;
    }
    // The turn is normalised to [0, 360). For example, going from 270 to 0 gives 90 and adds an
    // arc, while going from 0 to 270 gives 270 and returns without changing currentAngle.
    float deltaAngle = (targetAngle - currentAngle + 360.0F) % 360.0F;
    if (deltaAngle > 180.0F) {
      return;
    }

    // The arc has zero size and sits at the current end point.
    ArcPathOperation arc = new ArcPathOperation(this.endX, this.endY, this.endX, this.endY);
    arc.startAngle = this.currentAngle;
    arc.sweepAngle = deltaAngle;
    shadowOperations.add(new ArcShadowOperation(arc));
    this.currentAngle = targetAngle;
  }

  /**
   * Applies each {@link PathOperation} to the supplied matrix and path.
   *
   * @param transform matrix used to transform each {@link PathOperation}
   * @param path {@link Path} the transformed {@link PathOperation}s are appended to
   */
  public final void applyTo(Matrix transform, Path path) {
    int n = this.pathOperations.size();
    for (int i = 0; i < n; ++i) {
      ((PathOperation) this.pathOperations.get(i)).applyToPath(transform, path);
    }
  }

  public final void lineTo(float x, float y) {
    LinePathOperation operation = new LinePathOperation();
    operation.x = x;
    operation.y = y;
    pathOperations.add(operation);
    // The edge shadow is built before endX/endY move, so it starts at the old end point.
    EdgeShadowOperation edgeShadowOperation = new EdgeShadowOperation(operation, this.endX, this.endY);
    float adjustedStartAngle = edgeShadowOperation.getAngle() + 270.0F;
    float adjustEndAngle = edgeShadowOperation.getAngle() + 270.0F;
    // A connecting arc turns the shadow to the line's heading before the edge shadow is added.
    addConnectingShadow(adjustedStartAngle);
    shadowOperations.add(edgeShadowOperation);
    this.currentAngle = adjustEndAngle;

    this.endX = x;
    this.endY = y;
  }

  public final void reset(float startY, float startAngle, float sweepAngle) {
    this.startY = startY;
    this.endX = 0F;
    this.endY = startY;
    this.currentAngle = startAngle;
    // The end angle wraps at 360. For example, a start of 270 and a sweep of 180 give 90.
    this.endAngle = (startAngle + sweepAngle) % 360.0F;
    pathOperations.clear();
    shadowOperations.clear();
  }
}
