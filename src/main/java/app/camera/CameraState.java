/*
 * Immutable value object of 22 public final fields: strings, flags, several lists, an optional
 * GenerationTask, a long revision counter and template paging values. The full constructor first
 * hands every reference argument except task to U2.j_2.e together with its field name, then stores
 * each argument unchanged. The two-argument constructor fills in defaults, and copy$default builds
 * a new state by mixing an existing one with new values under a bit mask. equals, hashCode and
 * toString all cover the same 22 fields in declaration order.
 */
package app.camera;

import com.selrelio.core.model.GenerationTask;

import java.util.ArrayList;
import java.util.List;

/**
 * There are no setters, so a change means building a new instance, for example with copy$default.
 * The list fields share the list objects passed in, so if a caller later mutates one of those
 * lists, this state changes too.
 */
public final class CameraState {

   public final String title;
   public final boolean loading;
   public final String error;
   public final String message;
   public final String hero;
   public final List<Card> cards;
   /**
    * This is a raw List, unlike cards, so its element type is not checked at compile time.
    */
   public final List categories;
   public final String selectedCategory;
   public final String selectedOption;
   public final boolean hasMore;
   public final String primary;
   public final boolean busy;
   public final boolean submitting;
   /**
    * This is the only reference field that may hold null. The constructor does not pass it to
    * U2.j_2.e, the defaults constructor stores null here, and hashCode counts null as 0.
    */
   public final GenerationTask task;
   public final String video;
   public final List<com.selrelio.core.model.Asset> outputs;
   public final List<com.selrelio.core.model.HairColor> colors;
   /**
    * A long counter that equals compares with != and hashCode folds into 32 bits.
    */
   public final long mediaRevision;
   public final List<com.selrelio.core.model.Material> templates;
   /**
    * A plain int with no range enforced here, so any value, including a negative one, is stored as
    * given.
    */
   public final int templateIndex;
   public final boolean templateLoadingMore;
   public final boolean templateHasMore;

   /**
    * The raw List parameters are assigned to the generic fields without element checks. A list
    * with the wrong element type is therefore accepted here and fails only when an element is read
    * as the declared type.
    */
   public CameraState(String title, boolean loading, String error, String message, String hero, List cards, List categories, String selectedCategory, String selectedOption, boolean hasMore, String primary, boolean busy, boolean submitting, GenerationTask task, String video, List outputs, List colors, long mediaRevision, List templates, int templateIndex, boolean templateLoadingMore, boolean templateHasMore) {
      U2.j_2.e(title, "title");
      U2.j_2.e(error, "error");
      U2.j_2.e(message, "message");
      U2.j_2.e(hero, "hero");
      U2.j_2.e(cards, "cards");
      U2.j_2.e(categories, "categories");
      U2.j_2.e(selectedCategory, "selectedCategory");
      U2.j_2.e(selectedOption, "selectedOption");
      U2.j_2.e(primary, "primary");
      U2.j_2.e(video, "video");
      U2.j_2.e(outputs, "outputs");
      U2.j_2.e(colors, "colors");
      U2.j_2.e(templates, "templates");
      this.title = title;
      this.loading = loading;
      this.error = error;
      this.message = message;
      this.hero = hero;
      this.cards = cards;
      this.categories = categories;
      this.selectedCategory = selectedCategory;
      this.selectedOption = selectedOption;
      this.hasMore = hasMore;
      this.primary = primary;
      this.busy = busy;
      this.submitting = submitting;
      this.task = task;
      this.video = video;
      this.outputs = outputs;
      this.colors = colors;
      this.mediaRevision = mediaRevision;
      this.templates = templates;
      this.templateIndex = templateIndex;
      this.templateLoadingMore = templateLoadingMore;
      this.templateHasMore = templateHasMore;
   }

   // Bit 0 of the mask replaces the title with an empty one; all other values start empty.
   public CameraState(String title, int defaultsMask) {
      // Example: new CameraState("Photo", 0) keeps "Photo", while mask 1 gives "". All five list
      // fields receive the same H2.r_2.a object, the booleans are false, mediaRevision and
      // templateIndex are 0, and task is null.
      this((defaultsMask & 1) != 0 ? "" : title, false, "", "", "", H2.r_2.a, H2.r_2.a, "", "", false, "", false, false, (GenerationTask)null, "", H2.r_2.a, H2.r_2.a, 0L, H2.r_2.a, 0, false, false);
   }

