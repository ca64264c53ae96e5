/*
 * Keeps a JSON copy of an image library in the app's files directory and records when it was saved
 * under the "Prefs" SharedPreferences file. fetchLibrary pulls the library over the network,
 * saveLibrary writes it and stamps the time and version, getImageList reads it back, and
 * resetTimeStamp overwrites the stamp with zero. search exposes a paged Flow of search results
 * backed by ImageSearchPagingSource.
 */
package imagelibrary

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import app.network2.MediaApi
import app.network.result.NetworkCaller
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.restapi.models.ImageCollectionModel
import no.ixbevan.renvoria.android.restapi.models.ImageResultInstanceModel
import timber.log.Timber
import java.io.File
import java.io.FileReader
import java.io.FileWriter

class ImageLibraryCache(
    private val mediaService: MediaApi,
    private val gson: Gson
) {

    companion object {}

    suspend fun fetchLibrary() = NetworkCaller.safeCall {
        mediaService.fetchGettyFreeImages()
    }

    fun getLibraryFile(): File {
        return File(RenvoriaApplication.getInstance().filesDir, "ImageLibrary.json")
    }

    fun getImageList(): List<*>? {
        // The images of the library that saveLibrary last wrote; none before the first save.
        val file = getLibraryFile()
        if (!file.exists()) return null
        // Gson returns null for an empty file, so the safe call yields null instead of throwing.
        return FileReader(file).use { gson.fromJson(it, ImageCollectionModel::class.java) }?.images
    }

    fun resetTimeStamp() {
        // Mode 0 is Context.MODE_PRIVATE; the key matches the one saveLibrary writes.
        val preferences = RenvoriaApplication.getInstance().getSharedPreferences("Prefs", 0)
        val editor = preferences.edit()
        editor.putLong("ImageLibraryTimeStamp", 0)
        editor.apply()
    }

    fun search(query: String, expectsMore: Boolean, hitsFun: (Int) -> Unit): Flow<PagingData<ImageResultInstanceModel>> {
        // The factory builds a new paging source each time the Pager needs one, so a refresh
        // starts with a fresh cursor; page size 45 matches the count the source requests.
        return Pager(
            config = PagingConfig(
                pageSize = 45,
                enablePlaceholders = false
            ),
            pagingSourceFactory = { ImageSearchPagingSource(mediaService, query, expectsMore, hitsFun) }
        ).flow
    }

    fun saveLibrary(model: ImageCollectionModel?) {
        // A null model leaves both the file and the stored timestamp untouched.
        if (model == null) {
            return
        }
        try {
            val fileWriter = FileWriter(getLibraryFile())
            gson.toJson(model, fileWriter)
            fileWriter.close()

            // The timestamp and version are written only after the JSON write finished without
            // throwing.
            val preferences = RenvoriaApplication.getInstance().getSharedPreferences("Prefs", 0)
            val editor = preferences.edit()
            editor.putLong("ImageLibraryTimeStamp", System.currentTimeMillis())
            editor.putInt("ImageLibraryVersion", 1)
            editor.apply()
        } catch (ex: Exception) {
            // Failures are logged and swallowed, so callers get no signal that nothing was saved.
            Timber.e("FileWriter couldn't open, error: ${ex.message}")
        }
    }
}
