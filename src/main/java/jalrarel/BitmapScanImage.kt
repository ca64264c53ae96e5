/*
 * Wraps a Bitmap as a scanned photo; only the captured variant carries a rotation.
 */
package jalrarel

import android.graphics.Bitmap

internal fun Bitmap.toRotatedScanImage(rotation: Float):ScannedPhoto.CapturedPhoto =
    ScannedPhoto.CapturedPhoto(this, null, rotation = rotation)

internal fun Bitmap.toBitmapScanImage():ScannedPhoto.ImportedPhoto =
    ScannedPhoto.ImportedPhoto(this, null)
