/*
 * Wraps a context in a theme overlay read from a view's attributes and default style, for use when
 * that view is inflated. When the overlay applies, the view's own android:theme, or else the
 * second attribute in THEME_ATTRS, is layered on top so that an explicit theme still takes effect.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlayHelper {
   public static final int[] THEME_ATTRS = {android.R.attr.theme, 2130904173};
   public static final int[] THEME_OVERLAY_ATTRS = {2130903806};

   public static Context wrapWithThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      TypedArray array = context.obtainStyledAttributes(attrs, THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
      int themeOverlay = array.getResourceId(0, 0);
      array.recycle();
      // Skip wrapping when the context already carries this overlay
      boolean applied = context instanceof ContextThemeWrapper
            && ((ContextThemeWrapper) context).getThemeResId() == themeOverlay;
      boolean useOverlay = themeOverlay != 0 && !applied;
      if (useOverlay) {
         ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeOverlay);
         // These two attributes are read from the original context with no default style, so only
         // values set on the view itself count.
         TypedArray array2 = context.obtainStyledAttributes(attrs, THEME_ATTRS);
         int explicitTheme = array2.getResourceId(0, 0);
         int android = array2.getResourceId(1, 0);
         array2.recycle();
         if (explicitTheme == 0) {
            explicitTheme = android;
         }
         if (explicitTheme != 0) {
            // Passing true for force lets the explicit theme override values the overlay already
            // set.
            themedContext.getTheme().applyStyle(explicitTheme, true);
         }
         return themedContext;
      }
      return context;
   }
}
