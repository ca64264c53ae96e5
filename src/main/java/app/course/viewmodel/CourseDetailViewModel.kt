package app.course.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.formatText
import app.api.postMutableValue
import app.workspace.CourseInstanceRepository
import com.renvoria.kids.R
import rk.CourseDetailUiState
import rk.RelatedCoursesUiData
import rk.ShowCourseInProgressUiData
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import u4.o0_2

/**
 * Holds course detail UI state and bridges callback-based repository calls into coroutines.
 */
class CourseDetailViewModel(
    private val context: Context,
    private val courseInstanceRepository: CourseInstanceRepository,
) : ViewModel() {
    /**
     * Only the viewmodel updates this; each update copies the previous state.
     */
    private val _uiState = MutableStateFlow(CourseDetailUiState())
    val showCourseInProgress = MutableLiveData<ShowCourseInProgressUiData>()
    /**
     * Text for the activity count: "completed of total" when in progress, else just the total.
     */
    private val remainingActivities = MutableLiveData<String>()

    fun loadGroupCourse(
        courseId: String?,
        courseChallengeId: String?,
        courseChallengeHubId: String?,
        groupId: String?,
        showStarted: Boolean,
    ) {
        // The course state load finishes before the instance load is started, since it is awaited
        // first.
        viewModelScope.launch {
            // A blank course id skips the state load, but the instance load still runs.
            if (!courseId.isNullOrBlank()) {
                loadCourseState(courseId, courseChallengeId, courseChallengeHubId)
            }
            // The callback may run off the main thread, so values are posted rather than set.
            courseInstanceRepository.loadCourseInstance(viewModelScope, groupId, courseId) { instance ->
                val isInProgress = instance.totalCompletedItems > 0 || showStarted
                _uiState.update {
                    it.copy(instance = instance, totalCompletedItems = instance.totalCompletedItems)
                }
                // Starting counts as in progress even with no completed items, when showStarted is
                // true.
                postMutableValue(showCourseInProgress, ShowCourseInProgressUiData(isInProgress))
                // "completed of total" once the course is in progress, otherwise just the total
                val remaining = if (isInProgress) {
                    // For example 3 completed of 10 items fills the format with 3 and 10.
                    context.getString(R.string.remaining_activities)
                        .formatText(instance.totalCompletedItems, instance.content.size)
                } else {
                    instance.content.size.toString()
                }
                postMutableValue(remainingActivities, remaining)
            }
        }
    }

    /**
     * Delegates directly; callers wait for the repository to finish.
     */
    suspend fun loadCourseState(courseId: String, courseChallengeId: String?, courseChallengeHubId: String?) {
        courseInstanceRepository.loadCourseState(courseId, courseChallengeId, courseChallengeHubId)
    }

    // Suspends until the repository delivers the instance
    suspend fun getCourseInstance(instanceId: String?): CourseInstance? =
        suspendCoroutine { continuation ->
            courseInstanceRepository.getCourseInstance(instanceId) { instance ->
                continuation.resume(instance)
            }
        }

    // Stores the solo-started flag on the instance when it differs, then returns the instance
    suspend fun updateSoloCourseStarted(instanceId: String?, soloCourseStarted: Boolean?): CourseInstance? =
        suspendCoroutine { continuation ->
            courseInstanceRepository.getCourseInstance(instanceId) { instance ->
                if (instance != null && soloCourseStarted != null && instance.isSoloCourseStarted != soloCourseStarted) {
                    instance.isSoloCourseStarted = soloCourseStarted
                    instance.save()
                }
                continuation.resume(instance)
            }
        }

    /**
     * Resumes with null when no instance exists for the group and course.
     */
    suspend fun getCourseInstanceForGroup(groupId: String?, courseId: String?): CourseInstance? =
        suspendCoroutine { continuation ->
            courseInstanceRepository.getCourseInstanceForGroup(groupId, courseId) { instance ->
                continuation.resume(instance)
            }
        }

    /**
     * Wraps each paging emission in UI data without changing it.
     */
    fun relatedCoursesFlow(pagingFlow: Flow<o0_2<*>>): Flow<RelatedCoursesUiData> =
        pagingFlow.map { RelatedCoursesUiData(it) }

    /**
     * Repeated equal values are dropped, and only the latest value is applied when updates arrive
     * quickly.
     */
    fun observeLoadingState(loadingFlow: Flow<Boolean>) {
        viewModelScope.launch {
            loadingFlow.distinctUntilChanged().collectLatest { isLoading ->
                _uiState.update { it.copy(isLoading = isLoading) }
            }
        }
    }
}
