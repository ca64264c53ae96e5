/*
 * Describes where an image comes from as three variants with a source string and optional
 * metadata; only File also stores a file name.
 */
package playlist

import no.ixbevan.renvoria.android.data.entities.ImageMetadata

sealed class ImageSource {
    abstract val source: String
    /**
     * Each variant overrides this as var, so metadata can be reassigned through a concrete subtype
     * but not through ImageSource.
     */
    abstract val imageMetadata: ImageMetadata?

    data class Url(override val source: String, override var imageMetadata: ImageMetadata?): ImageSource()
    data class UploadedFile(override val source: String, override var imageMetadata: ImageMetadata?): ImageSource()
    data class File(override val source: String, override var imageMetadata: ImageMetadata?, val fileName: String): ImageSource()
}
