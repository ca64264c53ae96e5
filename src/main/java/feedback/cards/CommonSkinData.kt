package feedback.cards

import android.graphics.Bitmap
import android.graphics.Color

/**
 * The particle bitmaps that the skin gives for the fireworks on a correct answer. The skin's art is
 * not in this app: a plain placeholder, one small solid square, stands for it.
 */
object CommonSkinData {

    fun getFireworksSkin(): List<Bitmap> = listOf(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.YELLOW) })
}
