package no.ixbevan.renvoria.android.common

import android.graphics.Bitmap
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class AspectRatioCropTransformation(
    private val aspectRatio: Float
) : BitmapTransformation() {
    /**
     * Writes the class name and ratio to the cache key, so instances with different ratios get different keys.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((javaClass.name + aspectRatio).toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean =
        other is AspectRatioCropTransformation && other.aspectRatio == aspectRatio

    override fun hashCode(): Int = javaClass.name.hashCode() * 31 + aspectRatio.hashCode()

    override fun transform(pool: com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Skips cropping for a non-positive ratio, an empty bitmap, or a matching ratio. The
        // width/height division is in floating point, so a 1.5 ratio on 300x200 compares 150 with 150 and
        // skips the crop.
        if (aspectRatio <= 0f || toTransform.width <= 0 || toTransform.height <= 0 ||
            (aspectRatio * 100).toInt() == (toTransform.width.toFloat() / toTransform.height * 100).toInt()
        ) {
            return toTransform
        }
        // Any failure from createBitmap, such as a crop larger than the source, returns the
        // original bitmap.
        return runCatching {
            when {
                // Wide ratios keep the full width and cut height from the top, so 2.0 on 400x400
                // gives 400x200.
                aspectRatio > 1f -> Bitmap.createBitmap(
                    toTransform,
                    0,
                    0,
                    toTransform.width,
                    (toTransform.width / aspectRatio).toInt()
                )
                aspectRatio < 1f -> Bitmap.createBitmap(
                    toTransform,
                    0,
                    0,
                    (toTransform.height * aspectRatio).toInt(),
                    toTransform.height
                )
                else -> {
                    // A ratio of 1 takes a top-left square of the shorter side.
                    val dimension = minOf(toTransform.width, toTransform.height)
                    Bitmap.createBitmap(toTransform, 0, 0, dimension, dimension)
                }
            }
        }.getOrDefault(toTransform)
    }
}
