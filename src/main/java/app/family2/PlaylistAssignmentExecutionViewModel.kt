/*
 * Creates one course instance per selected child profile, then assigns each created instance to a
 * profile through the repository. The listener and the profile ids are taken from a shared
 * navigation store by the ids in the args while the object is being built. submitDraft starts a
 * run only from INITIAL or SHOWING_ERROR. After a partial failure, the remaining work is kept in
 * assignmentState, so the next submitDraft retries only the failed part. state shows CREATING
 * while work runs and ERROR after a failure; on full success the listener is told.
 */
package app.family2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.avatar.PlaylistRepository
import app.crashreporting.CrashReporter
import app.media.NavigationGlobalStorage
import app.network.result.isError
import app.network.result.valueOrNull
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import playlist.PlaylistUiData

class PlaylistAssignmentExecutionViewModel(private val args: PlaylistAssignmentExecutionFragmentArgs) : ViewModel() {

    @Inject
    lateinit var playlistsRepository: PlaylistRepository

    @Inject
    lateinit var playlistManager: FeedbackView

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var navigationGlobalStorage: NavigationGlobalStorage

    /**
     * Injection has to happen here, before the property initializers below, because listener and
     * selectedChildProfileIds read navigationGlobalStorage during construction.
     */
    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
    }

    /**
     * These unchecked casts throw ClassCastException if the stored items have other types.
     */
    private val listener = navigationGlobalStorage.removeItem(args.listenerStorageModeId) as FeedbackCallbacks
    private val selectedChildProfileIds = navigationGlobalStorage.removeItem(args.selectedChildProfileIdsStorageId) as List<String>

    /**
     * Null means no attempt has run yet; after a failure it holds the step to resume from.
     */
    private var assignmentState: PlaylistAssignmentAction? = null
    private val _state = MutableStateFlow<FeedbackState>(FeedbackState.CREATING)
    val state: StateFlow<FeedbackState> = _state

    private var executionState: ExecutionState = ExecutionState.INITIAL

    fun submitDraft(draft: PlaylistUiData) {
        // Calls made while EXECUTING or DONE are ignored, so repeated submits can't start a second
        // concurrent run.
        if (executionState == ExecutionState.INITIAL || executionState == ExecutionState.SHOWING_ERROR) {
            executionState = ExecutionState.EXECUTING
            _state.value = FeedbackState.CREATING

            viewModelScope.launch {
                dispatchAction(draft, assignmentState)
            }
        }
    }

    fun releaseListener() {
        listener.onCancel()
    }

    private suspend fun dispatchAction(draft: PlaylistUiData, action: PlaylistAssignmentAction?) {
        // A null action means a fresh start, so it is handled like a create step with nothing
        // created yet.
        when (action) {
            is PlaylistAssignmentAction.AssignCourseInstances -> {
                assignCourseInstances(action)
            }

            is PlaylistAssignmentAction.CreateCourseInstances, null -> {
                val createStep = action as? PlaylistAssignmentAction.CreateCourseInstances
                createCourseInstances(draft, createStep)
            }
        }
    }

    private suspend fun assignCourseInstances(action: PlaylistAssignmentAction.AssignCourseInstances) {
        coroutineScope {
            // A size mismatch is only reported; zip below silently drops the extra entries of the
            // longer list.
            if (action.courseInstances.size != action.profilesLeftToAssign.size) {
                CrashReporter.captureMessageWithSampleRate("PlaylistAssignmentExecutingViewModel data size does not match")
            }

            // Pairs of course instance and profile whose assignment failed
            val temp = action.courseInstances.zip(action.profilesLeftToAssign).map { (instance, profileId) ->
                async {
                    // Every pair is assigned concurrently. A failed call yields its pair so it can
                    // be retried, and a success yields null.
                    return@async if (playlistsRepository.renamePlaylistDraft(instance, profileId).isError()) instance to profileId else null
                }
            }.awaitAll().filterNotNull()

            val failedCount = temp.size
            // Attempts are counted from profiles: 3 profiles with 1 failure sends 2 successes and
            // 1 failure.
            val attemptedCount = action.profilesLeftToAssign.size
            analytics.sendSharePlaylistEvent(attemptedCount - failedCount, failedCount)

            if (temp.isEmpty()) {
                executionState = ExecutionState.DONE
                playlistManager.showLoading()
                playlistManager.showReasons(selectedChildProfileIds)
                listener.onSubmit()
            } else {
                // unzip splits the failed pairs back into two parallel lists, so a retry reassigns
                // only those pairs.
                val (instances, profiles) = temp.unzip()
                executionState = ExecutionState.SHOWING_ERROR
                assignmentState = PlaylistAssignmentAction.AssignCourseInstances(instances, profiles)
                _state.value = FeedbackState.ERROR
            }
        }
    }

    private suspend fun createCourseInstances(draft: PlaylistUiData, createStep: PlaylistAssignmentAction.CreateCourseInstances?) {
        coroutineScope {
            // Example: 4 profiles with 1 instance kept from an earlier try gives take(3), so 3
            // more are requested.
            val createdInstances = createStep?.createdCourseInstances?.size ?: 0
            // Only profiles that don't have a course instance from an earlier attempt
            val profilesLeftToCreate = selectedChildProfileIds.take(selectedChildProfileIds.size - createdInstances)

            val newlyCreated = profilesLeftToCreate.map { profileId ->
                async {
                    // profileId is not used here; every call creates an instance for the same
                    // course id. Failed calls become null and are dropped.
                    return@async playlistsRepository.createCourseInstance(draft.state.courseIdOrEmpty).valueOrNull()
                }
            }.awaitAll().filterNotNull()
            // New instances come first, then earlier ones; this order decides which profile each
            // instance is zipped with later.
            val created = newlyCreated + (createStep?.createdCourseInstances ?: listOf())

            // It moves on to assigning only when every profile has an instance, and it recurses
            // through dispatchAction in the same coroutine. Example: 4 profiles, 1 earlier, 2 of 3
            // new succeed gives 3, which is not 4, so the result is ERROR.
            if (newlyCreated.size + createdInstances == selectedChildProfileIds.size) {
                assignmentState = PlaylistAssignmentAction.AssignCourseInstances(created, selectedChildProfileIds)
                dispatchAction(draft, assignmentState)
            } else {
                executionState = ExecutionState.SHOWING_ERROR
                // All instances created so far are kept, so a retry doesn't create them again.
                assignmentState = PlaylistAssignmentAction.CreateCourseInstances(draft.state.courseIdOrEmpty, created)
                _state.value = FeedbackState.ERROR
            }
        }
    }

    /**
     * Resumable steps; one is stored in assignmentState between attempts.
     */
    private sealed class PlaylistAssignmentAction {
        data class CreateCourseInstances(
            val draftId: String,
            val createdCourseInstances: List<String>,
        ) : PlaylistAssignmentAction()

        data class AssignCourseInstances(
            val courseInstances: List<String>,
            val profilesLeftToAssign: List<String>,
        ) : PlaylistAssignmentAction()
    }

    private enum class ExecutionState {
        INITIAL, EXECUTING, SHOWING_ERROR, DONE
    }
}
