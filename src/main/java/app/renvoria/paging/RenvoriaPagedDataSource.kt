package app.renvoria.paging

import app.network2.RenvoriaApi
import app.paging2.EntitiesRepository
import app.paging2.EntityBuffer
import app.paging2.NetworkPageLoader
import javax.inject.Inject
import cards2.toCardDocument

/**
 * Builds a fresh paged repository per search; results are loaded through the network loader and
 * mapped to card documents.
 */
class RenvoriaPagedDataSource @Inject constructor(private val renvoriaService: RenvoriaApi) : CardFactory {

    override fun pagedEntities(
        safeSearch: Boolean,
        searchTerm: String?,
        tags: List<String>?,
        sort: String?,
        category: String?,
        language: String?
    ): EntitiesRepository {
        return EntitiesRepository(
            PAGE_SIZE,
            EntityBuffer(),
            NetworkPageLoader(
                loadData = { cursor, pageSize ->
                    if (safeSearch) {
                        // Safe search takes no language filter; only the unrestricted search
                        // passes it. The loader's page size is sent as startIndex and the cursor
                        // drives paging.
                        renvoriaService.safeSearchKahoots(
                            query = searchTerm,
                            tags = tags,
                            sort = sort,
                            taxonomy = category,
                            startIndex = pageSize,
                            cursor = cursor
                        )
                    } else {
                        renvoriaService.searchKahoots(
                            query = searchTerm,
                            tags = tags,
                            sort = sort,
                            taxonomy = category,
                            language = language,
                            startIndex = pageSize,
                            cursor = cursor
                        )
                    }
                },
                mapData = { data -> data.toCardDocument() }
            )
        )
    }

    companion object {
        /**
         * Number of entities requested per page.
         */
        private const val PAGE_SIZE = 30
    }
}
