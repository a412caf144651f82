/*
 * Holds integer resource identifiers for the video player's drawables, view ids and layout,
 * grouped into nested classes named like Android's generated resource types. The fields are public
 * static but not final, so code can reassign them at runtime. Each class has a private
 * constructor, so these are reached only through static access.
 */
package com.velvinor.kpler;

public final class ResourceIds {
  private ResourceIds() {
    // Hide the private constructor to disallow instantiation.
  }

  /**
   * Drawable identifiers for the player's click selectors, error, loading, pause and play images,
   * and the progress and seek bar pieces.
   */
  public static final class drawable {
    public static int fk_video_click_error_selector = 2131165350;

    public static int fk_video_click_pause_selector = 2131165351;

    public static int fk_video_click_play_selector = 2131165352;

    public static int fk_video_error_normal = 2131165353;

    public static int fk_video_error_pressed = 2131165354;

    public static int fk_video_loading = 2131165355;

    public static int fk_video_loading_bg = 2131165356;

    public static int fk_video_pause_normal = 2131165357;

    public static int fk_video_pause_pressed = 2131165358;

    public static int fk_video_play_normal = 2131165359;

    public static int fk_video_play_pressed = 2131165360;

    public static int fk_video_progress = 2131165361;

    public static int fk_video_seek_progress = 2131165362;

    public static int fk_video_seek_thumb = 2131165363;

    public static int fk_video_seek_thumb_normal = 2131165364;

    public static int fk_video_seek_thumb_pressed = 2131165365;

    private drawable() {
      // Hide the private constructor to disallow instantiation.
    }
  }

  /**
   * View identifiers for the widgets inside the player layout, from the video view to the time
   * labels.
   */
  public static final class id {
    public static int fk_player_video_view = 2131231005;
    public static int iv_fk_cover = 2131231086;
    public static int iv_fk_start = 2131231087;
    public static int ll_fk_layout_bottom = 2131231103;
    public static int pb_fk_bottom_progressbar = 2131231245;
    public static int pb_fk_loading = 2131231246;
    public static int rl_fk_container = 2131231327;
    public static int sb_fk_seek_bar = 2131231334;
    public static int tv_fk_current = 2131231484;
    public static int tv_fk_total = 2131231485;

    private id() {
      // Hide the private constructor to disallow instantiation.
    }
  }

  /**
   * Identifier of the single layout the player inflates.
   */
  public static final class layout {
    public static int fk_video_layout = 2131427377;

    private layout() {
      // Hide the private constructor to disallow instantiation.
    }
  }
}
