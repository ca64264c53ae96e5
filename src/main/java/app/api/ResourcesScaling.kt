package app.api

import android.content.res.Resources
import androidx.annotation.DimenRes

/** A width from a dimension resource, in pixels for the current density. */
fun Resources.scaledWidth(@DimenRes widthRes: Int): Int = getDimensionPixelSize(widthRes)
