/*
 * Backs a play screen with two independent jobs: a section list of kids items filtered by the game
 * mode given to the constructor, and a search with live suggestions and paged results. Debounced
 * terms from the search state holder drive prediction fetches, and the search manager's listener
 * pushes the fetched suggestions into a flow that is combined with the current term. The Pager
 * builds a fresh repository for every paging source and publishes it, so the refresh and
 * aggregations flows always follow the newest repository. Injection must finish in init before
 * anything else touches the lateinit fields, and onCleared undoes the listener and clears the
 * manager.
 */
package app.account.injection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import activityfeed.TagInfoData
import app.feed.SearchSectionStaySafeData
import app.flashcards.FlashcardGameRepository
import app.renvoria.paging.CardFactory
import app.renvoria.viewdata.SuggestionViewHolderData
import app.paging2.EntitiesPagingSource
import app.paging2.EntitiesRepository
import app.paging2.EntityBuffer
import app.paging2.NetworkPageLoader
import jy.SearchManager
import jy.SearchResultsViewModel
import app.search3.SearchStateHolder
import app.study.buildKidsSectionList
import app.workspace.CourseInstanceRepository
import cards2.toCardDocument
import discover.SearchListener
import discover.SearchTagsDataUiModel
import game.launch.GameLauncher
import game.launch.RenvoriaDetailsPresenter
import io.toAggregations
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.data.model.AggregationsModel
import no.ixbevan.renvoria.android.common.paging.PagedEntitiesResponseModel
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.TagRepository
import no.ixbevan.renvoria.android.feature.torsario.data.TorsaRioItem
import no.ixbevan.renvoria.android.restapi.models.Aggregations
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel
import no.ixbevan.renvoria.android.restapi.models.SignificantTag
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem

/**
 * The game mode decides which section items survive in updateSectionList; modes other than
 * SMART_PRACTICE and FLASHCARD yield an empty list.
 */
