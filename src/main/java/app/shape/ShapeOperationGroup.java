/*
 * Draws its shadow operations in list order, each with the matrix stored at construction, which
 * replaces the matrix passed to draw; ShapePathBuilder stores copies of the list and the matrix
 * here.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

import shadow.ShadowRenderer;

public final class ShapeOperationGroup extends ShapeOperation {

  public final ArrayList operations;
  public final Matrix matrix;

  public ShapeOperationGroup(ArrayList operations, Matrix matrix) {
    this.operations = operations;
    this.matrix = matrix;
  }

  @Override
  public final void draw(Matrix matrix, ShadowRenderer shadowRenderer, int elevation, Canvas canvas) {
    for (ShapeOperation shapeOperation : (ArrayList<ShapeOperation>) operations) {
      shapeOperation.draw(this.matrix, shadowRenderer, elevation, canvas);
    }
  }
}
