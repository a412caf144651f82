package app.ui;

import android.widget.ImageView;

import T2.l_2;

public final class ImageViewMatcher implements l_2 {
   /**
    * Stateless, so one shared instance serves every caller.
    */
   public static final ImageViewMatcher instance = new ImageViewMatcher();

   // Tells whether the given object is an ImageView
   @Override
   public final Object d(Object it) {
      return it instanceof ImageView;
   }
}
