/*
 * Encodes a non-blank string as a QR code with ZXing and paints it into a black-and-white bitmap.
 * Blank input or any encoding failure returns null, and the exception is logged at debug level.
 */
package qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import timber.log.Timber

class QrCodeGenerator {

    fun generateQrCode(data: String, width: Int, height: Int): Bitmap? {
        var qrBitmap: Bitmap? = null
        if (!data.isBlank()) {
            try {
                val qrWriter = QRCodeWriter()
                val bits = qrWriter.encode(data, BarcodeFormat.QR_CODE, width, height)
                // The bitmap takes its size from the encoded matrix, which may differ from the
                // requested width and height.
                val qrWidth = bits.width
                val qrHeight = bits.height
                // Pixels are stored row by row: in a 3-wide matrix, x=1, y=2 lands at index 2*3+1
                // = 7.
                val qrPixels = IntArray(qrWidth * qrHeight)
                for (y in 0 until qrHeight) {
                    val offset = y * qrWidth
                    for (x in 0 until qrWidth) {
                        qrPixels[offset + x] = if (bits.get(x, y)) Color.BLACK else Color.WHITE
                    }
                }

                val bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888)
                bitmap.setPixels(qrPixels, 0, qrWidth, 0, 0, qrWidth, qrHeight)
                qrBitmap = bitmap
            } catch (e: Exception) {
                Timber.d(e)
            }

        }
        return qrBitmap
    }
}
