/*
 * Builds the outline of a rectangular shape with treated corners into the caller's Path, and can
 * also record shadow operations for it. Each of the four corners, clockwise from top right, gets a
 * ShapePath in local coordinates and a matrix that rotates it and moves it onto its corner of the
 * bounds. Each edge is a straight line in a frame anchored at one corner's end, running toward the
 * next corner's start. Edges that overlap a corner path go into a separate path that is unioned in
 * at the end. Scratch paths, points and matrices are fields reused on every call.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.BitSet;

public final class ShapePathBuilder {

  /**
   * Index i is corner i in the order top right, bottom right, bottom left, top left; the same
   * index selects the edge that leaves that corner.
   */
  public final ShapePath[] cornerPaths = new ShapePath[4];
  public final Matrix[] cornerTransforms = new Matrix[4];
  public final Matrix[] edgeTransforms = new Matrix[4];
  public final PointF tempPoint = new PointF();
  public final Path edgePath = new Path();
  public final Path boundsPath = new Path();
  public final ShapePath edgeShapePath = new ShapePath();
  public final float[] tempPoints = new float[2];
  public final float[] tempPoints2 = new float[2];
  public final Path cornerPath = new Path();
  public final Path intersectionPath = new Path();
  public final boolean clipEnabled;

  public ShapePathBuilder() {
    clipEnabled = true;
    for (int i = 0; i < 4; ++i) {
      cornerPaths[i] = new ShapePath();
      cornerTransforms[i] = new Matrix();
      edgeTransforms[i] = new Matrix();
    }
  }

  /** Intersects {@code other} with the corner path at {@code cornerIndex} and reports whether anything remains. */
  public final boolean hasIntersection(Path other, int cornerIndex) {
    intersectionPath.reset();
    cornerPaths[cornerIndex].applyTo(cornerTransforms[cornerIndex], intersectionPath);
    RectF opBounds = new RectF();
    other.computeBounds(opBounds, true);
    intersectionPath.computeBounds(opBounds, true);
    // other is replaced by the intersection, so this check changes the caller's path.
    other.op(intersectionPath, Path.Op.INTERSECT);
    other.computeBounds(opBounds, true);
    return !opBounds.isEmpty() || (opBounds.width() > 1.0F && opBounds.height() > 1.0F);
  }

  public final void buildPath(ShapeAppearance shapeAppearance, float interpolation,
      RectF bounds, com.google.android.material.datepicker.h_2 shadowCompat, Path outPath) {
    outPath.rewind();
    edgePath.rewind();
    boundsPath.rewind();
    boundsPath.addRect(bounds, Path.Direction.CW);
    EdgeTreatment edgeTreatment;
    int i;
    for (i = 0; i < 4; ++i) {
      edgeTreatment = i != 1
          ? (i != 2 ? (i != 3 ? shapeAppearance.topRightCornerSize : shapeAppearance.topLeftCornerSize)
              : shapeAppearance.bottomLeftCornerSize)
          : shapeAppearance.bottomRightCornerSize;
      com.bumptech.glide.c_2 cornerSize;
      if (i != 1) {
        cornerSize = i != 2 ? (i != 3 ? shapeAppearance.topRightCorner : shapeAppearance.topLeftCorner)
            : shapeAppearance.bottomLeftCorner;
      } else {
        cornerSize = shapeAppearance.bottomRightCorner;
      }
      ShapePath cornerPath2 = cornerPaths[i];
      cornerSize.getClass();
      // The value read from the *CornerSize field is measured against bounds and passed, together
      // with cornerPaths[i] and interpolation, to the corner's O method.
      cornerSize.O(cornerPath2, interpolation, edgeTreatment.getSize(bounds));
      // Rotation for corner i: 90, 180, 270 and 0 degrees for i = 0 to 3.
      float angle = (float) ((i + 1) % 4 * 90);
      Matrix ctrans = cornerTransforms[i];
      ctrans.reset();
      PointF p = tempPoint;
      if (i != 1) {
        if (i != 2) {
          if (i != 3) {
            p.set(bounds.right, bounds.top);
          } else {
            p.set(bounds.left, bounds.top);
          }
        } else {
          p.set(bounds.left, bounds.bottom);
        }
      } else {
        p.set(bounds.right, bounds.bottom);
      }
      Matrix ctrans2 = cornerTransforms[i];
      // setTranslate followed by preRotate rotates local points first and then moves them, so
      // local (0, y) lands relative to the corner point.
      ctrans2.setTranslate(tempPoint.x, tempPoint.y);
      cornerTransforms[i].preRotate(angle);
      float[] temp = tempPoints;
      temp[0] = cornerPaths[i].endX;
      temp[1] = cornerPaths[i].endY;
      // The edge frame starts where this corner's path ends, in absolute coordinates, and keeps
      // the corner's rotation, so for i = 0 the edge's local x axis points down the right side.
      cornerTransforms[i].mapPoints(temp);
      Matrix etrans = edgeTransforms[i];
      etrans.reset();
      etrans = edgeTransforms[i];
      etrans.setTranslate(temp[0], temp[1]);
      edgeTransforms[i].preRotate(angle);
    }
    for (i = 0; i < 4; ++i) {
      ShapePath cp = cornerPaths[i];
      cp.getClass();
      float[] temp = tempPoints;
      temp[0] = 0.0F;
      temp[1] = cp.startY;
      cornerTransforms[i].mapPoints(temp);
      // The first corner's start opens the outline; each later corner is joined to the previous
      // edge's end by a line.
      if (i == 0) {
        outPath.moveTo(temp[0], temp[1]);
      } else {
        outPath.lineTo(temp[0], temp[1]);
      }
      ShapePath cp2 = cornerPaths[i];
      cp2.applyTo(cornerTransforms[i], outPath);
      if (shadowCompat != null) {
        ShapePath cp3 = cornerPaths[i];
        Matrix ctrans = cornerTransforms[i];
        ShapeTarget shadowTarget = (ShapeTarget) shadowCompat.a;
        BitSet shadowOpFlags = shadowTarget.shadowOpFlags;
        cp3.getClass();
        // Bits 0 to 3 of shadowOpFlags stand for corners and bits 4 to 7 for edges; each bit is
        // cleared as its operations are stored.
        shadowOpFlags.set(i, false);
        cp3.addConnectingShadow(cp3.endAngle);
        // The matrix and the shadow list are copied because later corners and later calls reuse
        // and change both.
        Matrix matrix = new Matrix(ctrans);
        ArrayList shadowOperations = new ArrayList(cp3.shadowOperations);
        ShapeOperationGroup cornerShadowOperation
            = new ShapeOperationGroup(shadowOperations, matrix);
        shadowTarget.cornerShadowOperations[i] = cornerShadowOperation;
      }
      int nextCornerIndex = (i + 1) % 4;
      temp = tempPoints;
      temp[0] = cornerPaths[i].endX;
      temp[1] = cornerPaths[i].endY;
      cornerTransforms[i].mapPoints(temp);
      ShapePath cp4 = cornerPaths[nextCornerIndex];
      cp4.getClass();
      float[] nextCorner = tempPoints2;
      nextCorner[0] = 0.0F;
      nextCorner[1] = cp4.startY;
      cornerTransforms[nextCornerIndex].mapPoints(nextCorner);
      // The edge length is the distance from this corner's end to the next corner's start minus
      // 0.001, never below 0: the points (100, 10) and (100, 90) give 79.999.
      float edgeLength = Math.max((float) Math.hypot(temp[0] - nextCorner[0], temp[1] - nextCorner[1]) - 0.001F, 0.0F);
      temp = tempPoints;
      temp[0] = cornerPaths[i].endX;
      temp[1] = cornerPaths[i].endY;
      cornerTransforms[i].mapPoints(temp);
      if (i != 1 && i != 3) {
        Math.abs(bounds.centerY() - temp[1]);
      } else {
        Math.abs(bounds.centerX() - temp[0]);
      }
      ShapePath edgeShape = edgeShapePath;
      // One edge ShapePath is reset for every side and holds a single straight line of that length
      // along its local x axis.
      edgeShape.reset(0.0F, 270.0F, 0.0F);
      (i != 1
          ? (i != 2 ? (i != 3 ? shapeAppearance.rightEdge : shapeAppearance.topEdge) : shapeAppearance.leftEdge)
          : shapeAppearance.bottomEdge).getClass();
      edgeShape.lineTo(edgeLength, 0.0F);

      cornerPath.reset();
      edgeShape.applyTo(edgeTransforms[i], cornerPath);
      // clipEnabled is always true, so an edge goes straight into outPath only when it overlaps
      // neither neighbouring corner; otherwise it becomes its own subpath in edgePath.
      if (!clipEnabled
          || !hasIntersection(cornerPath, i) && !hasIntersection(cornerPath, nextCornerIndex)) {
        edgeShape.applyTo(edgeTransforms[i], outPath);
      } else {
        cornerPath.op(cornerPath, boundsPath, Path.Op.DIFFERENCE);
        temp = tempPoints;
        temp[0] = 0.0F;
        temp[1] = edgeShape.startY;
        edgeTransforms[i].mapPoints(temp);
        edgePath.moveTo(temp[0], temp[1]);
        edgeShape.applyTo(edgeTransforms[i], edgePath);
      }
      if (shadowCompat != null) {
        Matrix matrix2 = edgeTransforms[i];
        ShapeTarget shadowTarget2 = (ShapeTarget) shadowCompat.a;
        shadowTarget2.shadowOpFlags.set(i + 4, false);
        edgeShape.addConnectingShadow(edgeShape.endAngle);
        Matrix matrix3 = new Matrix(matrix2);
        ArrayList edgeShadowOperation = new ArrayList(edgeShape.shadowOperations);
        ShapeOperationGroup cornerShadowOperation
            = new ShapeOperationGroup(edgeShadowOperation, matrix3);
        shadowTarget2.edgeShadowOperations[i] = cornerShadowOperation;
      }
    }
    outPath.close();
    edgePath.close();
    // Overlapping edges are merged into the outline by a path union, which happens only when at
    // least one was collected.
    if (!edgePath.isEmpty()) {
      outPath.op(edgePath, Path.Op.UNION);
    }
  }
}
