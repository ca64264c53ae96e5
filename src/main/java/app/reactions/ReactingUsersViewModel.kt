/*
 * Holds the paged reacting-users stream for one repository and passes on that repository's refresh
 * signal. The Pager builds a new EntitiesPagingSource for each generation, so every refresh starts
 * from a fresh source. cachedIn keeps the loaded pages in viewModelScope, so a new collector gets
 * them without reloading.
 */
package app.reactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import app.paging2.EntitiesPagingSource
import app.paging2.EntitiesRepository
import reactions3.ReactionsUserData
import kotlinx.coroutines.flow.Flow

class ReactingUsersViewModel(
    reactingUsersRepository: EntitiesRepository,
) : ViewModel() {

    private val itemsFlow: Flow<PagingData<ReactionsUserData>> = Pager(
        config = PagingConfig(
            pageSize = 20,
        ),
        pagingSourceFactory = {
            EntitiesPagingSource(
                pagedEntitiesRepository = reactingUsersRepository,
            ) as PagingSource<Int, ReactionsUserData>
        },
    )
        .flow
        .cachedIn(viewModelScope)
    /**
     * Emits Unit only as a trigger, and the fragment answers each emission by refreshing the
     * adapter.
     */
    private val summaryFlow: Flow<Unit> = reactingUsersRepository.refreshFlow

    val items: Flow<PagingData<ReactionsUserData>>
        get() = itemsFlow
    val summary: Flow<Unit>
        get() = summaryFlow
}
