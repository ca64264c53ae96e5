package gettyimages

import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import no.ixbevan.renvoria.android.application.RenvoriaApplication

/**
 * Images for the image library. The free image collection is kept in [cacheFile]; what may be
 * shown depends on the age gate, so [reset] drops it.
 */
@Singleton
class GettyImagesRepository @Inject constructor() {
    val cacheFile: File
        get() = File(RenvoriaApplication.getAppContext().cacheDir, "free_image_collection")

    fun reset() {
        cacheFile.delete()
    }
}
