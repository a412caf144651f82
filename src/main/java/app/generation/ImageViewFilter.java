/*
 * Singleton predicate that answers whether a value is an ImageView; null yields false.
 */
package app.generation;

import android.widget.ImageView;

public final class ImageViewFilter implements kotlin.jvm.functions.Function1 {
   public static final ImageViewFilter INSTANCE = new ImageViewFilter();

   @Override
   public final Object invoke(Object value) {
      return value instanceof ImageView;
   }
}
