/*
 * Drives a search screen for picking documents into a playlist: it holds the search term, the
 * skill and difficulty filters and the set of picked documents, and turns them into paged
 * view-holder rows, filter chips and search suggestions. Paging runs through a Pager whose source
 * is rebuilt after every invalidate, and each rebuild makes a new repository whose network loader
 * reads the current term and filters when a page loads. A private SearchState decides which UI
 * calls take effect: drafting and then active when editing an existing playlist, and idle, loading
 * and results while searching. Selections and filters live in HashSets that are copied into
 * StateFlows after each change, and the row and chip flows are built from those copies.
 */
package app.kids.creation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.kids3.ComplexityAndSkillsMapper
import app.kids3.KidsLevel
import discover.SearchListener
import javax.inject.Inject
import training.KidsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.livedata.LiveEvent
import app.api.getCurrentLanguageCode
import app.media.NavigationGlobalStorage
import app.network2.RenvoriaApi
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.paging.PagedEntitiesResponseModel
import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection
import no.ixbevan.renvoria.android.data.entities.DocumentEntity
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.kids.feature.game.view.GameSource
import no.ixbevan.renvoria.android.profile.Language
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel
import no.toRenvoriaDocument
import app.paging2.EntityBuffer
import app.paging2.EntitiesPagingSource
import app.paging2.EntitiesRepository
import app.paging2.NetworkPageLoader
import playlist.PlaylistUiData
import jy.SearchManager
import app.search3.SearchStateHolder
import app.skills.KidsSkill
import app.renvoria.viewdata.PersonalizedEnumFiltersViewHolderData
import app.renvoria.viewdata.PlaylistRenvoriaViewHolderData
import app.renvoria.viewdata.SuggestionViewHolderData

/**
 * Searches kahoots and keeps track of the ones selected for a playlist.
 */
class PlaylistSearchViewModel(private val args: PersonalizedCreationViewModelArgs) : ViewModel() {

    /**
     * The injected fields below are set by the component call at the start of init; reading any of
     * them before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var searchManager: SearchManager

    @Inject
    lateinit var renvoriaService: RenvoriaApi

    @Inject
    lateinit var kidsRenvoriaCollection: KidsRenvoriaCollection

    @Inject
    lateinit var kidsRepository: KidsRepository

    @Inject
    lateinit var navigationGlobalStorage: NavigationGlobalStorage

    @Inject
    lateinit var analytics: Analytics

    /**
     * Coroutine that forwards the current repository's refreshFlow into refreshEvents; it is
     * cancelled and replaced whenever a new paging source is built, so only the newest repository
     * feeds pagingRefresh.
     */
    private var pagingJob: Job? = null
    /**
     * The most recent source handed to the Pager. Invalidating it makes the Pager call the factory
     * again, which re-runs the query with the current term and filters. It stays null until the
     * Pager first asks for a source.
     */
    private var pagingSource: EntitiesPagingSource? = null

    // Results are only fetched once a search has been started
    private var refreshTrigger = false

