/*
 * Keeps two observable lists of expirable assignments for the active organisation. The full list
 * is rebuilt synchronously from cached courses and challenges whenever the campaign state, the
 * course list, a finished game or a matching challenge-answers event changes, then sorted by
 * deadline and posted. The new-assignments list comes from a paged remote call on the main scope:
 * each loaded page is filtered to open, unexpired, unseen items, which are resolved into course or
 * challenge objects and published only when some remain. Construction registers with the event
 * bus, attaches forever observers and triggers the first refresh.
 */
package app.syvavel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.action.GameWithAnswers
import app.android.isNotBlank
import app.android.unboxOrZero
import app.cards.GameCardBuilder
import app.challenge.ChallengeManager
import app.invitations.Expirable
import app.api.transform
import app.network.TrainingApi
import app.network.result.NetworkCaller
import app.network.result.valueOrNull
import app.playerid.PlayerIdRepository
import app.training.AssignmentSeenStatusRepository
import app.workspace.CourseInstanceRepository
import game.state.DidFinishGameEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.common.PagedLoader
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.model.course.ParticipationStatus
import no.ixbevan.renvoria.android.data.model.training.TrainingOrder
import no.ixbevan.renvoria.android.restapi.models.GameMode
import no.ixbevan.renvoria.android.syvavel.model.dto.AssignedToMeModel
import no.ixbevan.renvoria.android.syvavel.model.dto.AssignedToMeWrapper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AssignmentListViewModel(
    private val accountManager: AccountManager,
    private val courseRepository: CourseInstanceRepository,
    private val playerIdRepository: PlayerIdRepository,
    private val challengeManager: ChallengeManager,
    private val renvoriaCollection: RenvoriaCollection,
    private val trainingService: TrainingApi,
    private val assignmentSeenStatusRepository: AssignmentSeenStatusRepository
) {
    /**
     * Working buffer for the unseen items of the latest page; it is cleared at the start of each
     * pass and copied before publishing, so observers never receive this mutable list.
     */
    private val pendingAssignments = mutableListOf<Expirable>()
    private val _assignments = MutableLiveData<List<Expirable>>()
    val assignments: LiveData<List<Expirable>> = _assignments
    /**
     * Reused accumulator, emptied and refilled on every rebuild.
     */
    private var assignedCourses: MutableList<Expirable> = mutableListOf()
    /**
     * Page size 100 becomes the limit of each remote request.
     */
    private val paginator = PagedLoader(100)
    /**
     * MainScope runs on the main dispatcher, which lets processAssignments set LiveData values
     * directly.
     */
    private val scope = MainScope()

    // Unseen assignments fetched from the training service
    private val _newAssignments = MutableLiveData<List<Expirable>>()
    val newAssignments: LiveData<List<Expirable>> = _newAssignments

    /**
     * observeForever needs no lifecycle owner, so these callbacks fire whenever their sources
     * change; each callback only triggers a full rebuild.
     */
    init {
        EventBus.getDefault().register(this)
        renvoriaCollection.campaignStateFlow.observeForever {
            onOrganisationMapChanged(it)
        }
        // Courses are filtered to the active organisation before reaching the callback, but the
        // callback ignores its argument and rebuilds from the repository's current value.
        courseRepository.getCoursesLiveData()
            .transform { courses -> courses.orEmpty().filterCoursesByOrganisation() }.observeForever { courses ->
                onCourseListChanged(courses)
            }
        // Passing true resets the paginator, so the first fetch starts from the beginning.
        refreshAssignments(true)
    }

    private fun onOrganisationMapChanged(map: Map<String, RenvoriaCollection.OrganisationAssignments>) {
        rebuildAssignmentList()
    }

    private fun List<CourseInstance>.filterCoursesByOrganisation() =
        filter { it.organisationId == accountManager.getOrganisationId() }

    private fun onCourseListChanged(courses: List<CourseInstance?>?) {
        rebuildAssignmentList()
    }

    private inline fun invokeCallback(callback: () -> Unit) {
        callback()
    }

    private inline fun ignoreList(list: List<Any>) = Unit

    /**
     * Returns without any request when the organisation id is null or blank, the user is not
     * logged in or the feature is missing; the new-assignments list then keeps its previous value.
     */
    private suspend fun fetchAssignedToMe(clearPaginator: Boolean) {
        if (clearPaginator) {
            paginator.reset()
        }
        val activeOrganisationId = accountManager.getOrganisationId()

        if (activeOrganisationId == null ||
            activeOrganisationId.isBlank() ||
            !accountManager.isUserLoggedIn() ||
            !accountManager.hasFeature(Feature.EMPLOYEE_EXPERIENCE)
        ) {
            return
        }

        // Asks for newest-assigned items first, using the paginator's current cursor and page
        // size; a null from valueOrNull skips all further processing.
        val trainingAssignments = NetworkCaller.safeCall {
            trainingService.getAssignedToMe(
                userId = accountManager.getUuid().orEmpty(),
                organisationId = activeOrganisationId,
                orderBy = TrainingOrder.ASSIGNED_TIME,
                isReversed = true,
                cursor = paginator.cursor(),
                limit = paginator.pageSize()
            )
        }.valueOrNull()

        // The save callback is the only one here that processes this page's entities; restart
        // resets the paginator and clear runs whatever callback it receives.
        trainingAssignments?.let { assignedToMeWrapper ->
            paginator.onPageLoaded(
                cursor = assignedToMeWrapper.cursor,
                totalHits = assignedToMeWrapper.totalHits,
                restart = { paginator.reset() },
                clear = { invokeCallback(it) },
                save = { launchEntityRefresh(assignedToMeWrapper) }
            )
        }
    }

    /**
     * Processing runs in a separate coroutine, so fetchAssignedToMe returns before the pending
     * list is built; seen status is refreshed only afterwards, so this pass reads the previously
     * stored seen flags.
     */
    private fun launchEntityRefresh(assignedToMeWrapper: AssignedToMeWrapper) {
        scope.launch {
            val assignedToMe = assignedToMeWrapper.entities
            processAssignments(assignedToMe)
            assignmentSeenStatusRepository.refreshSeenStatus()
        }
    }

    /**
     * Keeps items that are not completed and whose endTime lies after now; an endTime 1000 ms in
     * the past drops the item. An item is added only when the server flag seenNewAssignment is
     * exactly false (null counts as seen) and the local repository has not marked it seen.
     */
    private suspend fun processAssignments(trainingAssignments: List<AssignedToMeModel>) {
        val trainingAssignmentsNow = trainingAssignments
            .filter { !it.isCompleted() }
            .filter { it.endTime > System.currentTimeMillis() }

        pendingAssignments.clear()
        trainingAssignmentsNow.forEach { assignedToMe ->
            if (assignedToMe.isCourse()) {
                val userId = playerIdRepository.findPlayerIdByOrgId(accountManager.getOrganisationId())?.userId
                val courseInstanceId = assignedToMe.courseInstanceId

                // A missing course instance id, or no player id for the organisation, skips the
                // course without error.
                if (!courseInstanceId.isNullOrBlank() && !userId.isNullOrBlank()) {
                    val courseResponse = courseRepository.getLearnerCourse(courseInstanceId, userId)
                    val hasSeenAssignment =
                        assignmentSeenStatusRepository.isAssignmentSeen(courseInstanceId)
                    val course = courseResponse.valueOrNull()

                    if (course != null && assignedToMe.seenNewAssignment == false && !hasSeenAssignment) {
                        pendingAssignments.add(course)
                    }
                }
            } else if (assignedToMe.isChallenge()) {
                // The challenge is only added when the challenge manager returns a game for it.
                val game = challengeManager.awaitChallengeGame(assignedToMe.challengeId)
                val hasSeenAssignment =
                    assignmentSeenStatusRepository.isAssignmentSeen(assignedToMe.challengeId ?: "")

                if (game != null && assignedToMe.seenNewAssignment == false && !hasSeenAssignment) {
                    pendingAssignments.add(game)
                }
            }
        }
        // When nothing qualifies, the previous value stays published rather than becoming empty;
        // card items are loaded before observers are notified.
        if (pendingAssignments.isNotEmpty()) {
            GameCardBuilder.INSTANCE.loadItems(pendingAssignments)
            _newAssignments.value = pendingAssignments.toList()
        }
    }

    /**
     * Merges three sources into one list. Courses must match the active organisation (blank ids on
     * either side never match), be neither completed nor expired, have non-zero start and end
     * times and not be ABSENT; among duplicates by courseId the first is kept. With no repository
     * value yet, no courses contribute.
     */
    private fun rebuildAssignmentList() {
        assignedCourses.clear()
        val collectedCourses = courseRepository.getCoursesLiveData().value?.let { courses ->
            courses.filter {
                it.organisationId.isNotBlank() &&
                        accountManager.getOrganisationId().isNotBlank() &&
                        it.organisationId == accountManager.getOrganisationId()
            }
                .filter {
                    !it.isCompleted() &&
                            !it.isExpired() &&
                            it.startTime.unboxOrZero() != 0L &&
                            it.endTime.unboxOrZero() != 0L &&
                            ParticipationStatus.getParticipationStatus(it.participationStatus) != ParticipationStatus.ABSENT
                }
                .distinctBy { it.courseId }
        } ?: emptyList()
        assignedCourses.addAll(collectedCourses)

        // Excludes challenges the current user hosts as quiz master, and any that are shared,
        // expired or concluded.
        val collectedChallenges = renvoriaCollection.getChallengesForKey(accountManager.getOrganisationId())?.let { challenges ->
            challenges
                .filter {
                    it.quizMasterUuid != accountManager.getUuid() && !it.isSharedWithOthers && !it.isExpired && !it.isChallengeConcluded
                }
        } ?: emptyList()
        assignedCourses.addAll(collectedChallenges)

        // Adds unstarted shared challenges from the same host organisation that are challenges and
        // whose isNotStarted flag is false.
        val collectedSharedChallenges = renvoriaCollection.getUnstartedChallenges()
            .filter {
                accountManager.getOrganisationId()
                    .isNotBlank() && it.hostOrganisationId.isNotBlank() &&
                        it.hostOrganisationId == accountManager.getOrganisationId() &&
                        it.isChallenge && !it.isNotStarted
            }

        assignedCourses.addAll(collectedSharedChallenges)
        // postValue allows calls from any thread; several posts in quick succession may reach
        // observers only as the latest list.
        _assignments.postValue(
            assignedCourses.sortedWith(
                DeadlineComparator()
            )
        )
    }

    private fun onGameListUpdated() {
        renvoriaCollection.updateRecentChallenges(::ignoreList)
    }

    /**
     * Only games hosted by the active organisation count. A shared game triggers a rebuild only if
     * it appears among unstarted challenges and is not local; any other game not already a
     * challenge with CHALLENGE source is switched to challenge mode and source, saved, and then
     * recent challenges are refreshed with a no-op callback.
     */
    @Subscribe
    fun didAddChallengeAnswersEvent(event: GameWithAnswers) {
        if (accountManager.organisationId != null && event.game.hostOrganisationId == accountManager.organisationId) {
            if (event.game.isSharedWithOthers) {
                val sharedChallenge = renvoriaCollection.getUnstartedChallenges()
                    .firstOrNull { it.id == event.game.id }
                if (sharedChallenge != null && !sharedChallenge.isLocal) {
                    rebuildAssignmentList()
                }
            } else if (!event.game.isChallenge || event.game.source != RenvoriaGame.GameSource.CHALLENGE) {
                event.game.mode = GameMode.CHALLENGE
                event.game.source = RenvoriaGame.GameSource.CHALLENGE
                RenvoriaGameRepository.saveGameAsync(event.game, ::onGameListUpdated)
            }
        }
    }

    /**
     * Any finished game triggers a rebuild, whichever game it was.
     */
    @Subscribe
    fun didFinishGame(event: DidFinishGameEvent) {
        rebuildAssignmentList()
    }

    /**
     * The rebuild from cached data is immediate; the remote fetch follows asynchronously.
     */
    fun refreshAssignments(clearPaginator: Boolean) {
        rebuildAssignmentList()
        scope.launch {
            fetchAssignedToMe(clearPaginator)
        }
    }
}
