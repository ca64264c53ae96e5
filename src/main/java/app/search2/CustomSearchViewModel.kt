/*
 * Builds the paged search results shown by the custom search screen and holds its UI state. Two
 * independent pipelines feed it. Setting queryInput swaps in the repository's refresh flow.
 * Setting refreshTrigger swaps in a Pager whose pages are combined with the current course list
 * and decorated with extra category items. Which decorations appear depends on isRefreshing, the
 * selected tags and categories, and requestCount, all mutable fields read inside the paging
 * transforms. Screen state is published through uiState as a read-only view of _uiState.
 */
package app.search2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.insertSeparators
import app.factory.CustomSearchPageRepository
import app.paging2.EntitiesRepository
import jy.SearchManager
import bellalor.BellaLorManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.Analytics
import search.model.AccessPassCategoryData
import search.model.CourseSearchCategoryData
import search.model.RelatedSearchCategoryData
import search.model.SearchCategoryData

class CustomSearchViewModel(
    private val customSearchPageRepository: CustomSearchPageRepository,
    private val searchManager: SearchManager,
    private val accountManager: AccountManager,
    private val analytics: Analytics,
    private val bellaLorManager: BellaLorManager
) : ViewModel() {
    /**
     * Null and empty both mean no filter; either set being non-empty lets the related-search item
     * appear.
     */
    private var selectedTags: Set<SignificantTypeTagDataDto>? = null
    private var selectedCategories: Set<String>? = null
    /**
     * Each new repository posted here replaces the previous results stream through switchMap, so
     * only the latest query's pages reach observers.
     */
    private val queryInput = MutableLiveData<EntitiesRepository>()
    val searchResults: LiveData<PagingData<SearchCategoryData>> =
        queryInput.switchMap { input -> createInitialResults(input) }
    private val _uiState = MutableStateFlow(CustomSearchCategoryUiState())
    val uiState: StateFlow<CustomSearchCategoryUiState> = _uiState.asStateFlow()
    private var query: String = ""
    private var sortOrder: String = ""
    private var suggestions: Set<SearchSuggestionDto> = emptySet()
    /**
     * When true, the course header and access-pass item are left out of refreshed results.
     */
    private var isRefreshing = false
    /**
     * Counts every separator lambda call; as a field that nothing here resets, it keeps counting
     * across all emitted page lists.
     */
    private var requestCount = 0
    private val refreshTrigger = MutableLiveData<Pager<Any, SearchCategoryData>>()
    /**
     * Course list combined with refreshed pages; its size decides whether the access-pass item is
     * added.
     */
    private val courseFlow = MutableStateFlow(emptyList<SearchCourseData>())
    val refreshedResults: LiveData<PagingData<SearchCategoryData>> =
        refreshTrigger.switchMap { input -> createRefreshResults(input) }
    private fun createInitialResults(query: EntitiesRepository): LiveData<PagingData<SearchCategoryData>> {
        return query.getRefreshFlow().asLiveData()
    }

    private fun createRefreshResults(pager: Pager<Any, SearchCategoryData>): LiveData<PagingData<SearchCategoryData>> {
        // The pager flow is cached first so that a new course list re-runs only the decoration,
        // not the page loading, and the final cachedIn lets re-observation reuse the decorated
        // stream.
        return combine(
            pager.flow.cachedIn(viewModelScope),
            courseFlow
        ) { paging: PagingData<SearchCategoryData>, courses: List<SearchCourseData> ->
            (if (!isRefreshing) {
                // Inserted before separators run, so the header becomes the first item and the top
                // separator sits above it.
                paging.insertHeaderItem(item = CourseSearchCategoryData())
            } else paging).insertSeparators { before: SearchCategoryData?, after: SearchCategoryData? ->
                requestCount++
                if (before == null && after != null) {
                    // This is the top-of-list slot: with six courses and no refresh the
                    // access-pass item is placed above everything; with five it gets nothing, and
                    // this branch never reaches the fourth-call check.
                    if (!isRefreshing && courses.size > 5) {
                        return@insertSeparators AccessPassCategoryData()
                    }
                } else if (requestCount == 4) {
                    // The related-search item goes in at the fourth separator when a filter is set
                    return@insertSeparators if (!selectedTags.isNullOrEmpty() || !selectedCategories.isNullOrEmpty()) RelatedSearchCategoryData() else null
                }
                null
            }
        }.cachedIn(viewModelScope).asLiveData()
    }

    /**
     * Snapshot of everything the screen renders, each part null until set; equality and hashing go
     * field by field over all ten models, with a null model hashing as 0, so a StateFlow of these
     * can tell when nothing has changed.
     */
    class CustomSearchCategoryUiState(
        val userInputUiModel: UserInputUiModel? = null,
        val searchUiModel: SearchUiModel? = null,
        val openDetailsUiModel: OpenDetailsUiModel? = null,
        val campaignCourseUiModel: CampaignCourseUiModel? = null,
        val campaignPageCourseDataUiModel: CampaignPageCourseDataUiModel? = null,
        val campaignUiModel: CampaignUiModel? = null,
        val verifiedProfileUiModel: VerifiedProfileUiModel? = null,
        val relatedCategoryDataUiModel: RelatedCategoryDataUiModel? = null,
        val isRefreshingUiModel: IsRefreshingUiModel? = null,
        val selectedSignificantTagTypesUiModel: SelectedSignificantTagTypesUiModel? = null
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomSearchCategoryUiState) return false
            if (userInputUiModel != other.userInputUiModel) return false
            if (searchUiModel != other.searchUiModel) return false
            if (openDetailsUiModel != other.openDetailsUiModel) return false
            if (campaignCourseUiModel != other.campaignCourseUiModel) return false
            if (campaignPageCourseDataUiModel != other.campaignPageCourseDataUiModel) return false
            if (campaignUiModel != other.campaignUiModel) return false
            if (verifiedProfileUiModel != other.verifiedProfileUiModel) return false
            if (relatedCategoryDataUiModel != other.relatedCategoryDataUiModel) return false
            if (isRefreshingUiModel != other.isRefreshingUiModel) return false
            if (selectedSignificantTagTypesUiModel != other.selectedSignificantTagTypesUiModel) return false
            return true
        }

        override fun hashCode(): Int {
            var result = userInputUiModel?.hashCode() ?: 0
            result = 31 * result + (searchUiModel?.hashCode() ?: 0)
            result = 31 * result + (openDetailsUiModel?.hashCode() ?: 0)
            result = 31 * result + (campaignCourseUiModel?.hashCode() ?: 0)
            result = 31 * result + (campaignPageCourseDataUiModel?.hashCode() ?: 0)
            result = 31 * result + (campaignUiModel?.hashCode() ?: 0)
            result = 31 * result + (verifiedProfileUiModel?.hashCode() ?: 0)
            result = 31 * result + (relatedCategoryDataUiModel?.hashCode() ?: 0)
            result = 31 * result + (isRefreshingUiModel?.hashCode() ?: 0)
            result = 31 * result + (selectedSignificantTagTypesUiModel?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "CustomSearchCategoryUiState(userInputUiModel=" + userInputUiModel + ", searchUiModel=" + searchUiModel + ", openDetailsUiModel=" + openDetailsUiModel + ", campaignCourseUiModel=" + campaignCourseUiModel + ", campaignPageCourseDataUiModel=" + campaignPageCourseDataUiModel + ", campaignUiModel=" + campaignUiModel + ", verifiedProfileUiModel=" + verifiedProfileUiModel + ", relatedCategoryDataUiModel=" + relatedCategoryDataUiModel + ", isRefreshingUiModel=" + isRefreshingUiModel + ", selectedSignificantTagTypesUiModel=" + selectedSignificantTagTypesUiModel + ")"
        }
    }

    companion object
}
