package app.renvoria.viewdata

import androidx.annotation.DrawableRes

/**
 * One icon in a row of icons, by drawable resource.
 */
data class IconItem(@DrawableRes val icon: Int)
