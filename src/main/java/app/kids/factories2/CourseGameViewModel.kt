/*
 * Holds the post-game selection state for a kids game screen and turns it into card lists and game
 * sources. onNavigationResult takes a RenvoriaSelection out of NavigationGlobalStorage and stores
 * it with setState. For a single renvoria it then updates the campaign picks; for a playlist it
 * records course progress. Every setState call, and every successful campaign load, pulses
 * refreshTrigger, which makes refreshFlow rebuild the cards. Course completion is signalled in two
 * steps: onNavigationResult sets awaitingCompletion, then onAllContentLoaded emits on
 * completionEvents once the list reports a full load. buildScreenModel turns a tapped card id back
 * into a GameSource, and getNavigationIndex stores that source in the same storage.
 */
package app.kids.factories2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collection.AuthSession
import app.collection.UserFamilyManager
import no.ixbevan.renvoria.android.avatars.model.Reaction
import app.family2.FeedbackView
import app.home.HomeCardItem
import app.api.findHappyReaction
import app.state.ValueFlow
import app.kids.RenvoriaId
import app.kids.KidsRenvoriaSelector
import app.kids3.ComplexityAndSkillsMapper
import app.kids3.KidsLevel
import javax.inject.Inject
import jw.RecyclerViewKidsCardData
import app.media.NavigationGlobalStorage
import app.reaction.ReactionSetManager
import app.recyclerview.RecyclerViewProgressIndicatorData
import app.network.result.isSuccess
import app.ui2.RenvoriaSelection
import app.session.KidsSession
import app.viewutil.orDefault
import app.workspace.CourseInstanceRepository
import cards.CardMarginHelper
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.courses.model.CourseContentType
import no.ixbevan.renvoria.android.data.Campaign
import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection
import no.ixbevan.renvoria.android.data.entities.DocumentEntity
import no.ixbevan.renvoria.android.kids.feature.game.model.GameScreen
import no.ixbevan.renvoria.android.kids.feature.game.view.GameSource
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository

/**
 * Keeps the post-game selection state and builds the kids cards and game sources from it.
 */
