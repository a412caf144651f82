package app.generation;

import android.widget.ImageView;

/**
 * Predicate that returns true only for ImageView instances. Null gives false.
 */
public final class ImageViewFilter implements T2.l_2 {
   public static final ImageViewFilter INSTANCE = new ImageViewFilter();

   @Override
   public final Object d(Object value) {
      return value instanceof ImageView;
   }
}
