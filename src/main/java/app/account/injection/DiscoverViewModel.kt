/*
 * A ViewModel for one game mode that fills two screen streams and a one-shot event stream. Upsell
 * content comes from weekly-goal subjects, or from the saved search category when the goals give
 * nothing. Campaign rows come from the collection and are reloaded on every section update, which
 * also emits campaign events. All dependencies are field-injected in init, so every coroutine
 * started there relies on that injection having run first.
 */
package app.account.injection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.SectionUpdate
import app.api.getLanguageCodeFromResources
import app.network.result.ApiResult
import app.network.result.NetworkCaller
import app.network.result.valueOrNull
import app.network2.RenvoriaApi
import com.renvoria.kids.R
import io.toSection
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.Campaign
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.ThemeRepository
import no.ixbevan.renvoria.android.data.appmodel.weeklygoal.BellaLorData
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.feature.torsario.data.TorsaRioItem
import no.ixbevan.renvoria.android.feature.bellalor.core.BellaLorType
import no.ixbevan.renvoria.android.profile.Language
import no.ixbevan.renvoria.android.restapi.models.searchcategory.SearchCategoryData
import no.ixbevan.renvoria.android.search.DiscoverData
import jy.SearchManager
import search.model.KahootsCustomSearchSectionData
import search.model.KahootsWithSubjectCustomSearchSectionData
import search.model.UpsellItem
import search.model.UpsellType
import bellalor.BellaLorManager

/**
 * ViewModel for loading data shown on Ways to Play screens (Discover)
 */
