package app.ui.widgets

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import com.google.android.renderscript.Toolkit

/**
 * Helper class for blurring images/bitmaps.
 */
object BlurHelper {
    /**
     * Gets the scale factor based on the device's display density.
     *
     * @param resources The application resources.
     * @return The scale factor to use.
     */
    private fun getScaleFactor(resources: Resources): Int {
        // Density below 4 halves the dimensions, and 4 or above quarters them; e.g. 1080 px at
        // density 3 gives 540.
        val scaleFactor = if (resources.displayMetrics.density < 4f) 2 else 4
        return scaleFactor
    }

    /**
     * Blurs the input bitmap using the given blur radius.
     *
     * @param input The input bitmap to be blurred.
     * @param radius The blur radius. (Clamped to 0 - 25 when the bitmap is not scaled down)
     * @param scale Whether the input bitmap should be scaled down before blurring.
     * @param resources The application resources.
     * @return The blurred bitmap, or the input bitmap if blurring failed.
     */
    fun blur(input: Bitmap, radius: Int, scale: Boolean, resources: Resources): Bitmap {
        return try {
            val scaledWidth = scaledSize(resources, input.width)
            // Scales only when asked and only when division changes the width; a width of 1
            // becomes 0, and createScaledBitmap then throws into the catch below.
            if (scale && scaledWidth != input.width) {
                val scaledHeight = scaledSize(resources, input.height)
                val scaledBitmap = Bitmap.createScaledBitmap(input, scaledWidth, scaledHeight, true)
                val blurredBitmap = Toolkit.blur(scaledBitmap, radius)
                // The intermediate copy is recycled after blurring; input is never recycled here.
                scaledBitmap.recycle()
                blurredBitmap
            } else {
                // On this path the radius is clamped to 0..25, e.g. 40 becomes 25.
                val clampedRadius = radius.coerceIn(0, 25)
                Toolkit.blur(input, clampedRadius)
            }
        } catch (e: Exception) {
            // On any exception the input is returned as is, so the result may be unblurred.
            input
        }
    }

    /**
     * Blurs the input bitmap and stores the result in the given output bitmap.
     * On failure the output bitmap is filled with white.
     *
     * @param input The input bitmap to be blurred.
     * @param output The output bitmap where the blurred result will be stored.
     * @param radius The blur radius.
     */
    fun blurInto(input: Bitmap, output: Bitmap, radius: Int) {
        try {
            Toolkit.blur(input, output, radius)
        } catch (e: Exception) {
            output.eraseColor(Color.WHITE)
        }
    }

    /**
     * Calculates the scaled size based on the scale factor.
     *
     * @param res The application resources.
     * @param size The original size.
     * @return The scaled size.
     */
    fun scaledSize(res: Resources,size: Int): Int{
        // Integer division truncates, e.g. 1081 / 2 = 540.
        return size/getScaleFactor(res)
    }
}
