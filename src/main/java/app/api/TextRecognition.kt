/*
 * Runs on-device text recognition over bitmaps on the default dispatcher. recognizeAll starts one
 * coroutine per photo, and each calls recognizeText. Its success listener flattens the result into
 * one string and reports it back through the callbacks.
 */
package app.api

import android.graphics.Bitmap
import jalrarel.ScannedPhoto
import com.google.mlkit.vision.common.InputImage
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun TextRecognizer.recognizeAll(
    scannedPhotos: List<ScannedPhoto>,
    action: (bitmap: Bitmap, result: String) -> Unit,
    onError: () -> Unit,
    onFinish: () -> Unit
) = withContext(Dispatchers.Default) {
    // Each bitmap is added after its text is reported, and onFinish runs when the count reaches
    // the number of photos.
    val mLabeledScans = mutableListOf<Bitmap>()
    scannedPhotos.map { scannedPhoto ->
        launch {
            val onTextReady = { textLines: String ->
                action(scannedPhoto.bitmap, textLines)
                mLabeledScans.add(scannedPhoto.bitmap)
                if (mLabeledScans.size == scannedPhotos.size) {
                    onFinish()
                }
            }
            recognizeText(scannedPhoto.bitmap, onTextReady, onError)
        }
    }.joinAll()
}

suspend fun TextRecognizer.recognizeText(
    bitmap: Bitmap,
    displayMessage: (textLines: String) -> Unit,
    onError: () -> Unit
) : Task<Text> = withContext(Dispatchers.Default) {
    val image = InputImage.fromBitmap(bitmap, 0)

    return@withContext this@recognizeText.process(image)
        .addOnSuccessListener { text ->
            val resultTextLines = text.textBlocks.map { textBlock ->
                textBlock.lines.map { textLine -> textLine.text }
            }.flatten().joinToString { it }
            displayMessage(resultTextLines)
        }
        .addOnFailureListener { onError() }
}
