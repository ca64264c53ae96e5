/*
 * Models a scanned photo, captured with a rotation or imported, as a bitmap with optional
 * recognized text. PhotoText separates real text from the Empty marker.
 */
package jalrarel

import android.graphics.Bitmap

sealed class ScannedPhoto(
    open val bitmap: Bitmap,
    open val text: PhotoText?,
) {
    sealed class PhotoText(open val text: String?) {

        data class Content(override val text: String?) : PhotoText(text)
        data object Empty : PhotoText(null)

        companion object {
            /**
             * Null and "" both become Empty, while "abc" yields Content("abc").
             */
            fun of(text: String?): PhotoText = when {
                text.isNullOrEmpty() -> Empty
                else -> Content(text)
            }
        }
    }

    data class CapturedPhoto(
        override val bitmap: Bitmap,
        override val text: PhotoText?,
        val rotation: Float,
    ) : ScannedPhoto(bitmap, text)

    data class ImportedPhoto(
        override val bitmap: Bitmap,
        override val text: PhotoText?,
    ) : ScannedPhoto(bitmap, text)

    companion object {
        /**
         * copy keeps the subtype, the bitmap and any rotation, and replaces only the text.
         */
        fun withText(photo: ScannedPhoto, text: String): ScannedPhoto = when (photo) {
            is CapturedPhoto -> photo.copy(text = PhotoText.of(text))
            is ImportedPhoto -> photo.copy(text = PhotoText.of(text))
        }
    }
}
