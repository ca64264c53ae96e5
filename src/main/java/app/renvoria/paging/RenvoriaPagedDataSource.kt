/*
 * Builds a paged repository of card documents for a search. Pages are 30 items, kept in an
 * EntityBuffer and fetched by cursor through NetworkPageLoader. The safeSearch flag chooses
 * between the safe and the regular search call. Each returned model is mapped to a card document.
 */
package app.renvoria.paging

import app.network2.RenvoriaApi
import app.paging2.EntitiesRepository
import app.paging2.EntityBuffer
import app.paging2.NetworkPageLoader
import javax.inject.Inject
import cards2.toCardDocument
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel

class RenvoriaPagedDataSource @Inject constructor(private val renvoriaService: RenvoriaApi) : CardFactory {

    override fun pagedEntities(
        safeSearch: Boolean,
        searchTerm: String?,
        tags: List<*>?,
        language: String?,
        grades: String?,
        inventoryItemId: String?
    ): EntitiesRepository {
        // Each tag is turned into a string with toString; null tags stay null and are passed on as
        // null.
        val hashtags = tags?.map { it.toString() }
        return EntitiesRepository(
            PAGE_SIZE,
            EntityBuffer(),
            NetworkPageLoader(
                onLoadFromNetwork = { cursor, pageSize ->
                    if (safeSearch) {
                        // Safe search takes no language filter; only the unrestricted search
                        // passes it. The loader's page size is sent as the limit and the cursor
                        // drives paging.
                        renvoriaService.safeSearchKahoots(searchTerm, hashtags, null, grades, false, true, pageSize, true, cursor)
                    } else {
                        // Unlike safe search, this call also forwards the language and the
                        // inventory item id.
                        renvoriaService.searchKahoots(searchTerm, hashtags, language, grades, false, inventoryItemId, true, pageSize, true, cursor)
                    }
                },
                onMapModelToData = { data -> (data as RenvoriaCardDocumentModel).toCardDocument() }
            )
        )
    }

    companion object {
        /**
         * Passed to EntitiesRepository as its page size.
         */
        private const val PAGE_SIZE = 30
    }
}
