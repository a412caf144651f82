/*
 * Flow collector that updates the age-result preview. Kind 0 receives the photo string, switches
 * between the container and the scroll and label views by b3.g_2.i1, and loads the photo into
 * icon4 through Glide. Other kinds receive a Boolean that shows or hides the inner frame. Both
 * paths end with refreshUi.
 */
package app.generation;

import android.widget.FrameLayout;

import app.binding.PreviewBinding;
import app.image.ImageLoader;

public final class PreviewBinder implements kotlinx.coroutines.flow.FlowCollector {
   public final int kind;
   public final PreviewBinding binding;
   public final AgeResultFragment fragment;

   public PreviewBinder(PreviewBinding binding, AgeResultFragment fragment, int kind) {
      this.kind = kind;
      this.binding = binding;
      this.fragment = fragment;
   }

   @Override
   public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
      switch(this.kind) {
      case 0: {
         String photo = (String)value;
         PreviewBinding binding = this.binding;
         // Visibility 0 is VISIBLE and 8 is GONE; the container is shown exactly when scroll and
         // label2 are hidden.
         binding.container.setVisibility(!b3.g_2.i1(photo) ? 0 : 8);
         binding.scroll.setVisibility(b3.g_2.i1(photo) ? 0 : 8);
         binding.label2.setVisibility(b3.g_2.i1(photo) ? 0 : 8);
         AgeResultFragment fragment = this.fragment;
         U2.j_2.e(fragment, "fragment");
         com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(fragment);
         U2.j_2.d(requestManager, "with(...)");
         // The photo is loaded again on every emission, with the remaining options passed as
         // given.
         ImageLoader.load(new ImageLoader(requestManager), binding.icon4, photo, false, false, null, false, null, null, null, 1020);
         AgeResultFragment.refreshUi(fragment);
         return G2.j_2.a;
      }
      default: {
         boolean visible = (Boolean)value;
         ((FrameLayout)this.binding.inner.frame).setVisibility(visible ? 0 : 8);
         AgeResultFragment.refreshUi(this.fragment);
         return G2.j_2.a;
      }
      }
   }
}
