/*
 * Holds an image's dimensions and its MIME type, which may be null.
 */
package app.api

import android.util.Size

data class ImageInfo(
    val size: Size,
    val mimeType: String?
)
