/*
 * Loads one post or activity feed item with its comment pages and drives the screen through a
 * single InteractionsUiState flow. Loading is the working state: most actions act only while the
 * state is Loading, and postEvent swaps Loading for Event. onContentReady puts the state back to
 * Loading, or reloads the post first after Commented. Reloads come from the course state flow,
 * from EventBus answer events and from retries. Declaration order matters: the first init injects
 * the fields that the later property initializers read.
 */
package app.feed.interactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.activityfeed3.ActivityFeedPostData
import app.activityfeed3.CourseInstanceInfo
import app.activityfeed4.InteractionRepository
import app.badges.CampaignCourseData
import app.badges.ContentCategory
import app.challenge.ChallengeManager
import app.groups.details.InteractionsContent
import app.groups.details.InteractionsEvent
import app.groups.details.InteractionsUiState
import app.groups.details.StatsService
import app.groups.interactions.PostInteractionsLoader
import app.studygroups.mapper.toImageMetadata
import app.network.result.valueOrNull
import app.paging2.EntitiesPagingSource
import app.session2.GroupFeedManager
import app.storage2.InteractionsRepository
import app.workspace.CourseInstanceRepository
import game.launch.RenvoriaDetailsPresenter
import game.state.AnswerSubmittedEvent
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.model.course.ParticipationStatus
import no.ixbevan.renvoria.android.data.model.interactions.InteractionsObjectType
import no.ixbevan.renvoria.android.data.model.interactions.ReactionType
import no.ixbevan.renvoria.android.profile.SettingsPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import reactions3.CommentData
import reactions3.ReactionsInfoData