class CourseGameViewModel @Inject constructor(
    private val renvoriaCollection: KidsRenvoriaCollection,
    private val userFamilyManager: UserFamilyManager,
    private val kidsAvatarManager: ReactionSetManager,
    private val kidsDailyMissionsManager: AuthSession,
    private val subscriptionRepository: SubscriptionRepository,
    private val accountManager: AccountManager,
    @get:JvmName("readAloudRepositoryValue") val readAloudRepository: ReadAloudRepository,
    private val playedQuizGamesManager: KidsRenvoriaSelector,
    private val navigationGlobalStorage: NavigationGlobalStorage,
    private val coursesRepository: CourseInstanceRepository,
    private val playlistManager: FeedbackView
) : ViewModel() {

    /************ private ************/
    private var selectedCampaign: Campaign? = null
    private var currentRenvoria: DocumentEntity? = null
    private var currentState: RenvoriaSelection? = null
    private var awaitingCompletion = false
    private var justCompleted = false
    private var campaigns: List<Campaign> = emptyList()
    /**
     * Computed once at construction from the application resources, then used as both the width
     * and the height of the load-more indicator.
     */
    private var progressIndicatorDp = CardMarginHelper.computeCardWidth(RenvoriaApplication.getInstance().resources, 1f)
    private val refreshTrigger = ValueFlow(Unit)
    /**
     * flatMapLatest cancels the previous inner collection on each trigger. A non-empty collection
     * from selectedRenvoriaIds is turned straight into cards, and only an empty one goes through
     * buildItems and the current state.
     */
    private val refreshFlow = refreshTrigger.flatMapLatest {
        playedQuizGamesManager.selectedRenvoriaIds.map {
            if (it.isEmpty()) buildItems() else it.map { doc -> toRenvoriaItem(doc) }
        }
    }
    /**
     * There is no replay, so an event emitted while nothing collects is lost. With a slow
     * collector the oldest pending event is dropped, so emit never suspends.
     */
    private val completionEventChannel = MutableSharedFlow<Int>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val completionEvents = completionEventChannel

    init {
        KidsSession.start()
        // Only a successful campaign result triggers a rebuild; a failed load leaves the last
        // emitted list in place.
        renvoriaCollection.withCampaignResult { documentsResource ->
            if (documentsResource.isSuccess()) {
                refreshTrigger.setValue(Unit)
            }
        }
    }

    private fun updateSelection(preferredCampaignId: String?, renvoriaUuid: String?) {
        // The first value is the document for the uuid, and the second is a campaign id, which is
        // used only when no preferred id is given.
        val (first, second1) = renvoriaCollection.findCampaignForDocument(renvoriaUuid)
        currentRenvoria = first

        // The campaign is chosen only once. Later navigation results change the current renvoria but
        // keep the first campaign.
        if (selectedCampaign == null) {
            selectedCampaign = renvoriaCollection.getCampaignByCampaignId(preferredCampaignId ?: second1)
        }

        // This sets how many extra campaigns to draw. A known campaign that is not yet marked
        // selected gives 1; a missing campaign or one already selected gives 2.
        val unselectedCount = if (selectedCampaign != null &&
            !playedQuizGamesManager.isCampaignSelected(selectedCampaign!!)) 1 else 2
        campaigns = getFilteredCampaigns(unselectedCount)
    }

    /**
     * Every state change rebuilds the cards, so callers only need to set the state.
     */
    private fun setState(state: RenvoriaSelection?) {
        currentState = state
        refreshTrigger.setValue(Unit)
    }

    // Kahoots below the given level are moved behind the ones at or above it.
    private fun sortByDifficulty(kahoots: Set<DocumentEntity>, level: Int): List<DocumentEntity> {
        // Example with level 2: ordinals 0, 1, 2, 3 get keys 100, 101, 2, 3, so the order becomes
        // 2, 3, 0, 1. sortedBy is stable, so equal keys keep the set's order.
        return kahoots.sortedBy { doc ->
            val ordinal = ComplexityAndSkillsMapper.parseDetails(doc.description ?: "").complexity.ordinal
            val sortKey = if (ordinal < level) ordinal + 100 else ordinal
            sortKey
        }
    }

    private fun toRenvoriaItem(s: DocumentEntity): RecyclerViewKidsCardData {
        // Null fields become empty strings, so the card never receives null text or urls.
        val coverUrl = s.coverImageUrl ?: ""
        return RecyclerViewKidsCardData(
            s.uuid.orDefault(),
            s.title ?: "",
            coverUrl,
            ComplexityAndSkillsMapper.getComplexityIconForString(s.description ?: ""),
            s.imageUrl ?: ""
        )
    }

    private fun markFinishedAndCheckCompletion(state: RenvoriaSelection.Playlist): Boolean {
        // The finished mark is applied to the copy returned by copy(), and the copy replaces the
        // state in setState below. Later reads, such as isCurrentCourseCompleted, therefore see
        // the progress.
        val updatedInstance = state.courseWithKahoots.courseInstance.copy()
        val contentIndex = findContentIndex(state)
        updatedInstance.markContentAsFinished(contentIndex)
        // The finished content's slot is forced to true. This way the check counts the item just
        // played, whatever hasFinished reports for it.
        val allFinished = updatedInstance.content.map { it.hasFinished() }
            .toMutableList()
            .also { it[contentIndex] = true }
            .all { it }
        setState(state.copy(courseWithKahoots = state.courseWithKahoots.copy(courseInstance = updatedInstance)))
        return allFinished
    }

    private fun saveCourseProgress(state: RenvoriaSelection.Playlist) {
        val course = state.courseWithKahoots.courseInstance
        val contentIndex = findContentIndex(state)
        // Progress is saved under the index from the state as it came from navigation. Once the
        // save completes, the callback shows reasons for the currently selected profile.
        coursesRepository.markContentDone(course, contentIndex, CourseContentType.RENVORIA) {
            playlistManager.showReasons(listOf(userFamilyManager.selectedProfileId))
        }
    }

    fun isLoading(): Boolean {
        // While this is true, buildItems yields an empty list. That covers both a visible progress
        // state and the moment right after a course was completed.
        return kidsDailyMissionsManager.navigator.value?.showProgress == true || justCompleted
    }

    private fun canLoadMore(): Boolean {
        return if (campaigns.isNotEmpty()) {
            campaigns.any { it.canLoadMoreKahoots() }
        } else {
            false
        }
    }

    /**
     * The Renvoria state and a null state both give campaign cards; only Playlist lists the
     * course's content.
     */
    private fun buildItems(): List<HomeCardItem> {
        if (isLoading()) {
            return emptyList()
        }
        val state = currentState
        return when (state) {
            is RenvoriaSelection.Renvoria -> buildCourseItems()
            is RenvoriaSelection.Playlist -> buildCourseContentItems(state)
            else -> buildCourseItems()
        }
    }

    /**
     * Returns -1 when no content item points at the selected renvoria's uuid.
     */
    private fun findContentIndex(state: RenvoriaSelection.Playlist): Int {
        return state.courseWithKahoots.courseInstance.content.indexOfFirst {
            it.content?.renvoriaId == state.selectedRenvoria.uuid
        }
    }

    private fun buildCourseItems(): List<HomeCardItem> {
        val kahoots = collectSortedKahoots()
        val items = kahoots.map { toRenvoriaItem(it) }
        if (canLoadMore()) {
            // A white indicator, as wide as it is tall, is appended only while some drawn campaign
            // can still load more.
            return items + RecyclerViewProgressIndicatorData(
                    "progress_indicator",
                    progressTintColor = android.R.color.white,
                    width = progressIndicatorDp,
                    height = progressIndicatorDp,
                )
        }
        return items
    }

    /**
     * Orders the cards by difficulty relative to the current renvoria, with the selected
     * campaign's kahoots first. A stable sort by played status then moves played ones to the end.
     * Example: unplayed A, played B, unplayed C become A, C, B.
     */
    private fun collectSortedKahoots(): List<DocumentEntity> {
        val currentDoc = currentRenvoria
        val levelOrdinal = if (currentDoc != null) {
            ComplexityAndSkillsMapper.parseDetails(currentDoc.description ?: "").complexity.ordinal
        } else {
            // With no current renvoria, LOW is the reference level for the difficulty ordering.
            KidsLevel.LOW.ordinal
        }

        // Insertion order is kept and duplicates are dropped. The selected campaign's kahoots stay
        // first, and a renvoria shared with another campaign keeps its earlier position.
        val selected = LinkedHashSet<DocumentEntity>()
        val others = LinkedHashSet<DocumentEntity>()

        selectedCampaign?.let { selectedCampaign ->
            selected.addAll(sortByDifficulty(renvoriaCollection.getCampaignKahoots(selectedCampaign).toSet(), levelOrdinal))
        }

        // All drawn campaigns are merged before sorting, so their kahoots are ordered together
        // rather than campaign by campaign.
        campaigns.forEach { others.addAll(renvoriaCollection.getCampaignKahoots(it)) }
        // A kahoot already present from the selected campaign keeps its earlier slot; addAll on
        // the LinkedHashSet does not move it.
        selected.addAll(sortByDifficulty(others, levelOrdinal))

        val renvoriaList = selected.toMutableList()
        renvoriaList.sortBy { doc -> isRenvoriaPlayed(doc) }
        return renvoriaList
    }

    private fun isRenvoriaPlayed(doc: DocumentEntity): Boolean {
        return playedQuizGamesManager.isSelected(RenvoriaId(doc.uuid))
    }

    private fun buildCourseContentItems(state: RenvoriaSelection.Playlist): List<RecyclerViewKidsCardData> {
        val course = state.courseWithKahoots.courseInstance
        val renvoriaDocs = state.courseWithKahoots.renvoriaDocuments
        val docsById = renvoriaDocs.associateBy { it.uuid }

        // Only renvoria content gets a card, and first/last flags count within this filtered list.
        // With three renvoria items, index 0 is first and index 2 is last.
        val renvoriaContent = course.content.filter { it.content?.isRenvoria() == true }
        return renvoriaContent.mapIndexed { index, content ->
            val renvoriaData = content.content
            // A missing document gives an empty author image, and the difficulty icon is then
            // looked up for an empty description.
            val doc = docsById[renvoriaData?.renvoriaId]
            RecyclerViewKidsCardData(
                id = renvoriaData?.renvoriaId.orDefault(),
                title = renvoriaData?.renvoriaTitle ?: "",
                authorImage = doc?.coverImageUrl ?: "",
                difficultyImage = ComplexityAndSkillsMapper.getComplexityIconForString(doc?.description ?: ""),
                coverImageDetails = renvoriaData?.cover?.image ?: "",
                isFirstItem = index == 0,
                isLastItem = index == renvoriaContent.size - 1,
                locked = false,
                showFinishedIcon = content.hasFinished()
            )
        }
    }

    /**
     * The parameter is used as a count. The list is shuffled on every call, so each update can
     * draw different campaigns. The selected campaign and any campaign already marked selected are
     * left out.
     */
    private fun getFilteredCampaigns(level: Int): List<Campaign> {
        val selectedCampaignId = selectedCampaign?.id
        return renvoriaCollection.getCampaignList().shuffled()
            .filter { it.id != selectedCampaignId && !playedQuizGamesManager.isCampaignSelected(it) }
            .take(level)
    }

    private fun isCurrentCourseCompleted(): Boolean {
        val state = currentState
        if (state is RenvoriaSelection.Playlist) {
            return state.courseWithKahoots.courseInstance.isCompleted()
        }
        return false
    }

    /**
     * Index is compared as a count against the number of renvoria documents. The emitted value is
     * the first unfinished position in the course's full content list. When every item is
     * finished, nothing is emitted.
     */
    fun onAllContentLoaded(index: Int) {
        if (!awaitingCompletion) return
        val state = currentState as? RenvoriaSelection.Playlist ?: return
        // The event fires only once the loaded count equals the number of renvoria documents in the
        // course. Partial loads keep waiting.
        if (state.courseWithKahoots.renvoriaDocuments.size != index) return
        // Cleared before launching, so a second full-load report for the same result emits nothing
        // more.
        awaitingCompletion = false
        val course = state.courseWithKahoots.courseInstance
        viewModelScope.launch {
            val lastIndex = course.content.indexOfFirst { !it.hasFinished() }
            if (lastIndex != -1) {
                    completionEventChannel.emit(lastIndex)
                }
        }
    }

    fun onNavigationResult(index: Int?) {
        index?.let {
            // removeItem takes the entry out of storage as it is read.
            val result = navigationGlobalStorage.removeItem(index) as RenvoriaSelection?
            if (result != null) {
                setState(result)
                when (result) {
                    is RenvoriaSelection.Renvoria -> {
                        playedQuizGamesManager.markSelected(RenvoriaId(result.renvoriaId))
                        // The played renvoria is marked before updateSelection, so
                        // getFilteredCampaigns already sees the current selections.
                        updateSelection(result.collectionId, result.renvoriaId)
                    }
                    is RenvoriaSelection.Playlist -> {
                        // This is read before markFinishedAndCheckCompletion replaces the state.
                        // The state at this point is the result just set, without the newly
                        // finished item.
                        val wasCompleted = isCurrentCourseCompleted()
                        saveCourseProgress(result)
                        val isCourseCompleted = markFinishedAndCheckCompletion(result)
                        awaitingCompletion = true
                        // This is true only on the transition into completion. Example: with two
                        // of three items finished, playing the third gives wasCompleted false and
                        // isCourseCompleted true.
                        justCompleted = !wasCompleted && isCourseCompleted
                    }
                    RenvoriaSelection.NumbersAdventure -> {}
                }
            }
        }
    }

    /**
     * Returns the storage's index for the screen model built from the current state.
     */
    fun getNavigationIndex(id: String): Int {
        val screen = buildScreenModel(id)
        return navigationGlobalStorage.addItem(screen)
    }

    fun getReadAloudRepository(): ReadAloudRepository = readAloudRepository

    fun loadMoreCampaigns()  {
        campaigns.forEach { campaign ->
            if (campaign.canLoadMoreKahoots()) {
                // Each campaign that can load more is looked up again by campaignId, and the
                // result is handed to setCampaign.
                renvoriaCollection.getCampaignByCampaignId(campaign.campaignId)?.let {
                    renvoriaCollection.setCampaign(it)
                }
            }
        }
    }

    fun getProfileReaction(): Reaction? {
            // The reaction set is found from the selected profile's avatar emote, and
            // findHappyReaction is called on the possibly null result.
            return userFamilyManager.selectedProfileState.value?.avatar?.emoteId
                ?.let { kidsAvatarManager.findReactionSet(it) }.findHappyReaction()
    }

    fun getRefreshFlow(): Flow<List<HomeCardItem>> = refreshFlow

    fun getNavigationGlobalStorage(): NavigationGlobalStorage {
        return navigationGlobalStorage
    }

    fun buildScreenModel(id: String): GameSource {
        return when (val state = currentState) {
            is RenvoriaSelection.Renvoria -> {
                GameSource.Renvoria(id, state.collectionId, gameOrigin = GameScreen.POST_GAME_SCREEN)
            }
            is RenvoriaSelection.Playlist -> {
                 // The id must belong to one of the course's renvoria documents, because first
                 // throws NoSuchElementException when nothing matches.
                 GameSource.Playlist(state.courseWithKahoots.renvoriaDocuments.first { doc -> doc.uuid == id },
                    state.courseWithKahoots)
            }
            else -> GameSource.Renvoria(id, "", gameOrigin = GameScreen.POST_GAME_SCREEN)
        }
    }

    fun getCompletionEvents(): Flow<Int> = completionEvents

    fun isJustCompleted(): Boolean = justCompleted
}
