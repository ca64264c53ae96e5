/*
 * Drives a search screen that switches between a list of document collections, typed-term
 * suggestions and paged search results, all published through `state`. `modeFlow` holds the
 * current `SearchMode`, and each mode maps itself to a `SearchState` built from this view model's
 * flows. Public UI methods change the mode, the search term or the selected tag, and invalidating
 * the paging source makes `runSearch` query `searchManager` again. Each query's results are also
 * pushed into `searchEvents`, which feeds the tag and filter model. Collection updates from
 * `renvoriaCollection` rebuild the adapter items, and the callbacks and pool provider should be
 * set before sections are built for them to take effect.
 */
package app.host.search

import activityfeed.TagInfoData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.recyclerview.widget.RecyclerView
import com.renvoria.kids.R
import app.creator.EditorData
import app.creator.RenvoriaEditor
import discover.SearchListener
import discover.SearchTagsDataUiModel
import app.feed.SearchSectionStaySafeData
import game.launch.RenvoriaDetailsPresenter
import host.HostCreateRenvoriaItem
import host.HostKahootsListItem
import host.HostTitleItem
import app.welvefen.HostOnboardingManager
import io.toAggregations
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.events.DidClickCreateRenvoriaEvent
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.analytics.CreateRenvoriaPosition
import no.ixbevan.renvoria.android.data.Campaign
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.TagRepository
import no.ixbevan.renvoria.android.data.entities.RenvoriaDocument
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentPayloadModel
import no.ixbevan.renvoria.android.restapi.models.SignificantTag
import no.ixbevan.renvoria.android.ui.core.CompositeAdapter.AdapterItem
import org.greenrobot.eventbus.EventBus
import app.paging2.EntitiesPagingSource
import app.paging2.EntitiesRepository
import app.network.result.valueOrNull
import jy.SearchManager
import jy.SearchResultsViewModel
import app.search3.SearchStateHolder
import app.state.ValueFlow
import app.dashboard.tasks.OnboardingEntryPoint
import app.android.unboxOrZero
import app.renvoria.viewdata.SuggestionViewHolderData

/**
 * The constructor takes its collaborators from outside; the init block registers a listener on
 * `searchManager` and clears its search text, kahoots and suggestions, and `onCleared` undoes
 * both.
 */
