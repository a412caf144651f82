package app.widget

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space

/** The views of MainActivity's layout: the page container, the tab bar and the spaces around them. */
class PlaybackControls(
    val container: FrameLayout,
    val bottomSpace: Space,
    val bottomBar: LinearLayout,
    val content: LinearLayout,
    val root: FrameLayout,
    val tabBar: LinearLayout,
    val kind: Int,
)
