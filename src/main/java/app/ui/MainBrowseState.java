/*
 * Holds an immutable snapshot of the browse screen. It covers the display mode, category list,
 * selected category, loaded materials, loading and error status, page position and whether a first
 * load finished. New snapshots come from copy rather than being changed in place. equals and
 * hashCode cover all nine fields, so snapshots with the same content compare equal.
 */
package app.ui;

import H2.r_2;
import U2.j_2;
import cn.jiguang.commons.a.A_2;

import com.selrelio.core.model.Category;
import com.selrelio.core.model.Material;

import java.util.List;

public final class MainBrowseState {
   public final boolean hasMore;
   public final boolean loaded;
   public final boolean loading;
   public final int mode;
   public final int page;
   public final String selected;
   public final List<Category> categories;
   public final List<Material> materials;
   public final String error;

   public MainBrowseState(int mode, List<Category> categories, String selected, List<Material> materials, boolean loading, String error, boolean hasMore, int page, boolean loaded) {
      j_2.e(categories, "categories");
      j_2.e(selected, "selected");
      j_2.e(materials, "materials");
      j_2.e(error, "error");
      this.mode = mode;
      this.categories = categories;
      this.selected = selected;
      this.materials = materials;
      this.loading = loading;
      this.error = error;
      this.hasMore = hasMore;
      this.page = page;
      this.loaded = loaded;
   }

   /**
    * Mask bit 1 resets mode to 0 and bit 16 forces loading to false. Categories and materials
    * start as r_2.a, selected and error as empty strings, hasMore as false, page as 0 and loaded
    * as false. Example: (5, 0, true) keeps mode 5 with loading true, while (5, 17, true) gives
    * mode 0 with loading false.
    */
   public MainBrowseState(int mode, int mask, boolean loading) {
      this((mask & 1) != 0 ? 0 : mode, r_2.a, "", r_2.a,
            (mask & 16) != 0 ? false : loading, "", false, 0, false);
   }

   /**
    * Each set mask bit keeps the source's value in place of the argument: 2 categories, 4
    * selected, 8 materials, 16 loading, 32 error, 64 hasMore, 128 page, 256 loaded. mode always
    * comes from source. Example: mask 494 sets every bit except 16, so only loading changes.
    */
   public static MainBrowseState copy(MainBrowseState source, List<Category> categories, String selected, List<Material> materials,
         boolean loading, String error, boolean hasMore, int page, boolean loaded, int mask) {
      int mode = source.mode;
      List<Category> categories2 = (mask & 2) != 0 ? source.categories : categories;
      String selected2 = (mask & 4) != 0 ? source.selected : selected;
      List<Material> materials2 = (mask & 8) != 0 ? source.materials : materials;
      boolean loading2 = (mask & 16) != 0 ? source.loading : loading;
      String error2 = (mask & 32) != 0 ? source.error : error;
      boolean hasMore2 = (mask & 64) != 0 ? source.hasMore : hasMore;
      int page2 = (mask & 128) != 0 ? source.page : page;
      boolean loaded2 = (mask & 256) != 0 ? source.loaded : loaded;
      source.getClass();
      j_2.e(categories2, "categories");
      j_2.e(selected2, "selected");
      j_2.e(materials2, "materials");
      j_2.e(error2, "error");
      return new MainBrowseState(mode, categories2, selected2, materials2, loading2, error2, hasMore2, page2, loaded2);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MainBrowseState)) {
         return false;
      } else {
         MainBrowseState state = (MainBrowseState) other;
         int otherMode = state.mode;
         // Fields are compared in declaration order, and the first mismatch returns false.
         if (this.mode != otherMode) {
            return false;
         } else if (!j_2.a(this.categories, state.categories)) {
            return false;
         } else if (!j_2.a(this.selected, state.selected)) {
            return false;
         } else if (!j_2.a(this.materials, state.materials)) {
            return false;
         } else if (this.loading != state.loading) {
            return false;
         } else if (!j_2.a(this.error, state.error)) {
            return false;
         } else if (this.hasMore != state.hasMore) {
            return false;
         } else if (this.page != state.page) {
            return false;
         } else {
            return this.loaded == state.loaded;
         }
      }
   }

   @Override
   public final String toString() {
      String text = "MainBrowseState(mode=" + this.mode + ", categories=" + this.categories + ", selected=" + this.selected
            + ", materials=" + this.materials + ", loading=" + this.loading + ", error=" + this.error + ", hasMore="
            + this.hasMore + ", page=" + this.page + ", loaded=" + this.loaded + ")";
      return text;
   }

   @Override
   public final int hashCode() {
      // Fields are folded in with multiplier 31. Booleans add 1231 or 1237, the values
      // Boolean.hashCode uses, and the same nine fields as equals are covered.
      int result = this.mode * 31;
      result = A_2.c(this.categories, result, 31);
      result = A_2.b(this.selected, result, 31);
      int flag;
      if (this.loading) {
         flag = 1231;
      } else {
         flag = 1237;
      }

      result = (A_2.c(this.materials, result, 31) + flag) * 31;
      if (this.hasMore) {
         flag = 1231;
      } else {
         flag = 1237;
      }

      result = (A_2.b(this.error, result, 31) + flag) * 31 + this.page;
      if (this.loaded) {
         flag = 1231;
      } else {
         flag = 1237;
      }

      return result * 31 + flag;
   }
}