    /**
     * Has no replay, and combine needs a value from every input, so suggestions keeps its empty
     * initial list until the history listener fires while suggestions is being collected.
     */
    private val searchHistoryFlow = MutableSharedFlow<List<String>>()
    private val selectedKahoots = HashSet<DocumentEntity>()
    /**
     * Gets a fresh copy after each change: pushing the same mutated set instance would compare
     * equal to the held value and would not be emitted.
     */
    private val selectedKahootsState = MutableStateFlow<Set<DocumentEntity>>(emptySet())
    val selectedKahootsCountFlow: Flow<Int> = selectedKahootsState.map { it.size }
    /**
     * True as soon as one renvoria is picked in this search; kahoots added earlier do not count.
     */
    val hasSelection: Flow<Boolean> = selectedKahootsState.map { it.size >= 1 }
    /**
     * Adds the documents already in the playlist, e.g. 3 picked here plus 2 excluded IDs gives 5.
     */
    val totalSelectedCount: Flow<Int> = selectedKahootsCountFlow.map { it + args.excludedKahootsIds.size }
    private val selectedDifficulties = HashSet<KidsLevel>()
    private val selectedDifficultiesState = MutableStateFlow<Set<KidsLevel>>(emptySet())
    /**
     * One chip per KidsLevel in enum order, each marked selected when it is in the current set.
     */
    val difficultyFilters: Flow<List<PersonalizedEnumFiltersViewHolderData>> =
        selectedDifficultiesState.map { selected ->
            KidsLevel.values().map { level ->
                val isSelected = selected.contains(level)
                PersonalizedEnumFiltersViewHolderData(
                    ComplexityAndSkillsMapper.getComplexityIcon(level),
                    ComplexityAndSkillsMapper.getComplexityTitle(level),
                    isSelected,
                    level
                )
            }
        }
    private val selectedSkills = HashSet<KidsSkill>()
    private val selectedSkillsState = MutableStateFlow<Set<KidsSkill>>(emptySet())
    /**
     * Leaves out NONE. A skill with no title resource gets an empty title, and one with no image
     * gets -1.
     */
    val skillFilters: Flow<List<PersonalizedEnumFiltersViewHolderData>> =
        selectedSkillsState.map { selected ->
            KidsSkill.values().filter { it != KidsSkill.NONE }.map { skill ->
                val title = skill.titleResId?.let { RenvoriaApplication.getAppContext().getString(it) } ?: ""
                val isSelected = selected.contains(skill)
                PersonalizedEnumFiltersViewHolderData(skill.skillImage ?: -1, title, isSelected, skill)
            }
        }
    private val events = LiveEvent<NavDirections>()
    val navigationEvent: LiveData<NavDirections> = events
    private val querySuggestionEvents = LiveEvent<String>()
    val querySuggestion: LiveData<String> = querySuggestionEvents
    /**
     * Starts at ClearAction, so no results are shown before the first search.
     */
    private val uiState = MutableLiveData<SearchResultsAction>(SearchResultsAction.ClearAction)
    internal val searchUiState: LiveData<SearchResultsAction> = uiState
    private val searchQuery = SearchStateHolder()
    private val searchHistoryListener = SearchListener { onSearchHistoryChanged() }
    /**
     * Emitting never suspends. A slow collector gets only the newest draft, and with no collector
     * at all the value is lost because there is no replay.
     */
    private val draftEvents = MutableSharedFlow<PlaylistUiData?>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val draftPlaylist: Flow<PlaylistUiData?> = draftEvents
    /**
     * Same buffering as draftEvents, so repeated refresh signals collapse into the latest one.
     */
    private val refreshEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val pagingRefresh: Flow<Unit> = refreshEvents
    private var searchState: SearchState = SearchState.IdleState
    val initialQuery: String = args.graphArgs.preselectedChildProfileId

    val pagingData: Flow<PagingData<PlaylistRenvoriaViewHolderData>>
    val suggestions: StateFlow<List<SuggestionViewHolderData>>

    init {
        // Must run first, because the listener registration and the flows built below use injected
        // fields.
        RenvoriaApplication.getComponent(RenvoriaApplication.getAppContext()).inject(this)
        searchManager.setListener(searchHistoryListener)
        // A non-zero playlistToEdit means an existing playlist is being edited. Search calls are
        // ignored until loadDraft moves the state to ActiveState, and in that state
        // openDraftPlaylist is the only state-checked method that still acts.
        if (args.graphArgs.playlistToEdit != 0) {
            searchState = SearchState.DraftingState
            (searchUiState as MutableLiveData<SearchResultsAction>).value = SearchResultsAction.CloseAction
        }
        // cachedIn keeps loaded pages in viewModelScope, so new collectors reuse them instead of
        // reloading.
        val cachedPagingData = createPager().flow.cachedIn(viewModelScope)
        // Replays the last debounced term to late collectors, so a history change can be paired
        // with the term typed earlier.
        val sharedSearchTerm = searchQuery.debouncedSearchTerms().shareIn(viewModelScope, SharingStarted.Lazily, 1)
        pagingData = mapToViewHolderData(cachedPagingData as Flow<PagingData<DocumentEntity>>)
        // Pairs every history entry with the current term, e.g. history ["cats", "maths"] and term
        // "ca" give two suggestions, both carrying "ca".
        suggestions = combine(searchHistoryFlow, sharedSearchTerm) { history, term ->
            history.map { SuggestionViewHolderData(term, it) }
        }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
    }

    // Only the first word of the language name is passed to the search
    private fun getLanguage(): String =
        Language.getByLanguageCodeOrDefault(getCurrentLanguageCode()).language.split(" ")[0]

    /**
     * Stores the source in global storage and returns the integer key that is passed in the
     * navigation arguments.
     */
    private fun storeGameSource(renvoriaId: String): Int =
        navigationGlobalStorage.addItem(GameSource.Renvoria(renvoriaId, null, gameOrigin = null))

