package app.ui

import android.content.res.Resources

/** The size of the device screen in pixels. */
object ScreenSize {
    fun width(): Int = Resources.getSystem().displayMetrics.widthPixels

    fun height(): Int = Resources.getSystem().displayMetrics.heightPixels
}
