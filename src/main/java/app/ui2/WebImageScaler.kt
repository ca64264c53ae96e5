package app.ui2

import android.graphics.drawable.Animatable
import android.widget.ImageView

/** Finds the animated image that an image view holds and starts it again once the view holds its drawable. */
object WebImageScaler {
    fun findSkin(imageView: ImageView): Animatable? = imageView.drawable as? Animatable

    fun applySkin(image: Animatable) = image.start()
}
