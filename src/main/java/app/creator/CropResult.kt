/*
 * Reads a UCrop result intent: the output URI, the crop offset and size, the circle flag and the
 * input image dimensions. It can also rescale the crop geometry to a sample image size. rescale
 * multiplies each value by the sample-to-input ratio per axis, then makes the sample size the new
 * input size. A later call therefore scales relative to the previous sample.
 */
package app.creator

import android.content.Intent
import android.net.Uri
import com.yalantis.ucrop.UCrop

class CropResult(resultIntent: Intent, forListScale: Boolean, sampleWidth: Int, sampleHeight: Int) {

    private val output: Uri? = UCrop.getOutput(resultIntent)
    private var offsetX: Int = resultIntent.getIntExtra("com.yalantis.ucrop.OffsetX", 0)
    private var offsetY: Int = resultIntent.getIntExtra("com.yalantis.ucrop.OffsetY", 0)
    private var imageWidth: Int = resultIntent.getIntExtra("com.yalantis.ucrop.ImageWidth", 0)
    private var imageHeight: Int = resultIntent.getIntExtra("com.yalantis.ucrop.ImageHeight", 0)
    private val circleCrop: Boolean = resultIntent.getBooleanExtra("com.yalantis.ucrop.CircleCrop", false)
    private var inputImageWidth = resultIntent.getIntExtra("InputImageWidth", 0)
    private var inputImageHeight = resultIntent.getIntExtra("InputImageHeight", 0)

    init {
        // Rescaling at construction happens only when it is requested and both sample sides are
        // positive.
        if (forListScale && sampleWidth > 0 && sampleHeight > 0) {
            rescale(sampleWidth, sampleHeight)
        }
    }

    fun getInputImageHeight(): Int = inputImageHeight

    fun getInputImageWidth(): Int = inputImageWidth

    fun getOutputUri(): Uri? = output

    fun getOffsetX(): Int = offsetX

    fun getOffsetY(): Int = offsetY

    fun getImageWidth(): Int = imageWidth

    fun getImageHeight(): Int = imageHeight

    fun isCircleCrop(): Boolean = circleCrop

    fun rescale(sampleWidth: Int, sampleHeight: Int) {
		// Worked example: input width 4000 and sample width 1000 give a scale of 0.25. An offsetX
		// of 800 becomes 200, and an image width of 2000 becomes 500.
		val scaleWidth = sampleWidth.toFloat() / inputImageWidth
        val scaleHeight = sampleHeight.toFloat() / inputImageHeight

        // toInt truncates toward zero, so fractional pixels are dropped.
        offsetX = (offsetX * scaleWidth).toInt()
        offsetY = (offsetY * scaleHeight).toInt()
        imageWidth = (imageWidth * scaleWidth).toInt()
        imageHeight = (imageHeight * scaleHeight).toInt()

        inputImageWidth = sampleWidth
        inputImageHeight = sampleHeight
    }
}