class InteractionsViewModel(
    val objectId: String,
    val objectType: InteractionsObjectType,
    val groupId: String,
    val activityFeedPostEnrichedId: String
) : ViewModel() {

    @Inject
    lateinit var postsRepository: PostInteractionsLoader

    @Inject
    lateinit var activityFeedManager: InteractionRepository

    @Inject
    lateinit var interactionsRepository: InteractionsRepository

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var renvoriaDetailsLauncher: RenvoriaDetailsPresenter

    @Inject
    lateinit var challengeManager: ChallengeManager

    @Inject
    lateinit var courseRepository: CourseInstanceRepository

    @Inject
    lateinit var groupsRepository: GroupFeedManager

    @Inject
    lateinit var openCourseEventHandler: StatsService

    /**
     * Starts as Loading with empty content, so actions work before the first post arrives, and the
     * UI sees only the read-only view.
     */
    private val _uiState = MutableStateFlow<InteractionsUiState>(InteractionsUiState.Loading(InteractionsContent.empty()))
    val uiState: Flow<InteractionsUiState> = _uiState.asStateFlow()

    // Emits a tick every 10 seconds
    val pollingFlow = flow {
        // The loop has no exit; it stops only when the collecting coroutine is cancelled, because
        // delay is cancellable.
        while (true) {
            delay(10000)
            emit(Unit)
        }
    }

    // Prevents starting a second participation request while one is running
    private var loading: Boolean = false

    init {
        // Kotlin runs initializers in declaration order, so this injection must stay above
        // interactionHandler and avatarMetadata, which read injected fields.
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.appContext).inject(this)
        // Registration lets handleEvent receive AnswerSubmittedEvent; onCleared undoes it.
        EventBus.getDefault().register(this)
    }

    val interactionHandler = interactionsRepository.getCommentsPager(objectId, objectType)

    /**
     * Each new paging source wraps the same interactionHandler, and cachedIn shares loaded pages
     * of 20 among collectors for the life of viewModelScope.
     */
    val pagingFlow = Pager(PagingConfig(pageSize = 20)) {
        EntitiesPagingSource(interactionHandler)
    }.flow.cachedIn(viewModelScope)

    /**
     * Read once at construction, so later account changes do not update it.
     */
    val avatarMetadata = accountManager.getUserOrStubAccount().avatar.toImageMetadata()

    init {
        viewModelScope.launch {
            // Every emission of the course state reloads the post; the direct call below loads it
            // at once without waiting for an emission.
            courseRepository.getCourseStateFlow().collect { observeCourse() }
        }
        observeCourse()
    }

    /**
     * The flag drops calls made while a request runs. Example: status INVITED uses
     * getLearnerCourse; if the result is JOINED and not expired and checkStatus is true,
     * ContinueCourse is posted.
     */
    private fun updateParticipation(courseId: String, currentStatus: ParticipationStatus, checkStatus: Boolean) {
        if (loading) {
            return
        }

        loading = true
        viewModelScope.launch {
            if (_uiState.value is InteractionsUiState.Loading) _uiState.value = InteractionsUiState.Refreshing(_uiState.value.content)
            val userId = accountManager.getUuidOrStubUuid() ?: ""
            val courseInstance = if (currentStatus == ParticipationStatus.ABSENT) {
                courseRepository.getLearnerCourseInstance(courseId, userId).valueOrNull()
            } else {
                courseRepository.getLearnerCourse(courseId, userId).valueOrNull()
            }
            // Loading comes back only if the state is still Refreshing, so a change made during
            // the fetch is kept and later postEvent calls are skipped.
            if (_uiState.value is InteractionsUiState.Refreshing) _uiState.value = InteractionsUiState.Loading(_uiState.value.content)
            // The flag is cleared before the result is handled, so a new request can start even if
            // handling posts nothing.
            loading = false
            courseInstance.let { instance ->
                if (instance == null) {
                    if (_uiState.value is InteractionsUiState.Loading) _uiState.value = InteractionsUiState.Idle(_uiState.value.content)
                } else {
                    // A story course with content on its first entry opens as a story whatever its
                    // participation status.
                    val renvoria = instance.content.first().content
                    if (instance.getCourseTypeEnum() == ContentCategory.STORY && renvoria != null) {
                        if (_uiState.value is InteractionsUiState.Loading) postEvent(InteractionsEvent.OpenStory(instance, renvoria))
                    } else {
                        if (checkStatus) {
                            when (instance.getParticipationStatusEnum()) {
                                ParticipationStatus.ABSENT ->
                                    if (instance.isExpired()) postEvent(InteractionsEvent.CourseEnded(courseId, userId))
                                    else postEvent(InteractionsEvent.OpenCourse(courseId, userId))
                                ParticipationStatus.INVITED, ParticipationStatus.JOINED ->
                                    if (instance.isExpired()) postEvent(InteractionsEvent.CourseEnded(courseId, userId))
                                    else postEvent(InteractionsEvent.ContinueCourse(instance))
                                ParticipationStatus.FINISHED -> postEvent(InteractionsEvent.CourseEnded(courseId, userId))
                            }
                        } else postEvent(InteractionsEvent.OpenCourse(courseId, userId))
                    }
                }
            }
        }
    }

    /**
     * An event raised in any state other than Loading is dropped.
     */
    private fun postEvent(event: InteractionsEvent) {
        _uiState.value.let { state ->
            if (state is InteractionsUiState.Loading) {
                _uiState.value = InteractionsUiState.Event(state.content, event)
            }
        }
    }

    /**
     * A fetched post always resets the state to Loading with it. A null result goes to Idle always
     * for POST, but for a feed item only from Loading.
     */
    private fun observeCourse() {
        viewModelScope.launch {
            val post = when (objectType) {
                InteractionsObjectType.ACTIVITY_FEED_ITEM -> activityFeedManager.updateComment(objectId, groupId, activityFeedPostEnrichedId)
                InteractionsObjectType.POST -> postsRepository.loadPostInteractions(objectId, groupId)
            }

            if (post != null) {
                _uiState.value = InteractionsUiState.Loading(_uiState.value.content.withPost(post))
            } else if (objectType == InteractionsObjectType.POST || _uiState.value is InteractionsUiState.Loading) {
                _uiState.value = InteractionsUiState.Idle(_uiState.value.content)
            }
        }
    }

    fun openCourse(course: CampaignCourseData) {
        // Compares by identity; an enum has one instance per constant, so this acts like ==.
        if (course.courseType === ContentCategory.STORY) {
            postEvent(InteractionsEvent.OpenStoryCourse(course))
        } else {
            if (!course.id.isNullOrEmpty()) {
                // Any non-empty id gives ShowMessage; a null or empty id only moves Loading to
                // Idle.
                postEvent(InteractionsEvent.ShowMessage(course.id))
            } else {
                if(_uiState.value is InteractionsUiState.Loading) _uiState.value = InteractionsUiState.Idle(_uiState.value.content)
            }
        }
    }

    fun participateInCourse(course: CourseInstanceInfo, checkStatus: Boolean) {
        // An empty id skips the request and ends loading.
        if (course.id.isNotEmpty()) {
            updateParticipation(course.id, course.participationStatus, checkStatus)
        } else {
            if(_uiState.value is InteractionsUiState.Loading) _uiState.value = InteractionsUiState.Idle(_uiState.value.content)
        }
    }

    fun reactToPost(post: ActivityFeedPostData, reactionType: ReactionType, reacted: Boolean) {
        viewModelScope.launch {
            // Saved from the argument, not from the state, so it is what a failed request
            // restores.
            val currentReactionsInfo = post.reactionsInfo
            val updatedReactionsInfo = ReactionsInfoData.withReactionToggled(post.reactionsInfo, reactionType, reacted)
            // The toggled reactions are shown before the request finishes; if the state has no
            // post, content gets a null post.
            if (_uiState.value is InteractionsUiState.Loading) _uiState.value = InteractionsUiState.Loading(_uiState.value.content.withPost(_uiState.value.content.post?.copy(reactionsInfo = updatedReactionsInfo)))
            val success = when (objectType) {
                InteractionsObjectType.ACTIVITY_FEED_ITEM -> activityFeedManager.setReaction(post, reactionType, reacted)
                InteractionsObjectType.POST -> groupsRepository.setReaction(groupId, post.id, reactionType, reacted)
            }
            if (!success) {
                // On failure the saved reactions come back and the state goes to Idle, but only
                // from Loading.
                if (_uiState.value is InteractionsUiState.Loading) _uiState.value = InteractionsUiState.Idle(_uiState.value.content.withPost(_uiState.value.content.post?.copy(reactionsInfo = currentReactionsInfo)))
            }
        }
    }

    /**
     * After Commented the post is fetched again, for example for a new comment count; the state
     * becomes Loading in every case.
     */
    fun onContentReady() {
        if (_uiState.value is InteractionsUiState.Commented) {
            observeCourse()
        }
        _uiState.value = InteractionsUiState.Loading(_uiState.value.content)
    }

    /**
     * Runs on the main thread and reloads only for a finished or answered game that has a course
     * instance id, while Loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: AnswerSubmittedEvent) {
        event.game?.let { game ->
            if (game.isFinishedOrAnswered() && game.getCourseInstanceId() != null && _uiState.value is InteractionsUiState.Loading) {
                observeCourse()
            }
        }
    }

    fun sendComment(commentData: CommentData) {
        viewModelScope.launch {
            // A POST without a loaded post gives a null result, which the check below treats as
            // failure.
            val success = when (objectType) {
                InteractionsObjectType.ACTIVITY_FEED_ITEM -> activityFeedManager.deleteComment(objectId, commentData.id, groupId)
                InteractionsObjectType.POST -> _uiState.value.content.post?.let { post -> groupsRepository.deleteReaction(objectId, commentData.id, groupId, post.commentsCount) }
            }
            if (success ?: false) {
                // The comment pages refresh before the state moves to Commented.
                interactionHandler.refresh(true)
                if (_uiState.value is InteractionsUiState.Loading) {
                    _uiState.value = InteractionsUiState.Commented(_uiState.value.content)
                }
            } else {
                if (_uiState.value is InteractionsUiState.Loading) {
                    _uiState.value = InteractionsUiState.Idle(_uiState.value.content)
                }
            }
        }
    }

    fun retryIfLoading() {
        // Only Loading triggers a reload; any other state is left as is.
        when (_uiState.value) {
            is InteractionsUiState.Loading -> observeCourse()
            else -> {}
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Balances the register call in init, so the bus no longer holds this ViewModel.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Either the account's eligibility or the forced-comments setting allows commenting.
     */
    fun canComment() = accountManager.isUserEligibleForAddingComments() || SettingsPresenter.isForceCommentsEnabled()
}