    /**
     * Re-maps the cached pages whenever the selection set changes, so checkmarks update without
     * fetching again. isAdded marks documents whose uuid is in the excluded IDs.
     */
    private fun mapToViewHolderData(
        pagingFlow: Flow<PagingData<DocumentEntity>>
    ): Flow<PagingData<PlaylistRenvoriaViewHolderData>> =
        combine(pagingFlow, selectedKahootsState) { data, selected ->
            data.map { document ->
                val isSelected = selected.any { it.uuid == document.uuid }
                val isAdded = args.excludedKahootsIds.contains(document.uuid)
                toViewHolderData(document, isSelected, isAdded)
            }
        }.cachedIn(viewModelScope)

    /**
     * Turns each selected filter into its FilterTag string, skills first and then difficulties;
     * NONE becomes an empty string. E.g. NUMERACY and HIGH give ["numeracy", "level3"]. Order
     * within each group follows HashSet iteration.
     */
    private fun sendSearchAnalytics() {
        val skillTypes = selectedSkills.map {
            when (it) {
                KidsSkill.NUMERACY -> FilterTag.SKILL_NUMERACY.type
                KidsSkill.LITERACY -> FilterTag.SKILL_LITERACY.type
                KidsSkill.SEL -> FilterTag.SKILL_SEL.type
                KidsSkill.COGNITION -> FilterTag.SKILL_COGNITION.type
                KidsSkill.NONE -> ""
            }
        }
        val difficultyTypes = selectedDifficulties.map {
            when (it) {
                KidsLevel.LOW -> FilterTag.DIFFICULTY1.type
                KidsLevel.MEDIUM -> FilterTag.DIFFICULTY2.type
                KidsLevel.HIGH -> FilterTag.DIFFICULTY3.type
            }
        }
        val filterCriteria = skillTypes + difficultyTypes
        val query = searchQuery.getCurrentTerm()
        analytics.renvoriaEvent(
            Analytics.EventType.SEARCH_PLAYLIST_QUIZ,
            mapOf("Query" to query, FilterTag.FILTER_CRITERIA to filterCriteria)
        )
    }

    /**
     * Called by the search listener. emit is a suspending call, so it runs in viewModelScope.
     */
    private fun onSearchHistoryChanged() {
        viewModelScope.launch {
            searchHistoryFlow.emit(searchManager.getSuggestions())
        }
    }

    private fun toViewHolderData(
        document: DocumentEntity,
        isSelected: Boolean,
        isAdded: Boolean
    ): PlaylistRenvoriaViewHolderData {
        // Complexity and skill are parsed from the description text, not from separate fields.
        val uiData = ComplexityAndSkillsMapper.parseDetails(document.description)
        return PlaylistRenvoriaViewHolderData(document, uiData.complexity, uiData.skill, isSelected, isAdded)
    }

    // Adds the item if it was not in the set, removes it otherwise
    private fun <T> toggleItem(item: T, items: MutableSet<T>): Set<T> {
        if (!items.remove(item)) {
            items.add(item)
        }
        return items.toSet()
    }

    /**
     * Page size 25 matches the count given to the repository.
     */
    private fun createPager() = Pager(
        config = PagingConfig(pageSize = 25),
        pagingSourceFactory = { createPagingSource() }
    )

    /**
     * Called by the Pager on the first collection and again after each invalidate. The old
     * forwarding job is cancelled before a new repository takes over.
     */
    private fun createPagingSource(): EntitiesPagingSource {
        pagingJob?.cancel()
        val repository = createRepository()
        pagingJob = viewModelScope.launch {
            repository.refreshFlow.collectLatest {
                refreshEvents.emit(it)
            }
        }
        repository.refreshFlow
        pagingSource = EntitiesPagingSource(repository)
        return pagingSource!!
    }

    /**
     * The loader lambda reads refreshTrigger, the term and the filters each time a page loads, not
     * when the repository is built. Converted models that come back null become an empty
     * DocumentEntity with the KIDS_PLAYLISTS source.
     */
    private fun createRepository() = EntitiesRepository(
        25,
        EntityBuffer(),
        NetworkPageLoader(
            { cursor, count ->
                if (!refreshTrigger) {
                    // Before any search has started, an empty response is returned and no network
                    // call is made.
                    PagedEntitiesResponseModel<RenvoriaCardDocumentModel>()
                } else {
                    // Skill tags come first, then difficulty tags, both taken from the live
                    // HashSets.
                    val tags = selectedSkills.map { it.tag } + selectedDifficulties.map { it.tag }
                    renvoriaService.searchKahoots(
                        searchQuery.getCurrentTerm(),
                        tags,
                        getLanguage(),
                        null, false, null, true,
                        count,
                        true,
                        cursor
                    )
                }
            },
            { model ->
                (model as RenvoriaCardDocumentModel).toRenvoriaDocument() ?: DocumentEntity(RenvoriaGame.GameSource.KIDS_PLAYLISTS)
            }
        )
    )

