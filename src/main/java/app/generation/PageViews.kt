package app.generation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import app.util.DensityUtil

/** A rounded background; a null colour leaves the fill transparent (used to clip covers). */
fun setRoundedBackground(view: View, color: String?, radiusDp: Int, stroke: String?) {
    view.background = GradientDrawable().apply {
        setColor(if (color == null) Color.TRANSPARENT else Color.parseColor(color))
        cornerRadius = DensityUtil.dpToPx(view.context, radiusDp).toFloat()
        if (stroke != null) setStroke(DensityUtil.dpToPx(view.context, 1), Color.parseColor(stroke))
    }
}

/** app.ui.GradientBorderDrawable with the argument names the time lab passes. */
fun GradientBorderDrawable(colors: IntArray, positions: FloatArray, angleDeg: Float, corner: Float, ctx: Context) =
    app.ui.GradientBorderDrawable(colors, positions, angleDeg, corner, ctx)
