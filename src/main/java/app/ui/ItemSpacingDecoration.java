/*
 * Spaces the cells of a grid laid out in two columns. Each item gets a 5.5 dp gap on its inner
 * side and 15 dp below, so neighbors together leave 11 dp between the columns.
 */
package app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import U2.j_2;
import app.util.DensityUtil;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
   @Override
   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      j_2.e(outRect, "outRect");
      j_2.e(view, "view");
      j_2.e(parent, "parent");
      j_2.e(state, "state");
      int position = -1;
      RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
      if (holder != null) {
         RecyclerView owner = parent;
         if (owner != null) {
            position = holder.getAbsoluteAdapterPosition();
         }
      }

      // A position of -1 means there is no holder or no adapter position yet; outRect is then left
      // as it came in.
      if (position >= 0) {
         Context context = parent.getContext();
         j_2.d(context, "getContext(...)");
         int spacing = DensityUtil.dpToPx(context, 5.5F);
         // Two columns: even positions get a right gap, odd positions a left gap
         int leftSpacing = position % 2 == 0 ? 0 : spacing;
         // Example: position 3 is odd, so it gets left 5.5 dp and right 0; position 2 gets left 0
         // and right 5.5 dp.
         int rightSpacing = position % 2 != 0 ? 0 : spacing;

         Context context2 = parent.getContext();
         j_2.d(context2, "getContext(...)");
         int bottomSpacing = DensityUtil.dpToPx(context2, 15);
         outRect.set(leftSpacing, 0, rightSpacing, bottomSpacing);
      }
   }
}
