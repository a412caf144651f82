package app.ui;

import android.widget.ImageView;


public final class ImageViewMatcher implements kotlin.jvm.functions.Function1 {
   /**
    * Stateless, so one shared instance serves every caller.
    */
   public static final ImageViewMatcher instance = new ImageViewMatcher();

   // Tells whether the given object is an ImageView
   @Override
   public final Object invoke(Object it) {
      return it instanceof ImageView;
   }
}
