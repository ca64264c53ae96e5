/*
 * Passes ScreenUtils.getPercentWidth a percent of 55 on tablets and 30 on other devices, and
 * returns its result as the side padding.
 */
package app.readaloud.audio

import android.content.Context
import app.device.ScreenUtils
import app.ui.DeviceUtils

object DimensionHelper {

    fun getSidePadding(context: Context): Int {
        val percent = if (DeviceUtils.isTablet(context)) 55F else 30F
        return ScreenUtils.getPercentWidth(context.resources, percent)
    }
}