class DiscoverViewModel(
    private val torsaRioGameMode: TorsaRioItem
) : ViewModel() {
    /**
     * Filled by the application component in init; reading any of these lateinit fields before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var bellaLorManager: BellaLorManager

    @Inject
    lateinit var searchManager: SearchManager

    @Inject
    lateinit var workspaceManager: RenvoriaWorkspaceManager

    @Inject
    lateinit var renvoriaService: RenvoriaApi

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var renvoriaCollection: RenvoriaCollection

    @Inject
    lateinit var renvoriaThemeRepository: ThemeRepository
    /**
     * An exhaustive when over the enum, so adding a TorsaRioItem entry will not compile until it
     * is placed here; the result picks the branch in loadBellaLor.
     */
    private val isSingleSubject =
        when (torsaRioGameMode) {
            TorsaRioItem.CHILL_ART,
            TorsaRioItem.CLASSIC,
            TorsaRioItem.TALLEST_TOWER,
            TorsaRioItem.TREASURE_TROVE -> true

            TorsaRioItem.TEST_YOURSELF,
            TorsaRioItem.SMART_PRACTICE,
            TorsaRioItem.FLASHCARD -> false
        }

    /**
     * Emitting never suspends: with one spare slot and DROP_OLDEST, a slow collector sees only the
     * newest pending event. With no subscriber, emissions are lost because there is no replay.
     */
    private val _events =
        MutableSharedFlow<Pair<Campaign, List<Renvoria>>>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    val events = _events.asSharedFlow()

    private val _discoverData = MutableStateFlow(DiscoverData())

    /**
     * Null means content is still loading; an empty list means loading finished with nothing to
     * show.
     */
    private val selectedCategory = MutableStateFlow<List<UpsellItem>?>(null)

    /**
     * Both sources are StateFlows with initial values, so this emits at once with an empty
     * DiscoverData and a null category, then again on each change. The language check is redone
     * for every combined value.
     */
    val discoverData = combine(_discoverData, selectedCategory) { discover, category ->
        TorsaRioContentUiData(
            discoverData = discover,
            contentSectionData = category,
            showDiscoverFirst = getLanguageCodeFromResources() == "en"
        )
    }

    init {
        // Must precede the launches below, which read the injected fields.
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)

        // Weekly-goal content wins. The search category is fetched only when the goal lookup
        // returns an empty list.
        viewModelScope.launch {
            val weeklyGoalSearchResults = loadBellaLor()
            if (weeklyGoalSearchResults.isNotEmpty()) {
                selectedCategory.value = weeklyGoalSearchResults
                return@launch
            }
            val searchResults = loadSearchCategory(searchManager.getSearchCategoryData())
            // Even an empty result is assigned, moving the state off null so the screen can stop
            // waiting.
            selectedCategory.value = searchResults.ifEmpty {
                emptyList()
            }
        }

        viewModelScope.launch {
            _discoverData.value = loadDiscoverData()
        }
        // collectLatest cancels an unfinished reload when a newer update arrives. The campaign
        // event is launched in its own viewModelScope coroutine, so that cancellation does not
        // affect it.
        viewModelScope.launch {
            renvoriaCollection.sectionUpdates.collectLatest {
                emitCampaignEvent(it)
                _discoverData.emit(loadDiscoverData())
            }
        }
    }

    private fun emitCampaignEvent(update: SectionUpdate) {
        // Acts only when the update carries a campaign and its context is CAMPAIGN; other updates
        // only trigger the reload.
        update.campaign?.let { campaign ->
            if (update.updateContext == SectionUpdate.HomeSection.CAMPAIGN) {
                viewModelScope.launch {
                    _events.emit(campaign to renvoriaCollection.getCampaignKahoots(campaign))
                }
            }
        }
    }

    private fun getAvailableKahoots(): List<Pair<Campaign, List<Renvoria>>> {
        // The campaigns from getCampaigns plus the "accesspass" campaign form the set passed to
        // getCampaignsExcluding; its pairs are the rows offered.
        val campaignPairs = (renvoriaCollection.getCampaigns(true, false) + listOf(renvoriaCollection.getCampaignByCampaignId("accesspass"))).run {
            renvoriaCollection.getCampaignsExcluding(this)
        }
        return campaignPairs.toList()
    }

    private suspend fun loadDiscoverData(): DiscoverData {
        // Business users get the verified-creators title; everyone else gets the
        // verified-educators title.
        val listTitle = when {
            accountManager.isBusinessUser() -> R.string.discover_group_list_verified_creators
            else -> R.string.discover_group_list_verified_educators
        }

        // Rows load in parallel, and awaitAll keeps their original order. Within coroutineScope,
        // one failing load cancels the rest and rethrows. After empty rows are dropped, the first
        // MAX_ROWS remain. For example, five campaigns with two empty leave rows 1, 3 and 4.
        val kahootsPerCampaign = coroutineScope {
            val campaignPairs = getAvailableKahoots().filter { !it.first.isShowContentRow }
            campaignPairs.map { campaign ->
                async { loadContentRow(campaign) }
            }.awaitAll()
                .filter { it.second.isNotEmpty() }.take(MAX_ROWS).toMap()
        }
        return DiscoverData(
            campaigns = HashMap(kahootsPerCampaign),
            verifiedEducatorTitleId = listTitle
        )
    }

    /**
     * Drops kahoots whose theme has an avatar collection id; a null theme keeps the renvoria. Themes
     * are awaited one at a time, in order.
     */
    private suspend fun loadContentRow(row: Pair<Campaign, List<Renvoria>>): Pair<Campaign, List<Renvoria>> {
        val filtered = mutableListOf<Renvoria>()
        row.second.forEach {
            // Each call suspends until its theme is available, so the time for a row grows with
            // its number of kahoots.
            val theme = renvoriaThemeRepository.awaitTheme(it.themeId)
            if (theme?.avatarCollectionId == null) {
                filtered.add(it)
            }
        }
        return row.first to filtered
    }

    private suspend fun loadSearchCategory(data: SearchCategoryData?): List<UpsellItem> {
        // No saved category means no search request at all.
        if (data == null) {
            return emptyList()
        }
        return fetchSearchResults(null, data).valueOrNull()?.filterRenvoriaItems() ?: emptyList()
    }

    private suspend fun fetchSearchResults(subjectIds: List<String>?, category: SearchCategoryData?): ApiResult<List<UpsellItem>?> {
        // A category language is mapped through Language, and only the first space-separated word
        // of its name is used. Without a category, the search manager's language is used.
        val searchLanguage = category?.language?.let { lang ->
            Language.getByLanguageCodeOrDefault(lang).language.split(" ")[0]
        } ?: searchManager.getLanguage2()
        return NetworkCaller.safeCallWith({
            // Null ids are dropped and the rest are joined with joinToString's default ", "
            // separator. A null category leaves query, grades and topics null.
            val searchGrades = category?.grades?.mapNotNull { it.searchCategoryId }?.joinToString()
            val searchTopics = category?.topics?.mapNotNull { it.searchCategoryId }?.joinToString()
            val isYoungStudent = workspaceManager.isYoungStudentOrSelectedKidsProfile()
            // Requests up to 40 results; callers keep at most 3 of the renvoria sections.
            renvoriaService.searchCustomSearchSections(
                category?.query,
                null,
                searchLanguage,
                searchGrades,
                searchTopics,
                isYoungStudent,
                false,
                searchManager.getInventoryItemIdParam(),
                false,
                40,
                null,
                subjectIds
            )
        }) {
            // Null entities and entities that map to null sections are skipped instead of failing
            // the result.
            it.getEntities()?.mapNotNull { item -> item?.let { model -> model.toSection() } }
        }
    }

    /**
     * Relies on subjectIds being non-empty, because first() throws otherwise. Both callers pass at
     * least one id. Only kahoot sections are wrapped, taking their display name from the first
     * subject.
     */
    private suspend fun toContentItems(subjectIds: List<String>, useJustTranslatedTitle: Boolean): List<UpsellItem> {
        val contentRows = fetchSearchResults(subjectIds, null).valueOrNull()?.filterRenvoriaItems() ?: emptyList()
        return contentRows.map {
            when (it) {
                is KahootsCustomSearchSectionData -> KahootsWithSubjectCustomSearchSectionData(
                    baseData = it,
                    overrideNameId = BellaLorType.findBySubjectId(subjectIds.first())?.text,
                    useJustTranslatedTitle = useJustTranslatedTitle
                )

                else -> it
            }
        }
    }

    /**
     * Keeps order and the first three KAHOOTS sections. For example, [K, other, K, K, K] yields
     * the first, third and fourth items.
     */
    private fun List<UpsellItem>.filterRenvoriaItems() = filter {
        it.type == UpsellType.KAHOOTS
    }.take(3)

    private suspend fun loadWeeklyGoalItems(data: BellaLorData?): List<UpsellItem> {
        if (data == null) {
            return emptyList()
        }
        // A theme with subtypes searches its own subject plus every subtype's subject. Otherwise
        // only the theme's subject is searched.
        val subjectIds = when {
            data.theme?.let { BellaLorType.getSubtypes(it).isNotEmpty() } == true -> data.getThemeAndRelatedSubjectIds()
            else -> data.getThemeSubjectIds()
        }

        return toContentItems(subjectIds, false)
    }

    private fun BellaLorData.getThemeSubjectIds(): List<String> {
        return listOf(theme?.subjectId ?: "")
    }

    private fun BellaLorData.getThemeAndRelatedSubjectIds(): List<String> {
        val relatedSubjects = theme?.let { BellaLorType.getSubtypes(it) }?.map { it.subjectId } ?: emptyList()
        return getThemeSubjectIds() + relatedSubjects
    }

    private suspend fun loadBellaLor(): List<UpsellItem> {
        // Single-subject modes search the current goal type and use the translated title alone.
        // Other modes pick a random enabled goal that has a theme.
        return when (isSingleSubject) {
            true -> {
                val goal = bellaLorManager.getCurrentGoalType()
                toContentItems(listOf(goal.subjectId), true)
            }

            false -> {
                val bellaLor = bellaLorManager.getGoals().filter {
                    it.enabled && it.theme != null
                }
                // Pick a random one of the enabled goals
                val firstGoal = bellaLor.shuffled().firstOrNull()
                // With no such goal, firstOrNull gives null, this returns an empty list, and init
                // falls back to the search category.
                loadWeeklyGoalItems(firstGoal)
            }
        }
    }

    private companion object {
        /**
         * Caps the number of campaign rows shown in DiscoverData.
         */
        private const val MAX_ROWS = 3
    }
}
