/*
 * Shows Material items as cards in a RecyclerView. updateMaterials swaps in a new list and the two
 * VIP flags and triggers a full rebind. onCreateViewHolder inflates the card layout, collects its
 * views into an ItemCardBinding and gives each holder an ImageLoader built with Glide for the
 * owning fragment. onBindViewHolder fills the cover, name, usage count and VIP badge and routes
 * clicks to the actions callback, and onViewRecycled clears both image views. compact switches
 * text size, gravity, the visible header and footer padding.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.selrelio.core.model.Material;
import com.selrelio.core.model.TemplateSettings;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import H2.r_2;
import U2.j_2;
import app.binding.ItemCardBinding;
import app.image.ImageLoader;
import app.util.DensityUtil;
import b3.g_2;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.functions.Function1;
import t3.l_2;

public final class MaterialListAdapter extends RecyclerView.Adapter {
   public final boolean compact;
   public final EffectsFragment fragment;
   public final Function1 actions;
   /**
    * materials starts as r_2.a, and in this code only updateMaterials replaces it.
    */
   public List materials = r_2.a;
   public boolean hasVipTrial;
   public boolean hasVipAccess;

   public MaterialListAdapter(EffectsFragment fragment, boolean compact, Function1 actions) {
      this.fragment = fragment;
      this.compact = compact;
      this.actions = actions;
   }

   @Override
   public final int getItemCount() {
      return this.materials.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      MaterialViewHolder viewHolder = (MaterialViewHolder) holder;
      Material material = (Material) this.materials.get(position);
      ItemCardBinding binding = viewHolder.binding;
      Context context = binding.root.getContext();
      ImageView cover = (ImageView) binding.icon;
      String coverUrl = material.getCover();
      ImageLoader.load(viewHolder.imageLoader, cover, coverUrl,
            false, false, null, false, null, null, null, 1020);
      String name = material.getName();
      // Names for which g_2.i1 returns true are shown with a fixed placeholder title instead.
      if (g_2.i1(name)) {
         name = "未命名模板";
      }

      TextView subtitle = binding.subtitle;
      subtitle.setText(name);
      subtitle.setTextSize((float) (this.compact ? 16 : 14));
      subtitle.setGravity(this.compact ? 8388627 : 17);
      // Header and title take opposite visibility, where 0 is VISIBLE and 8 is GONE. Compact cards
      // show the header and regular cards show the title.
      binding.header.setVisibility(this.compact ? 0 : 8);
      binding.title.setVisibility(this.compact ^ true ? 0 : 8);
      View footer = binding.footer;
      j_2.b(context);
      // Compact cards get 11 dp of bottom padding on the footer and regular cards get 16 dp; the
      // other three paddings are kept.
      int padding = DensityUtil.dpToPx(context, this.compact ? 11 : 16);
      footer.setPadding(footer.getPaddingLeft(), footer.getPaddingTop(), footer.getPaddingRight(), padding);
      TextView date = binding.date;
      TemplateSettings settings = material.getSettings();
      boolean showVipBadge;
      // The VIP badge shows only for a template whose settings mark it as VIP when the user has
      // neither VIP access nor a trial. Null settings never show it.
      if (settings != null && settings.getTemplate_is_vip() && !this.hasVipAccess && !this.hasVipTrial) {
         showVipBadge = true;
      } else {
         showVipBadge = false;
      }

      date.setVisibility(showVipBadge ? 0 : 8);
      // The badge background is rebuilt on every bind. It is a 120 degree gradient between the two
      // hex colors with 9 dp corners, which GradientBorderDrawable draws along a line from upper
      // left to lower right.
      date.setBackground(
         new GradientBorderDrawable(
            new int[]{
               Color.parseColor("#FFF0C9"),
               Color.parseColor("#EED09B")
            },
            new float[]{0.0F, 1.0F},
            120.0F,
            9.0F,
            context));
      // The semibold weight (600) is applied to the typeface only on API 28 and above.
      if (Build.VERSION.SDK_INT >= 28) {
         date.setTypeface(Typeface.create(Typeface.DEFAULT, 600, false));
      }

      // Counts of ten thousand and more are shown in units of ten thousand ("w")
      if (material.getUsage_count() >= 10000L) {
         Locale locale = Locale.US;
         // Example: 123456 uses become 12.3456 and show as "12.35w". Locale.US keeps the decimal
         // separator a dot whatever the device locale.
         double usageInTenThousands = (double) material.getUsage_count() / 10000.0;
         String usageText = String.format(locale, "%.2fw", Arrays.copyOf(new Object[]{Double.valueOf(usageInTenThousands)}, 1));
         binding.caption.setText(usageText);
      } else {
         // Below the threshold the count is shown as is, with negatives clamped to 0, so 9999
         // shows "9999" and -5 shows "0".
         String usageText = String.valueOf(Math.max(material.getUsage_count(), 0L));
         binding.caption.setText(usageText);
      }

      ImageView usageIcon = (ImageView) binding.thumbnail;
      String iconUrl = DensityUtil.assetUrl("mq_template_usage.png");
      ImageLoader.load(viewHolder.imageLoader, usageIcon, iconUrl, true, false,
            null, false, null, null, null, 1016);
      String description = material.getName();
      View root = binding.root;
      root.setContentDescription(description);
      // Each bind replaces this listener, so a click reports the material last bound to this card.
      root.setOnClickListener(v -> this.actions.invoke(material));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      j_2.e(parent, "parent");
      View inflate = LayoutInflater.from(parent.getContext()).inflate(2131427397, parent, false);
      // missingId is moved ahead of each of the eight lookups, so the exception below names the
      // first view that is absent.
      int missingId = 2131230912;
      ImageView header = (ImageView) l_2.K(inflate, 2131230912);
      if (header != null) {
         missingId = 2131230969;
         LinearLayout title = (LinearLayout) l_2.K(inflate, 2131230969);
         if (title != null) {
            missingId = 2131230987;
            TextView footer = (TextView) l_2.K(inflate, 2131230987);
            if (footer != null) {
               missingId = 2131231365;
               LinearLayout subtitle = (LinearLayout) l_2.K(inflate, 2131231365);
               if (subtitle != null) {
                  missingId = 2131231467;
                  TextView caption = (TextView) l_2.K(inflate, 2131231467);
                  if (caption != null) {
                     missingId = 2131231494;
                     TextView date = (TextView) l_2.K(inflate, 2131231494);
                     if (date != null) {
                        missingId = 2131231495;
                        ImageView icon = (ImageView) l_2.K(inflate, 2131231495);
                        if (icon != null) {
                           missingId = 2131231513;
                           TextView thumbnail = (TextView) l_2.K(inflate, 2131231513);
                           if (thumbnail != null) {
                              LinearLayout rootLayout = (LinearLayout) inflate;
                              ItemCardBinding binding = new ItemCardBinding(rootLayout, header, title, footer, subtitle, caption,
                                    date, icon, thumbnail);
                              EffectsFragment fragment = this.fragment;
                              j_2.e(fragment, "fragment");
                              // Glide.with(fragment) ties image requests to the fragment's
                              // lifecycle, and each new holder wraps its own ImageLoader around
                              // it.
                              RequestManager requestManager = Glide.with(fragment);
                              j_2.d(requestManager, "with(...)");
                              ImageLoader imageLoader = new ImageLoader(requestManager);
                              return new MaterialViewHolder(binding, imageLoader);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      String message = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId));
      throw new NullPointerException(message);
   }

   @Override
   public final void onViewRecycled(RecyclerView.ViewHolder holder) {
      // Both image views of the card are passed to the holder's imageLoader.clear as the holder
      // returns to the pool for reuse.
      MaterialViewHolder viewHolder = (MaterialViewHolder) holder;
      j_2.e(viewHolder, "holder");
      ItemCardBinding binding = viewHolder.binding;
      ImageView cover = (ImageView) binding.icon;
      j_2.d(cover, "cover");
      ImageLoader imageLoader = viewHolder.imageLoader;
      imageLoader.clear(cover);
      ImageView usageIcon = (ImageView) binding.thumbnail;
      j_2.d(usageIcon, "usageIcon");
      imageLoader.clear(usageIcon);
   }

   public final void updateMaterials(List value, boolean hasVipAccess, boolean hasVipTrial) {
      j_2.e(value, "value");
      // The refresh runs only when j_2.a rejects the old and new lists or either VIP flag differs.
      // notifyDataSetChanged then rebinds every card, so each VIP badge is worked out again.
      if (!j_2.a(this.materials, value) || this.hasVipAccess != hasVipAccess || this.hasVipTrial != hasVipTrial) {
         this.materials = value;
         this.hasVipAccess = hasVipAccess;
         this.hasVipTrial = hasVipTrial;
         notifyDataSetChanged();
      }
   }
}
