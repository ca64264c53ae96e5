package imagelibrary

import no.ixbevan.renvoria.android.restapi.models.ImageCollectionModel

/**
 * The free image collection as ImageLibraryViewModel loads it: loaded, or none (the fetch failed).
 */
sealed class ImageCollectionState

data class FreeCollectionLoaded(val collection: ImageCollectionModel) : ImageCollectionState()

object NoImageCollection : ImageCollectionState()
