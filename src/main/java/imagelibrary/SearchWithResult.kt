package imagelibrary

import androidx.paging.PagingData
import no.ixbevan.renvoria.android.restapi.models.ImageResultInstanceModel

/**
 * One state of the image search (ImageLibraryViewModel.getResultsStateFlow).
 *
 * @property query what the user searched for; "" for the default search.
 * @property searchedQuery the query that was run (the month name when the user gave none).
 * @property lastQueryScrolled the query whose results were scrolled last.
 * @property hasNotScrolledForCurrentSearch whether the results of this query were not scrolled yet.
 * @property pagingData the result pages.
 */
data class SearchWithResult(
    val query: String = "",
    val searchedQuery: String = "",
    val lastQueryScrolled: String? = null,
    val hasNotScrolledForCurrentSearch: Boolean = false,
    val pagingData: PagingData<ImageResultInstanceModel> = PagingData.empty()
)