class PlayScreenViewModel(
    private val torsaRioGameMode: TorsaRioItem
) : ViewModel() {

    private companion object

    // Injected dependencies
    @Inject
    lateinit var renvoriaCollection: RenvoriaCollection
    @Inject
    lateinit var flashcardCollection: FlashcardGameRepository
    @Inject
    lateinit var courseRepository: CourseInstanceRepository
    @Inject
    lateinit var workspaceManager: RenvoriaWorkspaceManager
    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var searchManager: SearchManager
    @Inject
    lateinit var accountManager: AccountManager
    @Inject
    lateinit var tagRepository: TagRepository
    @Inject
    lateinit var cardFactory: CardFactory
    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository
    @Inject
    lateinit var gameLauncher: GameLauncher
    @Inject
    lateinit var renvoriaDetailsPresenter: RenvoriaDetailsPresenter

    // Paging source and search flag
    private var pagingSource: EntitiesPagingSource? = null
    /**
     * Selects the branch in createEndlessRepository: while false, the pager gets a repository that
     * loads nothing; once true, it gets a real search.
     */
    private var isSearchInitialized = false

    // State
    private val _sections = MutableStateFlow<List<PlayItem>>(emptyList())
    private val sections: StateFlow<List<PlayItem>> = _sections.asStateFlow()

    /**
     * With no replay, an emit with no subscriber is lost. With one extra buffer slot and
     * DROP_OLDEST, emit never suspends, and a slow collector only gets the newest value.
     */
    private val _queryEvents = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val queryEvents: Flow<String?> = _queryEvents.asSharedFlow()

    private val _tagEvents = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val tagEvents: Flow<String?> = _tagEvents.asSharedFlow()

    // Every repository created by the pager is published here
    private val _endlessRepository = MutableSharedFlow<EntitiesRepository>()

    // Search state
    val endlessSearchResultsFlow = _endlessRepository
            .transformLatest { emitAll(it.refreshFlow) }

    private val searchStateHolder = SearchStateHolder()

    /**
     * Null means no tag selection; createEndlessRepository reads the current value each time the
     * pager asks for a new source.
     */
    private val _searchResultState = MutableStateFlow<TagInfoData?>(null)

    /**
     * Has no buffer, so emit suspends until every current collector has taken the list.
     */
    private val _tagSuggestions = MutableSharedFlow<List<String>>()

    /**
     * transformLatest cancels collection of the previous repository's aggregations once a newer
     * repository is published, and null models are skipped. The flow is cold, so applyAggregations
     * runs once per value for each collector.
     */
    private val aggregationsFlow: Flow<Aggregations> = _endlessRepository
            .transformLatest<EntitiesRepository, AggregationsModel> { emitAll(it.aggregations.filterNotNull()) }
            .map {
                val mapped: Aggregations = it.toAggregations()
                searchManager.applyAggregations(mapped)
                mapped
            }

    private val searchResultsFlow: Flow<SearchTagsDataUiModel> = aggregationsFlow
            .map {
                SearchTagsDataUiModel(
                    it.significantTags,
                    searchManager.getSelectedTags(),
                    filterLanguages(it.languages),
                    filterTeachingLevels(it.teachingLevels),
                    searchManager.hasLanguageText(),
                    searchManager.hasTagsText(),
                    accountManager.isAcademiaUser
                )
            }

    /**
     * Lazily starts collecting at the first subscriber and keeps running in viewModelScope. Until
     * then it holds an empty default model.
     */
    private val searchTagsResultUiState: StateFlow<SearchTagsDataUiModel?> = searchResultsFlow
        .stateIn(viewModelScope, SharingStarted.Lazily, SearchTagsDataUiModel())

    /**
     * Every change the search manager reports re-emits its suggestions through
     * onSearchManagerChanged.
     */
    private val searchListener = SearchListener { onSearchManagerChanged() }

    private val _aggregationsState = MutableStateFlow<ResultsState>(ResultsState.Empty)
    private val aggregationsState: StateFlow<ResultsState> = _aggregationsState.asStateFlow()

    private var loadState: LoadState = LoadState.Idle

    // Search pipeline
    val finalList: Flow<List<SuggestionViewHolderData?>>

    // Pager Flow
    val renvoriaFlashCardsSearchResult: Flow<PagingData<Any>>

    init {
        // Must run first, since every lateinit dependency used below would otherwise throw
        // UninitializedPropertyAccessException.
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)

        // Resets the manager's text, kahoots and suggestions before attaching the listener, so the
        // screen starts with no leftover search state.
        searchManager.clearSearchText()
        searchManager.clearKahoots()
        searchManager.clearSuggestions()
        searchManager.setListener(searchListener)

        // Shared with replay 1 so the prediction collector and the finalList combine read the same
        // debounced terms, and a late subscriber still gets the latest term.
        val sharedSearchTerms = searchStateHolder.debouncedSearchTerms()
            .shareIn(viewModelScope, SharingStarted.Lazily, 1)

        // Query → suggestions pipeline
        viewModelScope.launch {
            // collectLatest cancels the block still running for an older term when a new one
            // arrives. An empty term only clears the suggestions and fetches nothing.
            sharedSearchTerms.collectLatest { query ->
                _tagSuggestions.emit(emptyList())
                if (query.isNotEmpty()) {
                    searchManager.fetchPredictions(query)
                }
            }
        }

        // combine waits until both flows have emitted once, then pairs each tag with the latest
        // term. For term "cat" and tags ["cats", "catch"] it gives two entries: ("cat", "cats")
        // and ("cat", "catch").
        finalList = _tagSuggestions
            .combine(sharedSearchTerms) { tagList, searchTerm ->
                tagList.map { tag -> SuggestionViewHolderData(searchTerm, tag) }
            }
            .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

        // Each invalidation calls the factory again, which creates a new source and repository.
        // The banned-search check runs as each PagingData is emitted, and when it is true it
        // prepends a stay-safe header. cachedIn lets collectors share the loaded pages within
        // viewModelScope.
        renvoriaFlashCardsSearchResult = Pager(
            PagingConfig(pageSize = 15),
            pagingSourceFactory = { createPagingSource() }
        ).flow.map { pagingData ->
            if (SearchResultsViewModel.isBannedSearch(searchManager, tagRepository)) {
                pagingData.insertHeaderItem(item = SearchSectionStaySafeData())
            } else {
                pagingData
            }
        }.cachedIn(viewModelScope)

        updateSectionList()
    }

    /**
     * Also stores the source in pagingSource, replacing the previous one.
     */
    private fun createPagingSource(): EntitiesPagingSource {
        val repository = createEndlessRepository()
        val source = EntitiesPagingSource(repository)
        pagingSource = source

        // Launched because the factory is not suspending. Since _endlessRepository has no replay,
        // a repository emitted while nothing collects is never seen downstream.
        viewModelScope.launch {
            _endlessRepository.emit(repository)
        }

        return source
    }

    private fun createEndlessRepository(): EntitiesRepository {
        // This repository uses pageSize 0 and a loader that always returns an empty response
        // model, so the pager shows no results.
        if (!isSearchInitialized) {
            return EntitiesRepository(
                pageSize = 0,
                cache = EntityBuffer(),
                strategy = NetworkPageLoader(
                    onLoadFromNetwork = { _, _ -> PagedEntitiesResponseModel<Any>() },
                    onMapModelToData = { (it as RenvoriaCardDocumentModel).toCardDocument() }
                )
            )
        } else {
            val tagInfo = _searchResultState.value

            val tags = tagInfo?.tagString ?: ""
            val languages = tagInfo?.languages
            val label = tagInfo?.label

            // tagsText is null when there is no tag info or no label. An empty label falls back to
            // the manager's tags text, and a label such as "Math" is used as is.
            val tagsText = if (tagInfo != null && label != null) {
                if (label.isEmpty()) searchManager.getTagsText() else label
            } else {
                null
            }

            val searchTerm = searchStateHolder.getCurrentTerm()

            // The teaching level is only reported when tagsText is non-empty; otherwise an empty
            // string is sent.
            analytics.sendSearchEvent(
                tagInfo?.info,
                tags,
                searchTerm,
                languages ?: searchManager.getLanguage2(),
                if (tagsText != null && tagsText.isNotEmpty()) searchManager.getTeachingLevel() else "",
                "Play Screen"
            )

            // Passed to the search so content can be filtered for a young student or a selected
            // kids profile.
            val hideFilteredContent = workspaceManager.isYoungStudentOrSelectedKidsProfile()

            // A missing tag count is sent as 0.
            return searchManager.search(
                searchTerm,
                tags,
                languages,
                tagsText,
                tagInfo?.info,
                tagInfo?.count ?: 0,
                hideFilteredContent
            )
        }
    }

    /**
     * Adds the manager's language text as one more tag. toSet then drops entries that are equal
     * under SignificantTag's equals, so an existing equal tag is not repeated.
     */
    private fun filterLanguages(tags: List<SignificantTag>): Set<SignificantTag> {
        return if (!searchManager.getLanguageText().isNullOrEmpty()) {
            (tags + SignificantTag(searchManager.getLanguageText()!!)).toSet()
        } else {
            tags.toSet()
        }
    }

    /**
     * Moves the manager's tags text to the front and removes items with the same key. For keys [a,
     * b, c] and text "b", the result is [b, a, c], where b is a new SignificantTag built from the
     * text.
     */
    private fun filterTeachingLevels(teachingLevels: List<SignificantTag>): List<SignificantTag> {
        if (!searchManager.getTagsText().isNullOrEmpty()) {
            val first = listOf(SignificantTag(searchManager.getTagsText()!!))
            val tail = teachingLevels.filter { item -> item.key != searchManager.getTagsText() }
            return first + tail
        }
        return teachingLevels
    }

    /**
     * Reads the collections synchronously and only once, from init, so later changes to them are
     * not reflected in _sections.
     */
    private fun updateSectionList() {
        val items = buildKidsSectionList(
            renvoriaCollection = renvoriaCollection,
            flashcardCollection = flashcardCollection,
            courseRepository = courseRepository,
            workspaceManager = workspaceManager,
        ).filter { item ->
            when (torsaRioGameMode) {
                TorsaRioItem.SMART_PRACTICE -> item is PlayItem.SmartPracticeItem
                TorsaRioItem.FLASHCARD -> item.isFlashcard
                else -> false
            }
        }

        _sections.value = items
    }

    /**
     * Launched because the listener callback is not suspending, while emit may suspend until
     * collectors take the list.
     */
    private fun onSearchManagerChanged() {
        viewModelScope.launch {
            _tagSuggestions.emit(searchManager.getSuggestions())
        }
    }

    /**
     * Mirrors init: it detaches the listener and clears the manager's shared state so nothing
     * carries over after the screen is gone.
     */
    override fun onCleared() {
        super.onCleared()
        searchManager.removeListener(searchListener)
        searchManager.clearSearchText()
        searchManager.clearKahoots()
        searchManager.clearSuggestions()
    }

    private sealed class LoadState {
        object Idle : LoadState()
    }

    sealed class ResultsState {
        object Empty : ResultsState()
    }
}
