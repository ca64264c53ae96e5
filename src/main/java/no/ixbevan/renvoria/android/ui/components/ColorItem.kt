package no.ixbevan.renvoria.android.ui.components

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import androidx.annotation.ColorInt

/**
 * One colour offered by ColorSwatchAdapter; applyTo fills the swatch image with it.
 */
data class ColorItem(@ColorInt val color: Int) {
    fun applyTo(imageView: ImageView) {
        imageView.setImageDrawable(ColorDrawable(color))
    }
}
