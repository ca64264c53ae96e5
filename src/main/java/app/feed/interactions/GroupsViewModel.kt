/*
 * Shows a group detail tab by loading each requested preview type in parallel through
 * GroupContentLoader. The non-empty sections are concatenated in the order of previews and
 * published on contentStateFlow, while loadingFlow moves from Loading to NotLoading. If every
 * preview is empty, a single placeholder carries the tab's empty message. refresh runs once on
 * creation.
 */
package app.feed.interactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import app.groups.details.GroupDetailsTab
import app.groups.details.GroupPreviewType
import app.groups.details.ListItem
import app.session2.GroupFeedManager
import app.state.ValueFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class GroupsViewModel(
    groupId: String,
    groupsRepository: GroupFeedManager,
    private val tab: GroupDetailsTab,
    private val previews: List<GroupPreviewType>,
) : ViewModel() {

    private var refreshJob: Job? = null

    private val contentState: MutableStateFlow<List<ListItem>> = MutableStateFlow(emptyList())
    val contentStateFlow: Flow<List<ListItem>> = contentState

    private val loadingState: ValueFlow<LoadState> = ValueFlow(LoadState.Loading)
    val loadingFlow: ValueFlow<LoadState> = loadingState

    private val loader = GroupContentLoader(groupsRepository, groupId)

    init {
        refresh()
    }

    private fun refresh() {
        // Cancels any earlier run so a slower, stale load cannot overwrite newer content.
        refreshJob?.cancel()

        refreshJob = viewModelScope.launch {

            // Loading is shown only while nothing is displayed; on a refresh the old items stay
            // visible until the new list replaces them.
            if (contentState.value.isEmpty()) {
                loadingState.setValue(LoadState.Loading)
            }

            // awaitAll returns results in the order of previews, not in completion order, so
            // sections keep their configured order.
            val results = previews.map { tab ->
                async { loader.loadTab(tab) }
            }.awaitAll().filter { it.isNotEmpty() }

            // Example: challenges giving a header plus 2 items and courses giving nothing yields 3
            // rows.
            val items = results.flatten().toMutableList()
            if (items.isEmpty()) {
                items += ListItem.EmptyPlaceholderItem(tab.listEmptyMessageStringResId)
            }

            // All content arrives in one batch, so pagination is reported as finished.
            loadingState.setValue(LoadState.NotLoading(endOfPaginationReached = true))
            contentState.value = items
        }
        refreshJob?.start()
    }
}
