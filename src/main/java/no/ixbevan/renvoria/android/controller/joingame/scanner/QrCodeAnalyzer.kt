/*
 * Decodes QR codes from CameraX frames with ZXing, reading only the luminance plane of YUV images.
 * A successful decode passes the text and result points to onQrCodeScanned. Any exception while
 * decoding is logged and reported through onCodeNotFound, and the frame is closed in both cases.
 */
package no.ixbevan.renvoria.android.controller.joingame.scanner

import android.graphics.ImageFormat
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import java.nio.ByteBuffer
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ResultPoint
import com.google.zxing.common.HybridBinarizer
import timber.log.Timber

class QrCodeAnalyzer(
    private val onQrCodeScanned: (String, Array<ResultPoint>) -> Unit,
    private val onCodeNotFound: () -> Unit,
) : ImageAnalysis.Analyzer {

    private val supportedImageFormats = listOf(ImageFormat.YUV_420_888, ImageFormat.YUV_422_888, ImageFormat.YUV_444_888)

    private fun ByteBuffer.toByteArray(): ByteArray {
        // Rewinding sets the position to zero, so the copy covers the whole buffer even if it was
        // read before.
        rewind()
        return ByteArray(remaining()).also { get(it) }
    }

    override fun analyze(image: ImageProxy) {
        // In these YUV formats the first plane holds luminance, which is all the ZXing source
        // reads.
        if (image.format in supportedImageFormats) {
            image.planes.first().buffer.let { buffer ->
                val byteArray = buffer.toByteArray()
                // The data width is the plane's row stride, and the crop covers the visible
                // frame, so row padding is skipped.
                val source = PlanarYUVLuminanceSource(
                    byteArray,
                    image.planes.first().rowStride,
                    image.getHeight(),
                    0,
                    0,
                    image.getWidth(),
                    image.getHeight(),
                    false
                )
                val bitmap = BinaryBitmap(HybridBinarizer(source))
                try {
                    val reader = MultiFormatReader()
                    // Limits decoding to the QR format only.
                    reader.setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to arrayListOf(BarcodeFormat.QR_CODE)))
                    // Throws when no code is found, which leads to the catch block.
                    val result = reader.decodeWithState(bitmap)
                    onQrCodeScanned(result.text, result.resultPoints)
                } catch (e: Exception) {
                    Timber.e("Exception while analyzing the code, error: ${e.message}")
                    onCodeNotFound.invoke()
                } finally {
                    // Releasing the frame lets CameraX deliver the next one.
                    image.close()
                }
            }
        }
    }
}