    private fun startSearch() {
        // Loading is set before the invalidate so that the next updateLoadingState call turns it
        // into ResultsState. refreshTrigger must be true before the new source loads, or the
        // loader would return an empty page again.
        searchState = SearchState.LoadingState
        refreshTrigger = true
        uiState.value = SearchResultsAction.RetryAction
        pagingSource?.invalidate()
        sendSearchAnalytics()
    }

    /**
     * Returns a snapshot; later toggles do not change the returned list.
     */
    fun getSelectedRenvoriaList(): List<DocumentEntity> = selectedKahoots.toList()

    /**
     * Runs once: removeItem takes the draft out of storage, and the move to ActiveState makes any
     * later call a no-op. A missing key emits null.
     */
    fun loadDraft() {
        if (searchState == SearchState.DraftingState) {
            searchState = SearchState.ActiveState
            val draft = navigationGlobalStorage.removeItem(args.graphArgs.playlistToEdit) as PlaylistUiData?
            viewModelScope.launch {
                draftEvents.emit(draft)
            }
        }
    }

    /**
     * Example: after startSearch the state is LoadingState, so the first callback switches it to
     * ResultsState and shows ShowResults(loading). When idle, only a finished load (loading false)
     * shows results. Drafting and active states are ignored.
     */
    fun updateLoadingState(loading: Boolean) {
        if (searchState is SearchState.LoadingState) {
            searchState = SearchState.ResultsState
        }
        if (searchState is SearchState.ResultsState) {
            uiState.value = SearchResultsAction.ShowResults(loading)
        }
        if (searchState is SearchState.IdleState && !loading) {
            uiState.value = SearchResultsAction.ShowResults(false)
        }
    }

    /**
     * Toggling a filter also starts a search even when no term was submitted, because
     * refreshTrigger is set. The set is changed and emitted before the invalidate, so the rebuilt
     * loader sees the new filters.
     */
    fun toggleDifficulty(value: KidsLevel) {
        val state = searchState
        if (state is SearchState.ResultsState || state is SearchState.IdleState || state is SearchState.LoadingState) {
            searchState = SearchState.LoadingState
            refreshTrigger = true
            uiState.value = SearchResultsAction.RetryAction
            viewModelScope.launch {
                selectedDifficultiesState.emit(toggleItem(value, selectedDifficulties))
                pagingSource?.invalidate()
                sendSearchAnalytics()
            }
        }
    }

    /**
     * The draft is stored in global storage and only its integer key travels in the navigation
     * arguments.
     */
    fun openDraftPlaylist(draft: PlaylistUiData) {
        if (searchState == SearchState.ActiveState) {
            events.value = PersonalizedCreationFragmentDirections.popAndGoToPlaylistSummaryGraph(
                navigationGlobalStorage.addItem(draft),
                false
            )
        }
    }

    fun onEmptyAction() {}

    /**
     * Ignored while loading, drafting or active. The bottom-sheet variant only pops, while the
     * fragment variant goes on to the edition graph.
     */
    fun onPlaylistCreateClicked() {
        if (searchState == SearchState.ResultsState || searchState == SearchState.IdleState) {
            if (args.isForBottomSheet) {
                events.value = PersonalizedCreationBottomSheetDirections.pop()
            } else {
                events.value = PersonalizedCreationFragmentDirections.popAndGoToPlaylistEditionGraph()
            }
        }
    }

    /**
     * The document is cached in the collection before navigating, and onCleared clears that cache.
     */
    fun openRenvoria(playlistRenvoria: PlaylistRenvoriaViewHolderData) {
        if (searchState is SearchState.ResultsState) {
            kidsRenvoriaCollection.addCachedRenvoria(playlistRenvoria.renvoriaDocument)
            if (args.isForBottomSheet) {
                events.value = PersonalizedCreationBottomSheetDirections.toQuizGamesRenvoriaDetails(
                    false,
                    storeGameSource(playlistRenvoria.renvoriaDocument.uuid)
                )
            } else {
                events.value = PersonalizedCreationFragmentDirections.toQuizGamesRenvoriaDetails(
                    false,
                    storeGameSource(playlistRenvoria.renvoriaDocument.uuid)
                )
            }
        }
    }

