/*
 * Keeps the campaign-course screen's state in one UiState flow, and every public method changes it
 * through copy, so each call touches only the fields it names. The init block fills in the filter
 * options. filterCourses runs a coroutine that fetches purchased content for the account and hands
 * it to loadCourses, which turns it into course items or the empty state. openCoursePreview is
 * separate: it loads one course instance, checks premium access and passes both to the caller's
 * callback.
 */
package app.providers

import javax.inject.Inject
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.orFalse
import app.api.observeOnce
import app.badges.CampaignCourseData
import app.badges.ContentCategory
import app.badges.PurchasedContentData
import app.courses.CourseLauncher
import app.courses.filter.CourseFilter
import app.network.result.errorOrNull
import app.network.result.valueOrNull
import app.workspace.CourseInstanceRepository
import courseitems.CourseContentItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.data.model.campaign.PurchasedContentModel
import no.ixbevan.renvoria.android.data.model.campaign.mapModelToData
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import no.ixbevan.renvoria.android.kahoots.folders.viewmodel.UiState
import timber.log.Timber

class CampaignCoursesViewModel @Inject constructor(
    private val accountManager: AccountManager,
    private val courseRepository: CourseInstanceRepository,
    private val resources: Resources,
    val skinsRepository: SkinsRepository,
    val campaignCoursePreviewHelper: CourseLauncher
) : ViewModel() {

    /**
     * Starts as loading, and only filterCourses clears it, so the screen stays in loading until
     * that method runs.
     */
    private val _uiState = MutableStateFlow(UiState(isLoading = true))
    val uiState = _uiState.asStateFlow()

    init {
        // The init block only sets the options and starts no fetch.
        val filters =
            listOf(
                CourseFilter.COURSES_ALL,
                CourseFilter.COURSES_CREATED_BY_USER,
                CourseFilter.COURSES_PURCHASED,
            )
        _uiState.update {
            it.copy(
                options = filters
            )
        }
    }

    /**
     * Returns nothing and leaves uiState unchanged; the result goes to the callback once the
     * course instance has loaded and the access check emits.
     */
    fun openCoursePreview(campaignCourseData: CampaignCourseData, onOpenCoursePreviewItem: (CourseInstance, Boolean) -> Unit) {
        viewModelScope.launch {
            // Prefer the parent course's inventory items, otherwise use the course's own
            val inventoryItemIds = campaignCourseData.parentCourse?.inventoryItemIds.takeUnless { it.isNullOrEmpty() }
                ?: campaignCourseData.inventoryItems.map {
                    it.id
                }
            courseRepository.loadCourseInstance(
                viewModelScope,
                courseId = campaignCourseData.id
            ) { courseInstance ->
                accountManager.canAccessContentWithInventoryItemIdsLiveData(inventoryItemIds).observeOnce { canAccessPremiumContent ->
                    onOpenCoursePreviewItem(courseInstance, canAccessPremiumContent.orFalse())
                }
            }
        }
    }

    /**
     * position is an index into CourseFilter.values() in declaration order, and an index outside
     * that range throws. Nothing here clears isFilterLoading.
     */
    fun selectFilter(position: Int) {
        _uiState.update {
            it.copy(
                spinnerPosition = CourseFilter.values()[position],
                isFilterLoading = true
            )
        }
    }

    /**
     * Always resets the spinner to the first declared CourseFilter, whatever isLoading is.
     */
    fun setLoadingState(isLoading: Boolean) {
        _uiState.update {
            it.copy(
                spinnerPosition = CourseFilter.values()[0],
                isFilterLoading = isLoading
            )
        }
    }

    fun filterCourses(filter: CourseFilter = CourseFilter.COURSES_ALL) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isLoading = true
                )
            }
            // Three-valued: true for purchased, false for created by user, and null for every
            // other filter, such as COURSES_ALL.
            val isPurchase = when (filter) {
                CourseFilter.COURSES_PURCHASED -> true
                CourseFilter.COURSES_CREATED_BY_USER -> false
                else -> null
            }
            val status = if (filter == CourseFilter.COURSES_PURCHASED) "EXISTS" else null

            // With no uuid the method sets the empty state straight away and makes no repository
            // call.
            if (accountManager.uuidOrStubUuid == null) {
                _uiState.update {
                    it.copy(
                        campaignCourseData = listOf(),
                        isLoading = false,
                        emptyData = true
                    )
                }
                return@launch
            }

            // A missing workspace profile counts as not an organisation workspace.
            val isOrganizationWorkspace = accountManager.selectedWorkspaceProfile?.isOrganizationWorkspace().orFalse()
            // 50 is the page size
            val response = courseRepository.fetchPurchasedContent(
                accountManager.uuidOrStubUuid.orEmpty(),
                isPurchase,
                status,
                50,
                accountManager.organisationId,
                isOrganizationWorkspace
            )

            // On success, loadCourses sets isLoading itself. On failure, the error is logged and
            // onError is set, and because copy is used the earlier course lists stay as they were.
            response.valueOrNull()?.let { campaignCourseResponse ->
                loadCourses(campaignCourseResponse)
            } ?: run {
                Timber.e("Error occurred when fetching the courses: ${response.errorOrNull()}")
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        onError = true
                    )
                }
            }
        }
    }

    /**
     * Every path through this method ends with isLoading false, either with data or with emptyData
     * true.
     */
    private suspend fun loadCourses(campaignCourseResponse: PurchasedContentModel) {
        val purchasedContentData: PurchasedContentData = campaignCourseResponse.mapModelToData()

        // Courses are kept only when they have content, are not FAMILY_PLAYLIST and belong to the
        // account's current organisation id. A null or empty course list, or a filter result that
        // comes back empty, falls through to the empty state below.
        purchasedContentData.courses.takeUnless { it.isNullOrEmpty() }
            ?.filter {
                // A course is kept, for example, when it has two content ids, is not
                // FAMILY_PLAYLIST and its organisationId equals the account's. If the account's
                // organisationId is null, only courses whose organisationId is also null pass.
                it.content.isNotEmpty() &&
                    it.courseType != ContentCategory.FAMILY_PLAYLIST &&
                    it.organisationId == accountManager.organisationId
            }?.takeUnless { it.isEmpty() }?.also { campaignCourses ->
                val purchasedCourses = mutableListOf<CourseContentItem>()
                campaignCourses.forEach { purchasedCourse ->
                    val purchasedRenvoriaIds = purchasedCourse.content
                    // toSet drops duplicate section ids before they go back out as a list, and
                    // null sections give an empty list.
                    val sectionIds = purchasedCourse.sections?.toSet().orEmpty()

                    // A course with a null id still appears in campaignCourseData but adds no
                    // content items.
                    purchasedCourse.id?.let { courseId ->
                        purchasedCourses += courseRepository.getCourseContentItems(
                            purchasedRenvoriaIds,
                            sectionIds.toList(),
                            courseId,
                            resources = resources
                        )
                    }
                }

                // Both lists are set in one update, so collectors never see one list without the
                // other.
                _uiState.update {
                    it.copy(
                        courseDataList = purchasedCourses,
                        campaignCourseData = campaignCourses,
                        isLoading = false,
                        emptyData = false
                    )
                }
                // Returning here skips the empty-state update below; an empty filter result never
                // reaches this point.
                return
            }

        // Reached when the course list is null or empty, or when the filter removes every course.
        _uiState.update {
            it.copy(
                campaignCourseData = listOf(),
                isLoading = false,
                emptyData = true
            )
        }
    }
}
