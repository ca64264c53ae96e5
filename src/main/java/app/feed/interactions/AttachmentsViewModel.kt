/*
 * Loads entities from the repository through a Pager in pages of twenty, caches the paged stream
 * in the view model's scope, and wraps each loaded entity as a content list item.
 */
package app.feed.interactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.groups.details.GroupPostMode
import app.groups.details.ListItem
import app.paging2.EntitiesPagingSource
import app.paging2.EntitiesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import no.ixbevan.renvoria.android.data.entities.Renvoria

internal class AttachmentsViewModel(
    private val attachmentsRepository: EntitiesRepository,
    private val mode: GroupPostMode,
) : ViewModel() {

    /**
     * The factory builds a new paging source whenever the pager needs one; caching happens before
     * mapping, so the mapping runs over the shared cached stream.
     */
    private val source = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = { EntitiesPagingSource(attachmentsRepository) },
    ).flow
        .cachedIn(viewModelScope)
        .mapToStudyGroupItems()

    private val attachments = attachmentsRepository.refreshFlow

    private fun Flow<PagingData<Any>>.mapToStudyGroupItems(): Flow<PagingData<ListItem>> {
        // Each entity must be a Renvoria, or the cast throws during mapping.
        return this.map { pagingData -> pagingData.map { entity -> ListItem.ContentItem(entity as Renvoria) } }
    }
}
