/*
 * Holds the current search text and exposes it as a flow that waits 300 ms after non-empty input
 * but passes cleared input through at once.
 */
package app.search3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class SearchStateHolder {
    private val searchState = MutableStateFlow(SearchData("", false))

    fun clearSearch() {
        searchState.value = SearchData("", false)
    }

    fun getCurrentTerm() = searchState.value.searchTerm

    fun debouncedSearchTerms(): Flow<String> =
        searchState.debounce { if (it.shouldDebounce) SEARCH_DEBOUNCE_DELAY else 0L }
            .map { term ->
                term.searchTerm.trim()
            }
            .distinctUntilChanged()

    fun updateSearchTerm(searchTerm: String?) {
        searchTerm.orEmpty().let {
            searchState.value = SearchData(it, it.isNotEmpty())
        }
    }

    private data class SearchData(
        val searchTerm: String,
        val shouldDebounce: Boolean,
    )

    private companion object {
        private const val SEARCH_DEBOUNCE_DELAY = 300L
    }
}
