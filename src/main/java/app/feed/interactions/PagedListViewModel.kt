/*
 * Builds a paged list of ListItem rows for a group details tab from the repository's paging
 * source, in pages of 20. Each loaded entity is mapped to a ListItem. The flow then gains an
 * optional empty placeholder, the extra items loaded at start-up and an optional header, and is
 * cached in the view model scope. The extra items sit in a mutable field that the init coroutine
 * sets before asking the repository to refresh.
 */
package app.feed.interactions

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.insertSeparators
import androidx.paging.map
import app.groups.details.GroupDetailsTab
import app.groups.details.ListItem
import app.paging2.EntitiesPagingSource
import app.paging2.EntitiesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class PagedListViewModel<DataType : Any>(
    private val repository: EntitiesRepository,
    private val mapToListItem: (DataType) -> ListItem,
    private val additionalItemsProvider: (suspend () -> List<ListItem>),
    private val tab: GroupDetailsTab,
) : TaskViewModel() {

    /**
     * The order of the stages sets the layout: the header is added last, so it sits above the
     * extra items, which sit above the paged rows.
     */
    val itemsFlow = Pager(PagingConfig(pageSize = 20)) { createPagingSource() }
        .flow
        .map { data -> data.map { item -> mapToListItem(item as DataType) } }
        .addEmptyPlaceholder()
        .addAdditionalItems()
        .addHeader()
        .cachedIn(viewModelScope)

    private val networkState = repository.refreshFlow

    private var items: List<ListItem>? = null

    init {
        viewModelScope.launch {
            val newItems = additionalItemsProvider()
            // The items field starts as null, so any fetched list, even an empty one, is stored
            // and then followed by a refresh.
            if (items != newItems) {
                items = newItems
                repository.refresh(false)
            }
        }
    }

    private fun createPagingSource() = EntitiesPagingSource(repository)

    private fun Flow<PagingData<ListItem>>.addEmptyPlaceholder(): Flow<PagingData<ListItem>> {
        return map { data ->
            if (tab.inlineEmptyPlaceholder) {
                data.insertSeparators { previous, next ->
                    if (previous == null && next == null) return@insertSeparators ListItem.EmptyPlaceholderItem(tab.listEmptyMessageStringResId)
                    else return@insertSeparators null
                }
            } else data
        }
    }

    private fun Flow<PagingData<ListItem>>.addAdditionalItems(): Flow<PagingData<ListItem>> {
        return map { data ->
            var newData = data
            // Inserted in reverse so the items keep their order at the top of the list.
            items?.reversed()?.forEach { item ->
                newData = newData.insertHeaderItem(item = item)
            }
            newData
        }
    }

    private fun Flow<PagingData<ListItem>>.addHeader(): Flow<PagingData<ListItem>> {
        return map { data ->
            data.insertSeparators { previous, next ->
                if (tab.includeListHeader && previous == null && next != null) {
                    ListItem.HeaderItem(tab.listHeaderStringResId)
                } else null
            }
        }
    }
}
