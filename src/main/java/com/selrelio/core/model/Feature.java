/*
 * Enumerates six features, each with a key, a display title, a scope, a pool code and a module
 * name, all exposed through getters. For each constant, the pool equals what FeaturesKt.quotaPool
 * returns for its module. localOptions builds the built-in page options for GENDER, TIME and
 * REPAIR from bundled webp assets, with the first option preselected, and returns null for the
 * other features.
 */
package com.selrelio.core.model;

import H2.j_2;

import kotlin.enums.EnumEntriesKt;

import java.util.List;

import kotlin.enums.EnumEntries;

public enum Feature {
   PORTRAIT("portrait", "AI写真", "portrait", "Q01", "PORTRAIT"),
   TIME("time", "时光实验室", "time", "Q02", "TIME_LAB"),
   GENDER("gender", "异性分身", "gender", "Q03", "GENDER"),
   HAIR("hair", "发型试戴", "hair", "Q04", "HAIR"),
   REPAIR("repair", "照片修复", "restore", "Q05", "RESTORE"),
   VIDEO("imageVideo", "图生视频", "image_video", "Q06", "IMAGE_VIDEO");

   /**
    * Built once from values(), so getEntries returns the same list on each call.
    */
   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
   private final String key;
   private final String title;
   private final String scope;
   private final String pool;
   private final String module;

   private Feature(String key, String title, String scope, String pool, String module) {
      this.key = key;
      this.title = title;
      this.scope = scope;
      this.pool = pool;
      this.module = module;
   }

   public static EnumEntries getEntries() {
      return ENTRIES;
   }

   public final String getKey() {
      return this.key;
   }

   public final String getModule() {
      return this.module;
   }

   public final String getPool() {
      return this.pool;
   }

   public final String getScope() {
      return this.scope;
   }

   public final String getTitle() {
      return this.title;
   }

   /**
    * Returns null, not an empty list, for PORTRAIT, HAIR and VIDEO, so callers must handle null.
    * GENDER options swap the same two images, and both TIME options use time/adult as the before
    * image.
    */
   public final List<PageOption> localOptions() {
      List list;
      switch (this) {
         case GENDER:
            list = kotlin.collections.CollectionsKt.listOf(
               new PageOption[]{
                  localOption(this, "female", "女生", "GENDER", "gender/male", "gender/female", true),
                  localOption(this, "male", "男生", "GENDER", "gender/female", "gender/male", false)
                  }
            );
            break;
         case TIME:
            list = kotlin.collections.CollectionsKt.listOf(
               new PageOption[]{
                  localOption(this, "older", "岁月焕老", "AGE_OLDER", "time/adult", "time/older", true),
                  localOption(this, "child", "重返童年", "AGE_CHILD", "time/adult", "time/child", false)
                  }
            );
            break;
         case REPAIR:
            list = kotlin.collections.CollectionsKt.listOf(
               new PageOption[]{
                  localOption(this, "restore", "全能修复", "PHOTO_RESTORE", "repair/restore-before", "repair/restore-after", true),
                  localOption(this, "colorize", "一键上色", "PHOTO_COLORIZE", "repair/colorize-before", "repair/colorize-after", false),
                  localOption(this, "enhance", "画质增强", "PHOTO_ENHANCE", "repair/enhance-before", "repair/enhance-after", false)
                  }
            );
            break;
         default:
            list = null;
            break;
      }

      return list;
   }

   private static final Asset webpAsset(String name) {
      return new Asset("", "", "file:///android_asset/camera/" + name + ".webp", "image/webp", 0, 0, 0L, "", "", "");
   }

   private static final PageOption localOption(
      Feature feature, String id, String title, String featureCode, String beforeImage, String afterImage, boolean selected
   ) {
      String prefix;
      // REPAIR's key is repair, but its options are keyed under restore, giving restore:colorize;
      // other features use their own key, as in time:older.
      if (feature == REPAIR) {
         prefix = "restore";
      } else {
         prefix = feature.key;
      }

      String optionKey = prefix + ":" + id;
      Asset before = webpAsset(beforeImage);
      // The after image goes in two argument positions with the before image between them, and
      // each is a separate Asset object.
      return new PageOption(
         id, optionKey, title, "", featureCode, "", "", selected, 1, webpAsset(afterImage), before, webpAsset(afterImage), null, null, new InputRule(), null, false
      );
   }
}
