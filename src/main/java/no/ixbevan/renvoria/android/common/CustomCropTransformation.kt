/*
 * Glide transformation that scales a bitmap to fill the requested output size and crops the
 * overflow along one axis. focusX or focusY chooses which part of that overflow stays visible. The
 * disk cache key, equals and hashCode all derive from the class identity and the two focus values,
 * so Glide reuses a result only for matching focus. The output bitmap comes from Glide's pool in
 * ARGB_8888.
 */
package no.ixbevan.renvoria.android.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

class CustomCropTransformation(
    private val focusX: Float,
    private val focusY: Float
) : BitmapTransformation() {

    override fun transform(
        pool: com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap = cropBitmap(pool, toTransform, outWidth, outHeight, focusX, focusY)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // Appends both focus floats as 8 bytes, 4 per float, after the class id bytes.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(focusX).putFloat(focusY).array())
    }

    /**
     * Instances are equal when their focus values match, matching the hash and the key bytes.
     */
    override fun equals(other: Any?): Boolean = other is CustomCropTransformation &&
        other.focusX.compareTo(focusX) == 0 && other.focusY.compareTo(focusY) == 0

    /**
     * Combines the two focus hashes with the multiplier 31, consistent with equals comparing both
     * values.
     */
    override fun hashCode(): Int = 31 * (31 * 396691189 + focusX.hashCode()) + focusY.hashCode()

    private fun cropBitmap(
        pool: com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool,
        bitmap: Bitmap,
        width: Int,
        height: Int,
        focusX: Float,
        focusY: Float
    ): Bitmap {
        val matrix = Matrix()
        val dx: Float
        val dy: Float
        val scale: Float

        // Compares the aspect ratios by cross-multiplying, which avoids division. A source wider
        // than the target is scaled to the target height and overflows horizontally. For example,
        // 400x200 into 100x100 gives 40000 > 20000, scale 0.5 and a scaled width of 200, so dx =
        // (100 − 200) × focusX; focusX 0.5 gives −50 (centered), 0 keeps the left edge and 1 keeps
        // the right.
        if (bitmap.width * height > width * bitmap.height) {
            scale = height / bitmap.height.toFloat()
            dx = (width - scale * bitmap.width) * focusX
            dy = 0f
        } else {
            scale = width / bitmap.width.toFloat()
            dx = 0f
            dy = (height - scale * bitmap.height) * focusY

        }

        matrix.setScale(scale, scale)
        // Scaling comes first and the translation is applied after it, so dx and dy are in output
        // pixels; adding 0.5 and truncating snaps them to whole pixels.
        matrix.postTranslate((dx + 0.5f).toInt().toFloat(), (dy + 0.5f).toInt().toFloat())

        // Draws into a pooled bitmap of exactly the requested size, so any part of the scaled
        // source outside it is cut off.
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        canvas.drawBitmap(bitmap, matrix, paint)

        return result
    }

    companion object {
        private val ID_BYTES = "no.ixbevan.renvoria.android.common.CustomCropTransformation".toByteArray(com.bumptech.glide.load.Key.CHARSET)
    }
}
