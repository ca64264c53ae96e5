/*
 * Filters two paged playlist flows by a single debounced search term. The running match count of
 * each flow is written into its own state flow, selectedCount or query. init shares the term
 * stream once and wires each source, together with one counter, through combineResults.
 * onQueryChanged and refresh only change the term in the search holder. onResume passes the
 * holder's current term to results.
 */
package app.kids.playlists

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.filter
import events.ActionDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.shareIn
import app.search3.SearchStateHolder
import app.renvoria.viewdata.PlaylistItem

class PlaylistsListSearchViewModel(
    args: PlaylistsListSearchViewModelArgs,
) : ViewModel() {

    private companion object

    private val _selectedCount = MutableStateFlow(0)
    val selectedCount: StateFlow<Int> = _selectedCount.asStateFlow()

    private val _query = MutableStateFlow(0)
    val query: StateFlow<Int> = _query.asStateFlow()

    private val searchStateHolder = SearchStateHolder()

    private val _results = ActionDispatcher<String>()
    val results: LiveData<String> = _results

    val instanceResults: Flow<AdapterExpandData>

    val draftResults: Flow<AdapterExpandData>

    init {
        val searchTerms = createPager()
        instanceResults = combineResults(
            args.draftAdapterData,
            searchTerms,
            _selectedCount
        )
        draftResults = combineResults(
            args.instanceAdapterData,
            searchTerms,
            _query
        )
    }

    private fun createPager(): Flow<String> {
        // Both combined flows share one upstream term collection. It starts at the first
        // subscriber and replays the latest term to a later one.
        return searchStateHolder.debouncedSearchTerms()
            .shareIn(viewModelScope, SharingStarted.Lazily, 1)
    }

    // Filters the data by the search term and publishes how many items have matched so far
    private fun combineResults(
        sourceStateFlow: Flow<AdapterExpandData>,
        pager: Flow<String>,
        count: MutableStateFlow<Int>
    ): Flow<AdapterExpandData> {
        // combine emits only after the source and the term flow have each produced a value. A new
        // value on either side refilters the whole source.
        return combine(
            sourceStateFlow,
            pager
        ) { r, q ->
            var matchCount = 0
            r.copy(
                data = r.data.filter { p ->
                    val matches = isItemMatching(p, q)
                    if (matches) matchCount++
                    count.value = matchCount
                    matches
                }
            )
        }
    }

    /**
     * The match is a case-insensitive substring test. A title of "Animals" with the term "ANI"
     * gives "animals".contains("ani"), which is true. A null title becomes empty, and an empty
     * term matches every draft or instance item. Any other item type never matches.
     */
    private fun isItemMatching(item: PlaylistItem, term: String): Boolean {
        return when (item) {
            is PlaylistItem.DraftItem -> item.data.title?.lowercase().orEmpty()
                .contains(term.lowercase())

            is PlaylistItem.InstanceItem -> item.data.title?.lowercase().orEmpty()
                .contains(term.lowercase())

            else -> false
        }
    }

    fun refresh() {
        searchStateHolder.clearSearch()
    }

    fun onQueryChanged(term: String) {
        searchStateHolder.updateSearchTerm(term)
    }

    fun onResume() {
        _results.dispatch(searchStateHolder.getCurrentTerm())
    }
}
