/*
 * Pages image search results from MediaApi using string cursors, moving forward only. Each load
 * asks for 45 images, reports the total hit count through hitsFun, and returns the cursor of the
 * next page as its next key.
 */
package imagelibrary

import app.api.getLanguageCodeFromResources
import app.network2.MediaApi
import retrofit2.HttpException
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import no.ixbevan.renvoria.android.restapi.models.ImageResultInstanceModel
import java.io.IOException

class ImageSearchPagingSource(
    private val mediaService: MediaApi,
    private val query: String,
    private val expectsMore: Boolean,
    private val hitsFun: (Int) -> Unit
) : PagingSource<String, ImageResultInstanceModel>() {

    /**
     * Holds the cursor of the next page between loads; Append reads it instead of the key Paging
     * passes in.
     */
    private var cursor: String? = null

    override fun getRefreshKey(state: PagingState<String, ImageResultInstanceModel>): String? {
        // No refresh key, so a refresh always restarts from the first page.
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, ImageResultInstanceModel> {
        return try {
            val key = when (params) {
                is LoadParams.Refresh -> null
                is LoadParams.Append -> cursor
                is LoadParams.Prepend -> throw UnsupportedOperationException("Prepend not supported")
            }

            cursor = key

            val model = mediaService.searchGettyImages(query, key, 45, getLanguageCodeFromResources())
            val result = model.images

            // For example, with expectsMore false the first page gets a null next key and paging
            // stops there; an empty page also ends paging.
            cursor = if (expectsMore && result.isNotEmpty()) {
                model.cursor
            } else {
                null
            }

            hitsFun(model.hits)

            LoadResult.Page(result, null, cursor)
        } catch (ex: IOException) {
            LoadResult.Error(ex)
        } catch (ex: HttpException) {
            LoadResult.Error(ex)
        }
    }
}
