package app.giphy

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import no.ixbevan.renvoria.android.giphy.model.GiphyData
import javax.inject.Inject

/**
 * Builds the GIPHY pagers for the GIF search screen (GiphyRepositoryFactory makes one per get() from the service).
 */
class GiphyPagerFactory @Inject constructor(private val giphyService: GiphyService) {

    /**
     * Which GIPHY catalogue a search reads: plain GIFs or stickers.
     */
    enum class GiphyType {
        GIPHY_STANDARD,
        GIPHY_STICKER
    }

    /**
     * A pager of 25 items a page (the sources' offset step) over the catalogue of the given type;
     * hitsFun gets the total hit count on every page load.
     */
    fun createPagingFlow(query: String?, giphyType: GiphyType, hitsFun: (Int) -> Unit): Flow<PagingData<GiphyData>> =
        Pager(PagingConfig(pageSize = 25)) {
            GiphyStickerSource(giphyService, query, hitsFun, giphyType)
        }.flow
}
