/*
 * Turns user actions into one paged UI state exposed as a StateFlow. Actions go through
 * actionHandler onto a shared flow. Search actions pick the paging flow, and Scroll actions record
 * the last query scrolled. The two are combined into UiState. The pager's page callback is
 * mirrored into the page LiveData, and updateSearch only stores the query and type that seed the
 * flow when it starts.
 */
package app.sybeza

import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.giphy.GiphyPagerFactory
import app.giphy.GiphyPagerFactory.GiphyType
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
@FlowPreview
class SybeZaViewModel @Inject constructor(private val giphyRepository: GiphyPagerFactory) : ViewModel() {

    /**
     * Last page number reported by the pager callback; it is unset until the first report.
     */
    private val pageState = MutableLiveData<Int>()
    val page: LiveData<Int> = pageState

    /**
     * Starts null, and updateSearch never sets it back to null.
     */
    private val query = MutableLiveData<String?>()

    private val giphyTypeState = MutableLiveData(GiphyType.GIPHY_STANDARD)
    private val giphyTypeLive: LiveData<GiphyType> = giphyTypeState

    /**
     * It has no replay or buffer, so actions emitted while nothing collects uiState are dropped.
     */
    private val actionStateFlow = MutableSharedFlow<Action>()
    private val uiStateFlow = buildUiState(actionStateFlow)
    val uiState get() = uiStateFlow

    /**
     * A non-suspending entry point for the UI; each emit runs in viewModelScope and ends when the
     * ViewModel is cleared.
     */
    val actionHandler: (Action) -> Unit = { handleAction(actionStateFlow, it) }

    private fun handleAction(
        actionStateFlow: MutableSharedFlow<Action>,
        action: Action
    ) {
        viewModelScope.launch {
            actionStateFlow.emit(action)
        }
    }

    /**
     * The LiveData values are read each time collection starts, including restarts after the 5
     * second timeout.
     */
    private fun buildUiState(actionStateFlow: MutableSharedFlow<Action>) =
        actionStateFlow
            .filterIsInstance<Search>()
            .distinctUntilChanged()
            // Start with the current query and type so a state exists before any action
            .onStart { emit(Search(query.value, giphyTypeState.value ?: GiphyType.GIPHY_STANDARD)) }
            .let { searchFlow ->
                val scrollFlow = actionStateFlow
                    .filterIsInstance<Scroll>()
                    .distinctUntilChanged()
                    .shareIn(
                        viewModelScope,
                        SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000),
                        1
                    )
                    .onStart { emit(Scroll(query.value)) }

                // Each new Search cancels the previous inner flow and builds a fresh paging flow,
                // so results of an old query stop emitting.
                searchFlow.flatMapLatest { search: Search ->
                    val pagingFlow = createPagingFlow(search.query, search.giphyType)
                    // The scroll side emits at once from onStart and then replays its latest
                    // Scroll. A lone Scroll changes lastQueryScrolled only when paging data emits
                    // again. Example: query "cats" after Scroll("dogs") gives true for
                    // hasNotScrolledForCurrentSearch.
                    combine(scrollFlow, pagingFlow) { scroll, pagingData ->
                        scroll to pagingData
                    }
                        // Only emit again when the paging data itself changes
                        .distinctUntilChangedBy { it.second }
                        .map { (scroll, pagingData) ->
                            UiState(
                                query = search.query,
                                lastQueryScrolled = scroll.currentQuery,
                                giphyType = search.giphyType,
                                hasNotScrolledForCurrentSearch = search.query != scroll.currentQuery,
                                pagingData = pagingData
                            )
                        }
                }.stateIn(
                    viewModelScope,
                    SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000),
                    UiState()
                )
            }

    /**
     * cachedIn keeps loaded pages in viewModelScope, so collecting the flow again inside combine
     * does not reload them.
     */
    private fun createPagingFlow(query: String?, giphyType: GiphyType) =
        giphyRepository.createPagingFlow(query, giphyType) { page ->
            setPage(page)
        }.cachedIn(viewModelScope)

    /**
     * Assigns value directly, which LiveData only permits on the main thread.
     */
    private fun setPage(page: Int) {
        pageState.value = page
    }

    /**
     * Only stores values for the next start of uiState; it emits no Search, and a null query keeps
     * the previous one.
     */
    fun updateSearch(newQuery: String?, giphyType: GiphyType) {
        newQuery?.let { query.value = it }
        giphyTypeState.value = giphyType
    }
}