    fun toggleRenvoriaSelection(selected: PlaylistRenvoriaViewHolderData) {
        if (searchState is SearchState.ResultsState) {
            viewModelScope.launch {
                // Matches by uuid rather than by object equality, so another instance of the same
                // document still deselects it. When nothing matches, remove(null) returns false
                // and the document is added.
                val existing = selectedKahoots.firstOrNull { it.uuid == selected.renvoriaDocument.uuid }
                if (!selectedKahoots.remove(existing)) {
                    selectedKahoots.add(selected.renvoriaDocument)
                }
                selectedKahootsState.value = selectedKahoots.toSet()
            }
        }
    }

    /**
     * Only an idle screen starts a search; repeat submits while loading or showing results are
     * ignored.
     */
    fun onSearchSubmitted() {
        if (searchState == SearchState.IdleState) {
            startSearch()
        }
    }

    /**
     * Unlike onSearchIdle, this also wipes the term. Neither method resets refreshTrigger or the
     * filters, so later invalidates still query the network.
     */
    fun onSearchCleared() {
        val state = searchState
        if (state is SearchState.IdleState || state is SearchState.LoadingState || state is SearchState.ResultsState) {
            searchState = SearchState.IdleState
            uiState.value = SearchResultsAction.ClearAction
            searchQuery.clearSearch()
        }
    }

    fun onSearchIdle() {
        val state = searchState
        if (state is SearchState.IdleState || state is SearchState.LoadingState || state is SearchState.ResultsState) {
            searchState = SearchState.IdleState
            uiState.value = SearchResultsAction.ClearAction
        }
    }

    /**
     * Typing is only recorded while idle; changes made while results are shown are dropped.
     */
    fun onQueryChanged(query: String?) {
        if (searchState == SearchState.IdleState) {
            searchQuery.updateSearchTerm(query)
        }
    }

    /**
     * Works the same way as toggleDifficulty, but on the skill set.
     */
    fun toggleSkill(value: KidsSkill) {
        val state = searchState
        if (state is SearchState.ResultsState || state is SearchState.IdleState || state is SearchState.LoadingState) {
            searchState = SearchState.LoadingState
            refreshTrigger = true
            uiState.value = SearchResultsAction.RetryAction
            viewModelScope.launch {
                selectedSkillsState.emit(toggleItem(value, selectedSkills))
                pagingSource?.invalidate()
                sendSearchAnalytics()
            }
        }
    }

    /**
     * Pushes the suggestion to the view through querySuggestion, then starts the search.
     */
    fun onSuggestionSelected(suggested: String) {
        if (searchState == SearchState.IdleState) {
            querySuggestionEvents.value = suggested
            startSearch()
        }
    }

    /**
     * With no filters set this acts like onSearchIdle. Otherwise the state stays ResultsState and
     * only the filters are cleared.
     */
    fun onClearFilters() {
        if (searchState is SearchState.ResultsState) {
            if (selectedSkills.isEmpty() && selectedDifficulties.isEmpty()) {
                onSearchIdle()
            } else {
                // Clearing filters updates the chip states and invalidates the paging source, so
                // the results reload without filters.
                selectedSkills.clear()
                selectedSkillsState.value = selectedSkills.toSet()
                selectedDifficulties.clear()
                selectedDifficultiesState.value = selectedDifficulties.toSet()
                pagingSource?.invalidate()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the listener registered in init and drops the documents cached by openRenvoria.
        searchManager.removeListener(searchHistoryListener)
        kidsRenvoriaCollection.clearCachedKahoots()
    }

    fun onResume() {
        // Re-sends the current term so the view can put it back into the search field.
        querySuggestionEvents.value = searchQuery.getCurrentTerm()
    }

    /**
     * Which UI calls are accepted depends on the current object; transitions happen only in the
     * methods above.
     */
    private sealed class SearchState {

        object IdleState : SearchState()

        object LoadingState : SearchState()

        object DraftingState : SearchState()

        object ActiveState : SearchState()

        object ResultsState : SearchState()
    }

    /**
     * Values sent in the analytics filter list; FILTER_CRITERIA is the map key they are sent
     * under.
     */
    private enum class FilterTag(val type: String) {
        DIFFICULTY1("level1"),
        DIFFICULTY2("level2"),
        DIFFICULTY3("level3"),
        SKILL_LITERACY("literacy"),
        SKILL_NUMERACY("numeracy"),
        SKILL_COGNITION("cognition"),
        SKILL_SEL("sel");

        companion object {

            const val FILTER_CRITERIA = "filter_criteria"
        }
    }

    private companion object
}
