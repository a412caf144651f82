package app.device

import android.content.Context
import android.provider.Settings

/** The device's own id, or "" where the system gives none. */
fun getDeviceId(context: Context): String =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
