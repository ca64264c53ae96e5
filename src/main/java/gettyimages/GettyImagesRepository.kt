package gettyimages

import androidx.paging.PagingData
import com.google.gson.Gson
import imagelibrary.ImageLibraryCache
import java.io.File
import java.text.DateFormatSymbols
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import app.network.result.ApiResult
import app.network2.MediaApi
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.restapi.models.ImageCollectionModel
import no.ixbevan.renvoria.android.restapi.models.ImageResultInstanceModel

/**
 * Images for the image library. The free image collection is kept in [cacheFile]; what may be
 * shown depends on the age gate, so [reset] drops it.
 */
@Singleton
class GettyImagesRepository @Inject constructor(
    mediaApi: MediaApi,
    private val gson: Gson
) {
    private val imageLibrary = ImageLibraryCache(mediaApi, gson)

    val cacheFile: File
        get() = File(RenvoriaApplication.getAppContext().cacheDir, "free_image_collection")

    /**
     * The month names of the default locale, January first; the library searches for the current
     * month when the user has not searched yet.
     */
    val months: Array<String>
        get() = DateFormatSymbols.getInstance().months

    fun reset() {
        cacheFile.delete()
    }

    suspend fun fetchFreeImageCollection(): ApiResult<ImageCollectionModel> = imageLibrary.fetchLibrary()

    /**
     * Writes the collection to [cacheFile], where the image library reads it back.
     */
    fun saveFreeImageCollection(collection: ImageCollectionModel) {
        cacheFile.writeText(gson.toJson(collection))
    }

    fun search(query: String, expectsMore: Boolean, hitsFun: (Int) -> Unit): Flow<PagingData<ImageResultInstanceModel>> =
        imageLibrary.search(query, expectsMore, hitsFun)
}
