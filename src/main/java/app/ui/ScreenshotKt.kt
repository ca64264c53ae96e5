/*
 * Captures views as bitmaps and writes them either to a private images folder under filesDir or to
 * pictures storage. Files in the private folder are turned into content URIs through the app's
 * FileProvider for sharing. On Android 10 and later, saving goes through a MediaStore insert;
 * earlier versions write to the app's external pictures folder. captureViewToFile and
 * saveBitmapToImagesFolder write into the same images folder that deleteImageFile clears by file
 * name. Failures in most paths are logged and turned into null.
 */
package app.ui

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.view.drawToBitmap
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import app.android.orFalse
import app.android.isAndroid10OrLater

fun captureViewBitmap(viewToBeCaptured: View?): Bitmap? {
    return try {
        // A null view yields null, and any error while drawing is also logged and yields null.
        if (viewToBeCaptured == null) return null

        // drawToBitmap throws on a view that is not laid out, which the catch turns into null.
        val b = Bitmap.createBitmap(viewToBeCaptured.drawToBitmap())
        val c = Canvas(b)

        viewToBeCaptured.layout(viewToBeCaptured.left, viewToBeCaptured.top, viewToBeCaptured.right, viewToBeCaptured.bottom)
        viewToBeCaptured.draw(c)

        b
    } catch (e: Throwable) {
        Timber.e("Could not capture the screen, error: ${e.message}")
        null
    }
}

fun Context.deleteImageFile(shareableFile: File?) {
    shareableFile ?: return
    try {
        // Only the file's name is joined under filesDir/images, so a full path or a bare file
        // name both work.
        val path = "${filesDir.path}/images/${shareableFile.name}"
        File(path).delete()
    } catch (e: Exception) {
        Timber.e("Exception occurred when removing the file: ${e.message}")
    }
}

fun getShareUri(context: Context, shareableFile: File?, applicationId: String): Uri? =
    shareableFile?.let {
        try {
            // The authority is applicationId plus ".fileprovider"; a file outside the provider's
            // configured paths throws IllegalArgumentException, which is logged and mapped to
            // null.
            FileProvider.getUriForFile(context, "$applicationId.fileprovider", it)
        } catch (e: IllegalArgumentException) {
            Timber.e("The selected file can't be shared")
            null
        }
    }

fun String?.isGettyImages(): Boolean =
    this?.lowercase(Locale.ROOT)?.contains(GETTY_IMAGES.lowercase(Locale.ROOT), ignoreCase = false).orFalse()

fun Context.saveBitmapToMediaStore(
    bitmap: Bitmap,
    applicationId: String,
    compressFormat: Bitmap.CompressFormat,
    quality: Int,
    imageExtension: String,
    fileNamePrefix: String = SCREENSHOT_PREFIX,
    filName: String = ""
): Uri? {
    // A blank name falls back to prefix, current millis and extension, for example
    // app_screenshot_<millis>.png.
    val fileName = filName.takeIf { it.isNotBlank() }
        ?: "$fileNamePrefix${System.currentTimeMillis()}.$imageExtension"
    if (isAndroid10OrLater()) {
        var imageUri: Uri? = null
        contentResolver?.run {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                // The extension is used as the MIME subtype, so "png" gives image/png.
                put(MediaStore.MediaColumns.MIME_TYPE, "image/$imageExtension")
                // RELATIVE_PATH places the image under Pictures in shared storage.
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            try {
                imageUri = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                imageUri?.let { uri ->
                    openOutputStream(uri)?.use { outputStream ->
                        if (!bitmap.compress(compressFormat, quality, outputStream)) {
                            // Each failing step throws IOException, so the single catch below
                            // handles all three.
                            throw IOException("Failed to save bitmap.")
                        }
                    } ?: throw IOException("Failed to open output stream.")
                } ?: throw IOException("Failed to create new MediaStore record.")
            } catch (e: IOException) {
                // A row that was inserted but not written is deleted, so no empty entry stays in
                // MediaStore.
                imageUri?.let { delete(it, null, null) }
                Timber.e("Failed to save the image in the folder, e: ${e.message}")
            }
        }
        // Null when no MediaStore row was created.
        return imageUri
    } else {
        val imagesDir =
            File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName)
        // Errors opening this stream or resolving the URI are not caught here and reach the
        // caller.
        val fileOutputStream = FileOutputStream(imagesDir)
        val imageUri =
            FileProvider.getUriForFile(applicationContext, "$applicationId.fileprovider", imagesDir)
        fileOutputStream.use {
            bitmap.compress(compressFormat, quality, it)
        }
        return imageUri
    }
}

/*
Saves the bitmap into a private file in the images folder.
Returns null if the file can't be written.
 */
fun Context.saveBitmapToImagesFolder(
    bitmap: Bitmap,
    compressFormat: Bitmap.CompressFormat,
    quality: Int,
    imageExtension: String,
    filName: String
): File? {
    // A blank name falls back to a fixed name, so repeated calls overwrite the same file.
    val fileName = filName.takeIf { it.isNotBlank() } ?: "app_screenshot.$imageExtension"

    val imagesDir = File(filesDir, "images")
    // mkdir creates only this last folder, which is enough because filesDir itself already exists.
    if (!imagesDir.exists()) {
        imagesDir.mkdir()
    }

    // An existing file with the same name is removed before writing.
    val imageLocation = File(imagesDir, fileName).apply {
        if (exists())
            delete()
    }

    return try {
        val stream = FileOutputStream(imageLocation)
        bitmap.compress(compressFormat, quality, stream)
        stream.flush()
        stream.close()
        imageLocation
    } catch (e: Throwable) {
        Timber.e("Could not capture the screen, error: ${e.message}")
        null
    }
}

fun Context.captureViewToFile(
    viewToBeCaptured: View,
    compressFormat: Bitmap.CompressFormat,
    quality: Int,
    imageExtension: String
): File? {
    // The fixed name means each capture replaces the previous one, which deleteImageFile later
    // removes by name.
    val imageName = "app_screenshot.$imageExtension"
    return try {

        val imagesDir = File(filesDir, "images")
        if (!imagesDir.exists()) {
            imagesDir.mkdir()
        }

        val imageLocation = File(imagesDir, imageName)

        // Same drawing steps as captureViewBitmap.
        val b = Bitmap.createBitmap(viewToBeCaptured.drawToBitmap())
        val c = Canvas(b)

        viewToBeCaptured.layout(
            viewToBeCaptured.left,
            viewToBeCaptured.top,
            viewToBeCaptured.right,
            viewToBeCaptured.bottom
        )
        viewToBeCaptured.draw(c)

        val stream = FileOutputStream(imageLocation)
        b.compress(compressFormat, quality, stream)
        stream.flush()
        stream.close()
        imageLocation
    } catch (e: Throwable) {
        Timber.e("Could not capture the screen, error: ${e.message}")
        null
    }
}

/**
 * Default prefix for MediaStore file names.
 */
private const val SCREENSHOT_PREFIX = "app_screenshot_"
/**
 * Matched without regard to case by isGettyImages.
 */
private const val GETTY_IMAGES = "Getty Images"