   // Each set bit of the mask keeps the value of the given state; categories and the
   // selected category are always taken from it.
   public static CameraState copy$default(CameraState state, String title, boolean loading, String error, String message, String hero, List cards, String selectedOption, boolean hasMore, String primary, boolean busy, boolean submitting, GenerationTask task, String video, List outputs, List colors, long mediaRevision, ArrayList templates, int templateIndex, boolean templateLoadingMore, boolean templateHasMore, int mask) {
      // Mask bits follow field order, from 1 for title to 2097152 for templateHasMore. Example:
      // mask 6144 (2048 + 4096) keeps busy and submitting from state and takes the other 18
      // adjustable fields from the arguments.
      String newTitle;
      if ((mask & 1) != 0) {
         newTitle = state.title;
      } else {
         newTitle = title;
      }

      boolean newLoading;
      if ((mask & 2) != 0) {
         newLoading = state.loading;
      } else {
         newLoading = loading;
      }

      String newError;
      if ((mask & 4) != 0) {
         newError = state.error;
      } else {
         newError = error;
      }

      String newMessage;
      if ((mask & 8) != 0) {
         newMessage = state.message;
      } else {
         newMessage = message;
      }

      String newHero;
      if ((mask & 16) != 0) {
         newHero = state.hero;
      } else {
         newHero = hero;
      }

      List newCards;
      if ((mask & 32) != 0) {
         newCards = state.cards;
      } else {
         newCards = cards;
      }

      // Bits 64 and 128 sit between cards (32) and selectedOption (256) but are never tested, so
      // setting them has no effect.
      List newCategories = state.categories;
      String newSelectedCategory = state.selectedCategory;
      String newSelectedOption;
      if ((mask & 256) != 0) {
         newSelectedOption = state.selectedOption;
      } else {
         newSelectedOption = selectedOption;
      }

      boolean newHasMore;
      if ((mask & 512) != 0) {
         newHasMore = state.hasMore;
      } else {
         newHasMore = hasMore;
      }

      String newPrimary;
      if ((mask & 1024) != 0) {
         newPrimary = state.primary;
      } else {
         newPrimary = primary;
      }

      boolean newBusy;
      if ((mask & 2048) != 0) {
         newBusy = state.busy;
      } else {
         newBusy = busy;
      }

      boolean newSubmitting;
      if ((mask & 4096) != 0) {
         newSubmitting = state.submitting;
      } else {
         newSubmitting = submitting;
      }

      GenerationTask newTask;
      if ((mask & 8192) != 0) {
         newTask = state.task;
      } else {
         newTask = task;
      }

      String newVideo;
      if ((mask & 16384) != 0) {
         newVideo = state.video;
      } else {
         newVideo = video;
      }

      List newOutputs;
      if ((32768 & mask) != 0) {
         newOutputs = state.outputs;
      } else {
         newOutputs = outputs;
      }

      List newColors;
      if ((65536 & mask) != 0) {
         newColors = state.colors;
      } else {
         newColors = colors;
      }

      long newMediaRevision;
      if ((131072 & mask) != 0) {
         newMediaRevision = state.mediaRevision;
      } else {
         newMediaRevision = mediaRevision;
      }

      // The templates argument is typed ArrayList, while a kept state.templates may be any List;
      // both fit the List-typed field.
      List newTemplates;
      if ((262144 & mask) != 0) {
         newTemplates = state.templates;
      } else {
         newTemplates = templates;
      }

      int newTemplateIndex;
      if ((524288 & mask) != 0) {
         newTemplateIndex = state.templateIndex;
      } else {
         newTemplateIndex = templateIndex;
      }

      boolean newTemplateLoadingMore;
      if ((1048576 & mask) != 0) {
         newTemplateLoadingMore = state.templateLoadingMore;
      } else {
         newTemplateLoadingMore = templateLoadingMore;
      }

      boolean newTemplateHasMore;
      if ((2097152 & mask) != 0) {
         newTemplateHasMore = state.templateHasMore;
      } else {
         newTemplateHasMore = templateHasMore;
      }

      // The merged values go through the same U2.j_2.e calls that the constructor makes again,
      // with task left out because it may be null.
      U2.j_2.e(newTitle, "title");
      U2.j_2.e(newError, "error");
      U2.j_2.e(newMessage, "message");
      U2.j_2.e(newHero, "hero");
      U2.j_2.e(newCards, "cards");
      U2.j_2.e(newCategories, "categories");
      U2.j_2.e(newSelectedCategory, "selectedCategory");
      U2.j_2.e(newSelectedOption, "selectedOption");
      U2.j_2.e(newPrimary, "primary");
      U2.j_2.e(newVideo, "video");
      U2.j_2.e(newOutputs, "outputs");
      U2.j_2.e(newColors, "colors");
      U2.j_2.e(newTemplates, "templates");
      // The result is always a new instance, even when every bit is set, so a full-mask copy holds
      // the same field references as the source but is a different object.
      return new CameraState(newTitle, newLoading, newError, newMessage, newHero, newCards, newCategories, newSelectedCategory, newSelectedOption, newHasMore, newPrimary, newBusy, newSubmitting, newTask, newVideo, newOutputs, newColors, newMediaRevision, newTemplates, newTemplateIndex, newTemplateLoadingMore, newTemplateHasMore);
   }

