/*
 * Immutable search screen state. The display text, query and last scrolled query all start as
 * "summer", the scroll flag as false and the paging data as empty.
 */
package bn

import androidx.paging.PagingData
import no.ixbevan.renvoria.android.restapi.models.ImageResultInstanceModel

data class UiState(
    val displayText: String = "summer",
    val query: String = "summer",
    val lastQueryScrolled: String = "summer",
    val hasNotScrolledForCurrentSearch: Boolean = false,
    val pagingData: PagingData<ImageResultInstanceModel> = PagingData.empty()
)
