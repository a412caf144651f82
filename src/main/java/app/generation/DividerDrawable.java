/*
 * Background for the playback controls. It paints the whole area white, then paints a light grey
 * band over everything except the host root's bottom padding. Alpha and color filters are ignored,
 * and the drawable reports itself as opaque.
 */
package app.generation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import app.playback.PlaybackControls;

public final class DividerDrawable extends Drawable {
   public final PlaybackControls host;
   public final Paint paint = new Paint();

   public DividerDrawable(PlaybackControls host) {
      super();
      this.host = host;
   }

   public void draw(Canvas canvas) {
      U2.j_2.e(canvas, "canvas");
      Paint paint = this.paint;
      paint.setColor(-1);
      canvas.drawRect(this.getBounds(), paint);
      paint.setColor(Color.parseColor("#F8F8F8"));
      // With a height of 200 px and bottom padding of 48 px, grey covers rows 0 to 152 and the
      // last 48 rows stay white.
      canvas.drawRect(0.0F, 0.0F, (float)this.getBounds().width(), (float)(this.getBounds().height() - ((FrameLayout)this.host.root).getPaddingBottom()), paint);
   }

   public void setAlpha(int alpha) {
   }

   public void setColorFilter(ColorFilter filter) {
   }

   /**
    * -1 is PixelFormat.OPAQUE.
    */
   public int getOpacity() {
      return -1;
   }
}
