/*
 * Maps feature code strings to grouping values: materialSource picks a TaskSource pair, and
 * quotaPool picks a pool code. Unknown codes fall back to ART_FILTER effects and to an empty
 * string respectively.
 */
package com.selrelio.core.model;


import kotlin.jvm.internal.Intrinsics;

import t3.l_2;

public final class FeaturesKt {
   public static final TaskSource materialSource(String feature) {
      Intrinsics.checkNotNullParameter(feature, "feature");
      // Checks run in order: face swap and SAME_STYLE codes go to dress/DRESS, and any code
      // starting with AGE_ (case-sensitive) goes to effects/TIME_LAB. GENDER and HAIR keep their
      // own code, and everything else, including an empty string, falls to effects/ART_FILTER.
      return l_2.C0(new String[]{"VIDEO_FACE_SWAP", "IMAGE_FACE_SWAP", "SAME_STYLE"}).contains(feature)
         ? new TaskSource("dress", "DRESS")
         : (kotlin.text.StringsKt.startsWith(feature, "AGE_", false)
            ? new TaskSource("effects", "TIME_LAB")
            : (l_2.C0(new String[]{"GENDER", "HAIR"}).contains(feature)
               ? new TaskSource("effects", feature)
               : new TaskSource("effects", "ART_FILTER")));
   }

   public static final String quotaPool(String feature) {
      Intrinsics.checkNotNullParameter(feature, "feature");
      // Several codes share a pool: PHOTO_RESTORE, PHOTO_ENHANCE, PHOTO_COLORIZE and RESTORE all
      // give Q05, and both IMAGE_VIDEO and IMAGE_TO_VIDEO give Q06. An unlisted code returns an
      // empty string rather than null.
      switch (feature) {
         case "PHOTO_RESTORE":
            return "Q05";
         case "TIME_LAB":
            return "Q02";
         case "ART_FILTER":
            return "Q08";
         case "VIDEO_FACE_SWAP":
            return "Q07";
         case "PHOTO_ENHANCE":
            return "Q05";
         case "HAIR":
            return "Q04";
         case "SAME_STYLE":
            return "Q07";
         case "AGE_YOUNGER":
            return "Q02";
         case "COMIC":
            return "Q08";
         case "DRESS":
            return "Q07";
         case "IMAGE_FACE_SWAP":
            return "Q07";
         case "IMAGE_VIDEO":
         case "IMAGE_TO_VIDEO":
            return "Q06";
         case "PHOTO_COLORIZE":
            return "Q05";
         case "PORTRAIT":
            return "Q01";
         case "AGE_CHILD":
            return "Q02";
         case "AGE_OLDER":
            return "Q02";
         case "PAINTING":
            return "Q08";
         case "RESTORE":
            return "Q05";
         case "GENDER":
            return "Q03";
         default:
            return "";
      }
   }
}
