package app.ui.util

import android.view.View
import androidx.fragment.app.Fragment
import app.di.SessionTracker
import com.selrelio.caxjmeiqu.MainActivity

// The Kotlin call forms of the helpers in UiExtensionsKt: extensions, and Kotlin defaults for
// setRoundedBackground (white, 20 dp corners, no stroke).

fun Fragment.requireMainActivity(): MainActivity = UiExtensionsKt.requireMainActivity(this)

fun Fragment.requireViewModel(): SessionTracker = UiExtensionsKt.requireViewModel(this)

fun Fragment.loadImagesInto(view: View?) = UiExtensionsKt.loadImagesInto(this, view)

fun Fragment.showToast(text: String) = UiExtensionsKt.showToast(this, text)

fun View.setRoundedBackground(color: String = "#FFFFFF", radius: Int = 20, stroke: String? = null) =
    UiExtensionsKt.setRoundedBackground(this, color, radius, stroke)

@JvmName("setRoundedBackgroundOf")
fun setRoundedBackground(view: View, color: String = "#FFFFFF", radius: Int = 20, stroke: String? = null) =
    UiExtensionsKt.setRoundedBackground(view, color, radius, stroke)
