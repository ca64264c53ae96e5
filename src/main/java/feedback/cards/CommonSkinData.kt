package feedback.cards

import android.graphics.Bitmap

/**
 * The particle bitmaps that the skin gives for the fireworks on a correct answer. No skin in this
 * app gives any, so the list is empty and the fireworks do not start.
 */
object CommonSkinData {

    fun getFireworksSkin(): List<Bitmap> = emptyList()
}