   @Override
   public final boolean equals(Object other) {
      // The identity check comes first, then a type check. Because the class is final, instanceof
      // acts as an exact class match, and null fails it.
      if (this == other) {
         return true;
      } else if (!(other instanceof CameraState)) {
         return false;
      } else {
         CameraState state = (CameraState)other;
         // Fields are compared in declaration order, and the first difference returns false.
         // Reference fields go through U2.j_2.a and primitives through !=, so mediaRevision is
         // compared as a full long.
         if (!U2.j_2.a(this.title, state.title)) {
            return false;
         } else if (this.loading != state.loading) {
            return false;
         } else if (!U2.j_2.a(this.error, state.error)) {
            return false;
         } else if (!U2.j_2.a(this.message, state.message)) {
            return false;
         } else if (!U2.j_2.a(this.hero, state.hero)) {
            return false;
         } else if (!U2.j_2.a(this.cards, state.cards)) {
            return false;
         } else if (!U2.j_2.a(this.categories, state.categories)) {
            return false;
         } else if (!U2.j_2.a(this.selectedCategory, state.selectedCategory)) {
            return false;
         } else if (!U2.j_2.a(this.selectedOption, state.selectedOption)) {
            return false;
         } else if (this.hasMore != state.hasMore) {
            return false;
         } else if (!U2.j_2.a(this.primary, state.primary)) {
            return false;
         } else if (this.busy != state.busy) {
            return false;
         } else if (this.submitting != state.submitting) {
            return false;
         } else if (!U2.j_2.a(this.task, state.task)) {
            return false;
         } else if (!U2.j_2.a(this.video, state.video)) {
            return false;
         } else if (!U2.j_2.a(this.outputs, state.outputs)) {
            return false;
         } else if (!U2.j_2.a(this.colors, state.colors)) {
            return false;
         } else if (this.mediaRevision != state.mediaRevision) {
            return false;
         } else if (!U2.j_2.a(this.templates, state.templates)) {
            return false;
         } else if (this.templateIndex != state.templateIndex) {
            return false;
         } else if (this.templateLoadingMore != state.templateLoadingMore) {
            return false;
         } else {
            return this.templateHasMore == state.templateHasMore;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The hash is a running total. Lines written out here add a value and multiply by 31,
      // letting int overflow wrap. Booleans add 1231 for true and 1237 for false, the same
      // constants Boolean.hashCode uses. String fields go through A_2.b and list fields through
      // A_2.c, each given the running result and 31.
      int result = this.title.hashCode() * 31;
      result = (result + (this.loading ? 1231 : 1237)) * 31;
      result = cn.jiguang.commons.a.A_2.b(this.error, result, 31);
      result = cn.jiguang.commons.a.A_2.b(this.message, result, 31);
      result = cn.jiguang.commons.a.A_2.b(this.hero, result, 31);
      result = cn.jiguang.commons.a.A_2.c(this.cards, result, 31);
      result = cn.jiguang.commons.a.A_2.c(this.categories, result, 31);
      result = cn.jiguang.commons.a.A_2.b(this.selectedCategory, result, 31);
      result = (cn.jiguang.commons.a.A_2.b(this.selectedOption, result, 31) + (this.hasMore ? 1231 : 1237)) * 31;
      result = ((cn.jiguang.commons.a.A_2.b(this.primary, result, 31) + (this.busy ? 1231 : 1237)) * 31 + (this.submitting ? 1231 : 1237)) * 31;
      GenerationTask currentTask = this.task;
      // A null task adds 0 instead of calling hashCode on null, which would throw.
      result = (result + (currentTask == null ? 0 : currentTask.hashCode())) * 31;
      result = cn.jiguang.commons.a.A_2.b(this.video, result, 31);
      result = cn.jiguang.commons.a.A_2.c(this.outputs, result, 31);
      result = cn.jiguang.commons.a.A_2.c(this.colors, result, 31);
      // The long is folded as its high 32 bits XOR its low 32 bits, as Long.hashCode does. For
      // example, 0x100000001 gives 0x100000001 ^ 0x1 = 0x100000000, which casts to 0, the same as
      // revision 0.
      long revision = this.mediaRevision;
      return ((cn.jiguang.commons.a.A_2.c(this.templates, (result + (int)(revision ^ revision >>> 32)) * 31, 31) + this.templateIndex) * 31 + (this.templateLoadingMore ? 1231 : 1237)) * 31 + (this.templateHasMore ? 1231 : 1237);
   }

   @Override
   public final String toString() {
      String title = this.title;
      boolean loading = this.loading;
      String error = this.error;
      String message = this.message;
      String hero = this.hero;
      List cards = this.cards;
      List categories = this.categories;
      String selectedCategory = this.selectedCategory;
      String selectedOption = this.selectedOption;
      boolean hasMore = this.hasMore;
      String primary = this.primary;
      boolean busy = this.busy;
      boolean submitting = this.submitting;
      GenerationTask task = this.task;
      String video = this.video;
      List outputs = this.outputs;
      List colors = this.colors;
      long mediaRevision = this.mediaRevision;
      List templates = this.templates;
      int templateIndex = this.templateIndex;
      boolean templateLoadingMore = this.templateLoadingMore;
      boolean templateHasMore = this.templateHasMore;
      // Appends name=value pairs in declaration order inside CameraState(...). A null task prints
      // as null, and lists print through their own toString.
      StringBuilder builder = new StringBuilder("CameraState(title=");
      builder.append(title);
      builder.append(", loading=");
      builder.append(loading);
      builder.append(", error=");
      builder.append(error);
      builder.append(", message=");
      builder.append(message);
      builder.append(", hero=");
      builder.append(hero);
      builder.append(", cards=");
      builder.append(cards);
      builder.append(", categories=");
      builder.append(categories);
      builder.append(", selectedCategory=");
      builder.append(selectedCategory);
      builder.append(", selectedOption=");
      builder.append(selectedOption);
      builder.append(", hasMore=");
      builder.append(hasMore);
      builder.append(", primary=");
      builder.append(primary);
      builder.append(", busy=");
      builder.append(busy);
      builder.append(", submitting=");
      builder.append(submitting);
      builder.append(", task=");
      builder.append(task);
      builder.append(", video=");
      builder.append(video);
      builder.append(", outputs=");
      builder.append(outputs);
      builder.append(", colors=");
      builder.append(colors);
      builder.append(", mediaRevision=");
      builder.append(mediaRevision);
      builder.append(", templates=");
      builder.append(templates);
      builder.append(", templateIndex=");
      builder.append(templateIndex);
      builder.append(", templateLoadingMore=");
      builder.append(templateLoadingMore);
      builder.append(", templateHasMore=");
      builder.append(templateHasMore);
      builder.append(")");
      return builder.toString();
   }
}
