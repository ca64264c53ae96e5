/*
 * Sets or clears a solid tint on an ImageView; setting uses SRC_IN, so every visible pixel takes
 * the given color while keeping its alpha.
 */
package app.ui

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun ImageView.clearImageTint() {
    // Clearing both mode and list shows the image untinted.
    imageTintMode = null
    imageTintList = null
}

fun ImageView.setImageTintFromColorRes(@ColorRes color: Int) {
    setImageTint(ContextCompat.getColor(context, color))
}

fun ImageView.setImageTint(@ColorInt color: Int) {
    imageTintMode = PorterDuff.Mode.SRC_IN
    imageTintList = ColorStateList.valueOf(color)
}

fun ImageView.applyImageTint(@ColorInt color: Int) {
    setImageTint(color)
}
