/*
 * Models a skin background as one of three variants, each of which draws itself onto a BlurView.
 * Every applyTo first calls reset, which clears blur, overlay, background colour, image, tint, the
 * size listener and any pending Glide request. Switching variants on the same view therefore
 * leaves none of those settings behind. Image backgrounds then load through Glide, colour
 * backgrounds set a tint or a plain colour, and shade backgrounds turn blur on with an overlay
 * colour.
 */
package app.skin2

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import app.ui.DeviceUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import no.ixbevan.renvoria.android.ui.components.BlurView

sealed class SkinBackground {
    abstract fun applyTo(view: BlurView)

    data class ImageBackground(
        val phoneUrl: String,
        val tabletUrl: String
    ) : SkinBackground() {
        override fun applyTo(view: BlurView) {
            reset(view)
            loadImage(view)
            // Reloads the image each time the view reports a new size; the next applyTo removes
            // this listener through reset.
            view.setOnNewSizeChangedListener {
                loadImage(view)
            }
        }

        private fun loadImage(view: BlurView) {
            val image = if (DeviceUtils.isTablet(view.context)) tabletUrl else phoneUrl
            Glide.with(view)
                .load("")
                .into(view)
            Glide.with(view)
                .load(image)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(view)
        }
    }

    data class ColorBackground(
        val color: Int
    ) : SkinBackground() {
        override fun applyTo(view: BlurView) {
            reset(view)
            val background = view.background
            // A GradientDrawable background is tinted so the drawable stays in place, and its
            // normal colour is zeroed. Any other background takes the colour directly as its
            // normal colour.
            when (background) {
                is GradientDrawable -> {
                    view.setBackgroundTintList(ColorStateList.valueOf(color))
                    view.setBackgroundNormalColor(0)
                }
                else -> view.setBackgroundNormalColor(color)
            }
        }
    }

    data class ShadeBackground(
        val type: ShadeType,
        val startColor: Int?,
    ) : SkinBackground() {
        override fun applyTo(view: BlurView) {
            reset(view)
            view.setBlurEnabled(true)
            // An explicit startColor wins over the type's default.
            view.setOverlayColor(startColor ?: type.color)
            view.setBackgroundNormalColor(0)
        }
    }

    fun reset(view: BlurView) {
        view.setBlurEnabled(false)
        view.setOverlayColor(0)
        view.setBackgroundNormalColor(0)
        view.setImageDrawable(null)
        view.setBackgroundTintList(null)
        view.setOnNewSizeChangedListener(null)
        Glide.with(view).clear(view)
    }

    enum class ShadeType(@androidx.annotation.ColorInt val color: Int) {
        LIGHT(Color.parseColor("#8cffffff")),
        DARK(Color.parseColor("#40000000"))
    }
}