class SearchViewModel(
    val analytics: Analytics,
    private val accountManager: AccountManager,
    private val workspaceManager: RenvoriaWorkspaceManager,
    private val searchManager: SearchManager,
    private val tagRepository: TagRepository,
    private val renvoriaCreationManager: RenvoriaEditor,
    private val renvoriaDetailsLauncher: RenvoriaDetailsPresenter,
    private val dashboardTaskRepository: HostOnboardingManager,
    private val renvoriaCollection: RenvoriaCollection,
) : ViewModel() {

    /**
     * The states the UI renders; each carries the flows the screen should collect while it is
     * shown.
     */
    sealed interface SearchState {
        data object Loading : SearchState {
            override fun toString(): String = "Loading"
        }

        data class Collections(
            val collectionsFlow: Flow<List<AdapterItem>>,
        ) : SearchState

        data class SearchSuggestions(
            val suggestionsFlow: Flow<List<SuggestionViewHolderData>>,
        ) : SearchState

        data class SearchResults(
            val tagsFlow: StateFlow<SearchTagsDataUiModel>,
            val resultsFlow: Flow<PagingData<Any>>,
        ) : SearchState
    }

    /**
     * Internal screen mode; both loading modes render as `SearchState.Loading`, but they are kept
     * separate so `onSearchFocusChanged` knows which shown mode to fall back to.
     */
    private sealed interface SearchMode {
        fun toViewState(vm: SearchViewModel): SearchState

        data object LoadingSearchResults : SearchMode {
            override fun toViewState(vm: SearchViewModel): SearchState = SearchState.Loading

            override fun toString(): String = "LoadingSearchResults"
        }

        data object LoadingCollections : SearchMode {
            override fun toViewState(vm: SearchViewModel): SearchState = SearchState.Loading

            override fun toString(): String = "LoadingCollections"
        }

        data object ShowingCollections : SearchMode {
            override fun toViewState(vm: SearchViewModel): SearchState =
                SearchState.Collections(vm.collectionsFlow)

            override fun toString(): String = "ShowingCollections"
        }


        /**
         * `vm.tagsFlow` is the flow of `SuggestionViewHolderData` built from `suggestions` and the
         * debounced terms.
         */
        data object ShowingSearchSuggestions : SearchMode {
            override fun toViewState(vm: SearchViewModel): SearchState =
                SearchState.SearchSuggestions(vm.tagsFlow)

            override fun toString(): String = "ShowingSearchSuggestions"
        }

        /**
         * `vm.resultsFlow` is the aggregation-based tag model and `vm.suggestionsState` is the
         * paged result flow, matching the constructor's parameter types.
         */
        data object ShowingSearchResults : SearchMode {
            override fun toViewState(vm: SearchViewModel): SearchState =
                SearchState.SearchResults(vm.resultsFlow, vm.suggestionsState)

            override fun toString(): String = "ShowingSearchResults"
        }
    }

    /**
     * The paging source from the latest `runSearch` call; invalidating it makes the pager request
     * a new source.
     */
    private var searchJob: EntitiesPagingSource? = null

    // Set while a campaign loads more kahoots, so the next collection update does not rebuild the list.
    private var loadingMore: Boolean = false
    /**
     * Set by the UI; when null, new kahoot list items get no shared pool.
     */
    private var recycledViewPool: (() -> RecyclerView.RecycledViewPool)? = null
    private var createRenvoriaCallback: ((SearchViewModel) -> Unit)? = null
    private var openRenvoriaCallback: ((RenvoriaDetailsPresenter, RenvoriaDocument) -> Unit)? = null

    /**
     * Starts in `LoadingCollections` until the first collection update calls `refreshResults`.
     */
    private val modeFlow = MutableStateFlow<SearchMode>(SearchMode.LoadingCollections)

    /**
     * Holds an immutable snapshot of `items`, so later mutation of `items` does not change what
     * was emitted.
     */
    private val itemsState = ValueFlow(emptyList<AdapterItem>())
    val collectionsFlow: Flow<List<AdapterItem>> = itemsState

    private val selectedTag = MutableStateFlow<TagInfoData?>(null)
    private val suggestions = MutableStateFlow<List<String>>(emptyList())

    /**
     * Carries each query's result repository from `runSearch` to `createTagsFlow`; it has no
     * buffer, so `emit` waits for the eager collector.
     */
    private val searchEvents = MutableSharedFlow<EntitiesRepository>()
    private val clearEvents: MutableSharedFlow<String> = createEventFlow()
    val searchResultsFlow = clearEvents.asSharedFlow()

    private val searchInput = SearchStateHolder()
    /**
     * Lazy, so the `Pager` is only built when the results state is first mapped or the property is
     * read.
     */
    val suggestionsState by lazy { createCollectionsFlow() }

    private val items = mutableListOf<AdapterItem>()
    val state by lazy { buildState() }
    /**
     * Shared eagerly with a replay of 1, so the prediction collector and the suggestion combiner
     * both see the latest term. It must be declared before `tagsFlow` and the init block, because
     * property initializers run in source order.
     */
    private val debouncedTerms = searchInput.debouncedSearchTerms()
        .shareIn(viewModelScope, started = SharingStarted.Eagerly, replay = 1)
    val tagsFlow = createSuggestionsFlow(debouncedTerms)
    val resultsFlow = createTagsFlow()
    private val searchListener = createSearchListener()

    /**
     * Each `sectionUpdates` emission rebuilds the collection sections unless a campaign load-more
     * set `loadingMore`; in that case the flag is only reset. `collectLatest` cancels a rebuild
     * still running when a newer update arrives.
     */
    init {
        viewModelScope.launch {
            val bulkDataLoaded = renvoriaCollection.sectionUpdates
            bulkDataLoaded.collectLatest {
                if (loadingMore) {
                    loadingMore = false
                } else {
                    refreshResults()
                }
            }
        }

        // Empty terms are skipped, so clearing the search does not fetch predictions; a newer term
        // cancels a fetch that is still running.
        viewModelScope.launch {
            debouncedTerms.filter {
                it.isNotEmpty()
            }.collectLatest {
                searchManager.fetchPredictions(it)
            }
        }

        // Resets shared search manager state left by an earlier screen before this listener starts
        // receiving changes.
        searchManager.clearSearchText()
        searchManager.clearKahoots()
        searchManager.clearSuggestions()
        searchManager.setListener(searchListener)
    }

    /**
     * With no replay and one extra slot that drops the oldest value, `emit` never suspends. A
     * second value replaces an unread first one, and collectors that subscribe late miss earlier
     * values.
     */
    private fun createEventFlow() = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    private fun createSearchListener(): SearchListener = SearchListener {
        onSearchTextChanged()
    }

    /**
     * Copies the manager's current suggestions into `suggestions`, which `createSuggestionsFlow`
     * pairs with the current term.
     */
    private fun onSearchTextChanged() {
        viewModelScope.launch {
            suggestions.emit(searchManager.getSuggestions())
        }
    }

    /**
     * Pairs every suggestion with the latest term; until both `suggestions` and `terms` have
     * emitted, the combined flow yields nothing and the state stays an empty list.
     */
    private fun createSuggestionsFlow(
        terms: SharedFlow<String>,
    ): StateFlow<List<SuggestionViewHolderData>> = suggestions
        .combine(terms) { list, term ->
            list.map { SuggestionViewHolderData(term, it) }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * `transformLatest` follows only the newest search's aggregations and drops the previous one's
     * when `runSearch` emits again. Null aggregation values are skipped before mapping.
     */
    private fun createTagsFlow(): StateFlow<SearchTagsDataUiModel> {
        val aggregations = searchEvents
            .transformLatest { emitAll(it.aggregations.filterNotNull()) }
            .map { aggregationsModel -> aggregationsModel.toAggregations() }
            .map {
                // Passes the aggregations to the search manager before the UI model is built from
                // them.
                searchManager.applyAggregations(it)
                it
            }
            .map {
                // `queriedTags` and the two flags are read from `searchManager` at the time each
                // aggregation arrives, not when the search started.
                SearchTagsDataUiModel(
                    searchedTags = it.significantTags,
                    queriedTags = searchManager.getSelectedTags(),
                    searchedLanguages = it.languages.mapLanguages(),
                    searchedGrades = it.teachingLevels.mapTeachingLevels(),
                    hasLastLanguages = searchManager.hasLanguageText(),
                    hasLastGrade = searchManager.hasTagsText(),
                    includeGradeSearchFilter = accountManager.isAcademiaUser(),
                )
            }

        return aggregations
            .stateIn(viewModelScope, SharingStarted.Eagerly, SearchTagsDataUiModel())
    }

    /**
     * If language text is set and non-empty, a tag built from it is added before converting the
     * list to a set; otherwise the list is converted unchanged.
     */
    private fun List<SignificantTag>.mapLanguages(): Set<SignificantTag> =
        searchManager.getLanguageText()?.takeIf { it.isNotEmpty() }
            ?.let { this + SignificantTag(it) }
            ?.toSet()
            ?: this.toSet()

    /**
     * With non-empty tags text, a tag built from that text goes first, followed by existing tags
     * whose key differs from the text. For example, text "g5" and keys [g5, g6] give [new tag, g6
     * tag]; with null or empty text the list is returned as is.
     */
    private fun List<SignificantTag>.mapTeachingLevels(): List<SignificantTag> =
        searchManager.getTagsText()?.takeIf { it.isNotEmpty() }
            ?.let { tagsText ->
                val tags = listOf(SignificantTag(tagsText))
                val removeSelectedTagsText =
                    filter { it.key != searchManager.getTagsText() }
                tags + removeSelectedTagsText
            }
            ?: this

    /**
     * Started eagerly with `Loading` as its initial value, so the UI always has a current state to
     * render.
     */
    private fun buildState(): Flow<SearchState> =
        modeFlow
            .map { it.toViewState(this) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, SearchState.Loading)

    /**
     * Pages of 15; every invalidation makes the pager call `runSearch`, which reads the current
     * term and tag. `cachedIn` keeps the loaded pages in `viewModelScope`, so a collector that
     * resubscribes after a configuration change does not restart the search.
     */
    private fun createCollectionsFlow(): Flow<PagingData<Any>> = Pager(
        config = PagingConfig(
            pageSize = 15,
        ),
        pagingSourceFactory = { runSearch() },
        initialKey = null,
    ).flow
        .map {
            // For searches the helper flags, a stay-safe header is put before the first result of
            // each page snapshot.
            if (SearchResultsViewModel.isBannedSearch(searchManager, tagRepository)) {
                it.insertHeaderItem(item = SearchSectionStaySafeData())
            } else {
                it
            }
        }
        .cachedIn(viewModelScope)

    /**
     * Called once per new paging source, so the analytics event and the `searchEvents` emission
     * happen again on every invalidation, not just on new input.
     */
    private fun runSearch(): EntitiesPagingSource {
        val tagInfo = selectedTag.value
        val selectedTagString = tagInfo?.tagString.orEmpty()
        // The label is used when it is non-empty. If it is an empty string, the manager's tags
        // text is used instead; if the label or tag is null, `tagsLabel` is null. For example,
        // label "" gives `getTagsText()`, while no selected tag gives null.
        val tagsLabel = tagInfo?.label?.takeIf { it.isNotEmpty() }
            ?: searchManager.getTagsText().takeIf { tagInfo?.label != null }
        val query = searchInput.getCurrentTerm()
        val results = searchManager.search(
            query,
            selectedTagString,
            tagInfo?.languages,
            tagsLabel,
            tagInfo?.info,
            tagInfo?.count.unboxOrZero(),
            workspaceManager.isYoungStudentOrSelectedKidsProfile(),
        )
        // Teaching level is reported only when a tags label was resolved; otherwise an empty
        // string is sent.
        analytics.sendSearchEvent(
            searchSourceTag = tagInfo?.info,
            tagIds = selectedTagString,
            searchTerm = query,
            languageKey = tagInfo?.languages ?: searchManager.getLanguage2(),
            teacherLevel = if (tagsLabel.isNullOrEmpty()) {
                ""
            } else {
                searchManager.getTeachingLevel()
            },
            position = "Get Started",
        )
        searchJob = EntitiesPagingSource(results)
        // Emitted in a separate coroutine because the pager calls this factory outside a coroutine
        // and `emit` may suspend.
        viewModelScope.launch {
            searchEvents.emit(results)
        }
        return searchJob!!
    }

    /**
     * Whether the item is added depends only on whether the available onboarding actions contain
     * `CREATE_RENVORIA`.
     */
    private fun addCreateItem(list: MutableList<AdapterItem>) {
        if (isCreateRenvoriaEnabled()) {
            return
        }

        list += HostCreateRenvoriaItem(
            onCreateRenvoria = { runCreateAction() },
        )
    }

    private fun isCreateRenvoriaEnabled(): Boolean =
        dashboardTaskRepository.getAvailableActions().contains(OnboardingEntryPoint.CREATE_RENVORIA)

    private fun runCreateAction() {
        createRenvoriaCallback?.invoke(this)
    }

    /**
     * Empty campaigns are dropped and at most 6 of the rest are shown, in the map's iteration
     * order. Each section's load-more uses the index returned by `addHeaderItem` to find its list
     * item later.
     */
    private fun addCampaignSections(list: MutableList<AdapterItem>) {
        val campaignsMap = renvoriaCollection.allCampaignsMap
        val filteredMap = campaignsMap.filterValues { it.isNotEmpty() }
        val titles = filteredMap.entries.toList().take(6)
        titles.forEach { (campaign, kahoots) ->

            val title = campaign.title.orEmpty()
            val headerIndex = list.addHeaderItem(HostTitleItem.TitleText.StringValue(title))
            list += HostKahootsListItem(
                kahoots = kahoots,
                accountManager = accountManager,
                renvoriaCreationManager = renvoriaCreationManager,
                sharedRecycledViewPool = recycledViewPool?.invoke(),
                canLoadMore = campaign.canLoadMoreKahoots(),
                onLoadMore = {
                    loadCampaignKahoots(headerIndex, campaign)
                },
                onRenvoriaClick = ::openRenvoria,
            )
        }
    }

    /**
     * No section is added when there are no favourites. Load-more asks
     * `renvoriaCollection.canLoadMore(true)` and refreshes the same list item in place.
     */
    private fun addFavoritesSection(list: MutableList<AdapterItem>) {
        val favourites = favoriteKahoots()
        if (favourites.isEmpty()) {
            return
        }
        val headerIndex = list.addHeaderItem(HostTitleItem.TitleText.ResourceId(R.string.my_favorites))
        list += HostKahootsListItem(
            kahoots = favourites,
            accountManager = accountManager,
            renvoriaCreationManager = renvoriaCreationManager,
            sharedRecycledViewPool = recycledViewPool?.invoke(),
            canLoadMore = renvoriaCollection.canLoadMore(true),
            onLoadMore = { showMoreFavorites(headerIndex) },
            onRenvoriaClick = ::openRenvoria,
        )
    }

    private fun favoriteKahoots(): List<RenvoriaDocument> =
        renvoriaCollection.favouriteDocuments

    /**
     * Reloads cards and then account kahoots, and only then reads the favourites and load-more
     * flag so the section gets the refreshed values.
     */
    private fun showMoreFavorites(headerIndex: Int) {
        renvoriaCollection.loadRenvoriaCards(true, false) {
            renvoriaCollection.loadAccountKahoots(true) {
                val hasMore = renvoriaCollection.canLoadMore(true)
                val favourites = renvoriaCollection.favouriteDocuments
                updateSectionKahoots(headerIndex, hasMore, favourites)
            }
        }
    }

    /**
     * The callback finds the campaign's list item by index in `items`. If the result has no value,
     * load-more is hidden; if it has kahoots, the item is updated. `onCampaignUpdated` runs in
     * both cases, but only when that index holds a `HostKahootsListItem`.
     */
    private fun loadCampaignKahoots(headerIndex: Int, campaign: Campaign) {
        renvoriaCollection.fetchCampaignDocuments { result ->
            (items[headerIndex] as? HostKahootsListItem)?.let { item ->
                result.valueOrNull()?.let { (_, updatedCampaign, kahoots) ->
                    if (!kahoots.isNullOrEmpty()) {
                        // A missing updated campaign counts as having nothing more to load.
                        val canLoadMore = updatedCampaign?.canLoadMoreKahoots() ?: false
                        item.updateKahoots(kahoots, canLoadMore)
                    }
                } ?: item.hideLoadMore()
                renvoriaCollection.onCampaignUpdated()
            }
        }
        // Set before `setCampaign`, so a collection update arriving after the campaign change only
        // resets the flag instead of rebuilding every section and losing the appended kahoots.
        loadingMore = true
        renvoriaCollection.setCampaign(campaign)
    }

    // Returns the position of the section item that is added right after this header.
    private fun MutableList<AdapterItem>.addHeaderItem(title: HostTitleItem.TitleText): Int {
        add(HostTitleItem(title))
        return size
    }

    /**
     * Updates the existing list item in place; if the index no longer holds a kahoots list item,
     * the call does nothing.
     */
    private fun updateSectionKahoots(
        headerIndex: Int,
        canLoadMore: Boolean,
        kahoots: List<RenvoriaDocument>,
    ) {
        val item = items[headerIndex] as? HostKahootsListItem ?: return
        item.updateKahoots(kahoots, canLoadMore)
    }

    /**
     * Shows only unpublished owned documents with no load-more; a null owned list or no drafts
     * adds no section.
     */
    private fun addMyKahootsSection(list: MutableList<AdapterItem>) {
        val ownedDocuments = renvoriaCollection.ownedDocuments ?: return
        val myKahoots = ownedDocuments.filterNotNull().filter { !it.isPublished }
        if (myKahoots.isEmpty()) {
            return
        }
        list.addHeaderItem(HostTitleItem.TitleText.ResourceId(R.string.library_my_kahoots))
        list += HostKahootsListItem(
            kahoots = myKahoots,
            accountManager = accountManager,
            renvoriaCreationManager = renvoriaCreationManager,
            sharedRecycledViewPool = recycledViewPool?.invoke(),
            onRenvoriaClick = ::openRenvoria,
        )
    }


    /**
     * Writes the mode from a coroutine; `state` then maps it to a new `SearchState`.
     */
    private fun setMode(mode: SearchMode) {
        viewModelScope.launch {
            modeFlow.emit(mode)
        }
    }

    /**
     * Shows loading and invalidates the current source, so the pager calls `runSearch` again with
     * the current term and tag.
     */
    fun cancelPendingSearch() {
        setMode(SearchMode.LoadingSearchResults)
        searchJob?.invalidate()
    }

    /**
     * Rebuilds sections in a fixed order: create item, my kahoots, favourites, campaigns. Header
     * indices captured by load-more callbacks depend on this order and on `items` being rebuilt in
     * place.
     */
    private fun refreshResults() {
        items.clear()
        addCreateItem(items)
        addMyKahootsSection(items)
        addFavoritesSection(items)
        addCampaignSections(items)

        // Copies `items`, so the next `clear()` cannot change the list already handed to the UI.
        val snapshot = items.toList()
        viewModelScope.launch {
            itemsState.setValue(snapshot)
        }
        // The mode switches only when no load-more is pending, so loading more does not pull the
        // screen back to collections.
        if (!loadingMore) {
            setMode(SearchMode.ShowingCollections)
        }
    }

    /**
     * Runs only while collections are shown. It resets `loadingMore` so the rebuild after loading
     * is not skipped.
     */
    fun reloadCollections() {
        if (modeFlow.value is SearchMode.ShowingCollections) {
            setMode(SearchMode.LoadingCollections)
            loadingMore = false
            renvoriaCollection.loadRenvoriaCards(false, true) {
                onRenvoriaCreated(it)
            }
        }
    }

    /**
     * The payload is not used. Cards and account kahoots reload in sequence before the sections
     * are rebuilt, and the search is cleared right after the loads are started, not inside their
     * callbacks.
     */
    private fun onRenvoriaCreated(model: RenvoriaCardDocumentPayloadModel) {
        renvoriaCollection.loadRenvoriaCards(true, true) {
            renvoriaCollection.loadAccountKahoots(true) {
                refreshResults()
            }
        }
        searchInput.clearSearch()
    }

    /**
     * Posts the click event before handing the editor and its data to the caller.
     */
    fun onCreateRenvoriaClicked(onShowActivity: (RenvoriaEditor, EditorData) -> Unit) {
        val editorData = EditorData(
            null,
            false,
            renvoriaCreationManager.defaultVisibility,
        )
        EventBus.getDefault().post(DidClickCreateRenvoriaEvent(CreateRenvoriaPosition.PROMOTION_BANNER, null))
        onShowActivity.invoke(renvoriaCreationManager, editorData)
    }

    fun showSearchSuggestions() {
        setMode(SearchMode.ShowingSearchSuggestions)
    }

    fun updateSearchQuery(query: String) {
        searchInput.updateSearchTerm(query)
    }

    fun showCollections() {
        setMode(SearchMode.ShowingCollections)
        searchInput.clearSearch()
    }

    /**
     * Emits an empty string on `searchResultsFlow` so collectors can clear their shown query.
     */
    fun onSearchCleared() {
        setMode(SearchMode.ShowingSearchSuggestions)
        searchInput.clearSearch()
        viewModelScope.launch { clearEvents.emit("") }
    }

    fun openRenvoria(document: RenvoriaDocument) {
        openRenvoriaCallback?.invoke(renvoriaDetailsLauncher, document)
    }

    /**
     * Only the two loading modes with no query are changed; each falls back to the shown mode of
     * the same kind. The other parameters are not read.
     */
    fun onSearchFocusChanged(hasFocus: Boolean, hasQuery: Boolean, isSearching: Boolean) {
        val state = modeFlow.value
        if (state == SearchMode.LoadingSearchResults && !hasQuery) {
            setMode(SearchMode.ShowingSearchResults)
        } else if (state == SearchMode.LoadingCollections && !hasQuery) {
            setMode(SearchMode.ShowingCollections)
        }
    }

    /**
     * The suggestion is emitted first so the UI can show it as the query, then the term is updated
     * and the paging source invalidated so the new search uses it.
     */
    fun onSuggestionSelected(suggestion: String) {
        viewModelScope.launch {
            clearEvents.emit(suggestion)
            searchInput.updateSearchTerm(suggestion)
            cancelPendingSearch()
        }
    }

    /**
     * `runSearch` reads `selectedTag.value` when the pager asks for the next source after this
     * invalidation.
     */
    fun onTagSelected(tag: TagInfoData) {
        viewModelScope.launch {
            selectedTag.value = tag
        }
        searchJob?.invalidate()
    }

    /**
     * Called with this view model when the create item is tapped; a null callback turns taps into
     * no-ops.
     */
    fun setCreateCallback(callback: ((SearchViewModel) -> Unit)?) {
        createRenvoriaCallback = callback
    }

    fun setOpenRenvoriaCallback(callback: ((RenvoriaDetailsPresenter, RenvoriaDocument) -> Unit)?) {
        openRenvoriaCallback = callback
    }

    fun setRecycledViewPoolProvider(provider: (() -> RecyclerView.RecycledViewPool)?) {
        recycledViewPool = provider
    }

    /**
     * Removes the listener and clears the shared manager state set up in `init`, so a later screen
     * starts empty.
     */
    override fun onCleared() {
        super.onCleared()
        searchManager.removeListener(searchListener)
        searchManager.clearSearchText()
        searchManager.clearKahoots()
        searchManager.clearSuggestions()
    }
}
