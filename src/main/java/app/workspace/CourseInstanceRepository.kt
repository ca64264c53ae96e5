/*
 * Keeps the app's stored course instances (DBFlow rows) in step with the server and with the
 * screens that show them. Learner-course reads prefer the server but fall back to the stored row
 * when offline or on failure, and campaign courses can be turned into new local instances.
 * Starting or finishing a content item first marks it locally with a "send pending" flag and saves
 * it. Then it either reports to the server, clearing the flag on success, or stays local, and
 * syncProgress resends whatever is still pending. Every write ends in refreshCourseList, which
 * reloads coursesLiveData, while courseStateFlow carries the instance whose progress changed most
 * recently.
 */
package app.workspace

import javax.inject.Singleton
import javax.inject.Inject
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.alarm.CourseNotifier
import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.network.result.ApiResult
import app.network.result.NetworkCaller
import app.network.result.errorOrNull
import app.network.result.valueOrNull
import app.badges.CampaignCourseData
import app.badges.CourseEntitiesData
import app.badges.CourseSectionData
import app.badges.VisibilityScope
import com.google.gson.Gson
import com.renvoria.kids.R
import com.raizlabs.android.dbflow.sql.language.SQLite
import app.device.NetworkMonitor
import app.course.CourseService
import coursecontent.toContentDto
import courseitems.CourseContentItem
import rk.CourseVideoDataItem
import course.paging.CampaignCoursePagingSource
import course.paging.CreatorCoursePagingSource
import coursestate.ContentItemState
import game.state.AnswerSubmittedEvent
import game.state.DidFinishGameEvent
import app.session2.GroupFeedManager
import app.studygroups.mapper.toImageMetadataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.events.DidLoginEvent
import no.ixbevan.renvoria.android.account.events.DidLogoutEvent
import no.ixbevan.renvoria.android.common.VideoThumbnailResolver
import no.ixbevan.renvoria.android.courses.model.CourseContentType
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData
import no.ixbevan.renvoria.android.courses.model.CourseInstance_Table
import no.ixbevan.renvoria.android.courses.model.CourseWithKahootsData
import no.ixbevan.renvoria.android.courses.model.dto.CourseContentInstanceDto
import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceHostUserDto
import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceLearnerDto
import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceOptionsDto
import no.ixbevan.renvoria.android.data.RenvoriaRepository
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.model.campaign.DuplicateCourseModel
import no.ixbevan.renvoria.android.data.model.campaign.PurchasedContentModel
import no.ixbevan.renvoria.android.data.model.campaign.mapModelToData
import no.ixbevan.renvoria.android.data.model.campaign.mapSectionListToDataToModelList
import no.ixbevan.renvoria.android.data.model.campaign.mapThemeDataToModel
import no.ixbevan.renvoria.android.data.model.campaign.toModel
import no.ixbevan.renvoria.android.data.model.course.ParticipationStatus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.playerid.PlayerIdRepository
import app.gamemode.MarketplaceSortOption
import app.api.executeTask
import app.api.executeTaskThen
import app.api.saveAsync
import app.api.toApiRequest
import app.android.isNotNullOrEmpty
import timber.log.Timber
import kotlin.coroutines.resume

@Singleton
class CourseInstanceRepository @Inject constructor(
    private val playerIdRepository: PlayerIdRepository,
    private val courseService: CourseService,
    private val accountManager: AccountManager,
    private val gson: Gson,
    private val mediaThumbnailRepository: VideoThumbnailResolver,
    private val renvoriaRepository: RenvoriaRepository,
    private val groupsRepository: GroupFeedManager,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Whole list of stored course instances, replaced on each refreshCourseList; until the first
     * load posts a value it is null, which the readers below treat as empty or false.
     */
    private val coursesLiveData = MutableLiveData<List<CourseInstance>>()
    private val coursesSummaryLiveData = MutableLiveData<List<CourseInstance>>()
    /**
     * Set to the instance whose progress just changed, after its local save and before any server
     * call, so collectors see the change without waiting for a list reload.
     */
    private val courseStateFlow = MutableStateFlow<CourseInstance?>(null)
    /**
     * Handed out by getCourseStateFlow so callers can read and collect but cannot emit.
     */
    private val courseStateFlowReadOnly = courseStateFlow.asStateFlow()

    init {
        // Needed before any @Subscribe method here can receive DidLogoutEvent or
        // AnswerSubmittedEvent.
        EventBus.getDefault().register(this)
        refreshCourseList()
    }

    /**
     * Gives false when the list is not loaded yet or no course matches; a null organisationId
     * matches courses stored without an organisation.
     */
    fun hasOrganisation(organisationId: String?) = coursesLiveData.value?.any { it.organisationId == organisationId } ?: false

    /**
     * Returns the mutable holder itself, so a caller could post into the same list this class
     * refreshes.
     */
    fun getCoursesLiveData(): MutableLiveData<List<CourseInstance>> = coursesLiveData

    /**
     * A course counts only if it is not expired, not completed and isActive() is true; before the
     * first load the result is an empty list.
     */
    fun getActiveCourses(): List<CourseInstance> {
        return coursesLiveData.value?.filter { !it.isExpired() && !it.isCompleted() && it.isActive() } ?: emptyList()
    }

    /**
     * Courses with no organisation are dropped and repeats collapse, e.g. organisations [a, a,
     * null] give {a}.
     */
    fun getOrganisationIds(): Set<String> {
        return coursesLiveData.value?.mapNotNull { it.organisationId }?.toSet() ?: emptySet()
    }

    /**
     * Removes every stored course of the organisation. Only after that delete step does it start a
     * list reload and run the callback.
     */
    fun clearOrganisationCourses(organisationId: String, callback: () -> Unit) {
        executeTaskThen(
            {
                SQLite.delete().from(CourseInstance::class.java)
                    .where(CourseInstance_Table.organisationId.eq(organisationId)).execute()
            },
            {
                refreshCourseList()
                callback()
            }
        )
    }

    /**
     * postValue is used because the query runs inside executeTask; LiveData accepts postValue from
     * any thread.
     */
    private fun refreshCourseList() {
        executeTask {
            coursesLiveData.postValue(queryCourseInstances())
        }
    }

    /**
     * The ApiResult from NetworkCaller.safeCall is unpacked by the caller with valueOrNull and
     * errorOrNull.
     */
    private suspend fun getLearnerCourseFromServer(courseInstanceId: String, userId: String): ApiResult<CourseInstanceLearnerDto> {
        return NetworkCaller.safeCall { courseService.getLearnerCourse(courseInstanceId, userId) }
    }

    /**
     * Blank ids return a validation error before touching the database or network. The stored copy
     * is read first so it can serve both as the offline answer and as the fallback when the server
     * call fails, even if it is stale.
     */
    suspend fun getLearnerCourse(courseInstanceId: String, userId: String): ApiResult<CourseInstance> {
        if (courseInstanceId.isBlank() || userId.isBlank()) return ApiResult.Error(ApiError.ValidationError.toRetrofitError())
        val localCourse = getCourseInstance(courseInstanceId)
        if (!NetworkMonitor.isOnline) {
            return if (localCourse != null) {
                ApiResult.Success(localCourse)
            } else {
                ApiResult.Error(ApiError.NoInternetError.toRetrofitError())
            }
        }
        val result = getLearnerCourseFromServer(courseInstanceId, userId)
        val learnerCourse = result.valueOrNull()

        return if (learnerCourse != null) {
            // The server copy is returned, while syncLeaderboardSeen copies leaderboardSeen from
            // the stored row onto this same object and saves it in the background.
            val courseInstance = learnerCourse.toCourseInstance(userId, gson)
            syncLeaderboardSeen(courseInstance)
            ApiResult.Success(courseInstance)
        } else {
            // A server failure with a stored copy still counts as success, so the caller cannot
            // tell fresh data from a fallback.
            if (localCourse != null) ApiResult.Success(localCourse) else ApiResult.Error(result.errorOrNull())
        }
    }

    /**
     * Same order of checks and fallbacks as getLearnerCourse, only against the
     * getLearnerCourseInstance endpoint; changes to one usually belong in both.
     */
    suspend fun getLearnerCourseInstance(courseInstanceId: String, userId: String): ApiResult<CourseInstance> {
        if (courseInstanceId.isBlank() || userId.isBlank()) return ApiResult.Error(ApiError.ValidationError.toRetrofitError())
        val localCourse = getCourseInstance(courseInstanceId)
        if (!NetworkMonitor.isOnline) {
            return if (localCourse != null) {
                ApiResult.Success(localCourse)
            } else {
                ApiResult.Error(ApiError.NoInternetError.toRetrofitError())
            }
        }
        val result = NetworkCaller.safeCall { courseService.getLearnerCourseInstance(courseInstanceId, userId) }
        val learnerCourse = result.valueOrNull()

        return if (learnerCourse != null) {
            val courseInstance = learnerCourse.toCourseInstance(userId, gson)
            syncLeaderboardSeen(courseInstance)
            ApiResult.Success(courseInstance)
        } else {
            if (localCourse != null) ApiResult.Success(localCourse) else ApiResult.Error(result.errorOrNull())
        }
    }

    suspend fun fetchCourseWithKahoots(
        courseInstanceId: String,
        userId: String,
        source: RenvoriaGame.GameSource
    ): ApiResult<CourseWithKahootsData> {
        val result = getLearnerCourse(courseInstanceId, userId)
        // A failed learner-course fetch is passed through unchanged, so an offline call with a
        // stored course still succeeds and the renvoria documents are then built from that stored
        // copy.
        val instance = result.valueOrNull() ?: return ApiResult.Error(result.errorOrNull())
        // Only content entries with a renvoriaId produce documents; see fetchGamesForCourse.
        val renvoriaDocs = fetchGamesForCourse(instance, source)
        return ApiResult.Success(CourseWithKahootsData(instance, renvoriaDocs))
    }

    /**
     * Runs the lookup on ioDispatcher; a null id or no matching row gives null.
     */
    suspend fun getCourseInstance(courseInstanceId: String?): CourseInstance? = withContext(ioDispatcher) {
        SQLite.select()
            .from(CourseInstance::class.java)
            .where(CourseInstance_Table.id.eq(courseInstanceId))
            .querySingle()
    }

    /**
     * The safeCall result is discarded and a failed response is only logged, so the caller gets no
     * signal either way.
     */
    suspend fun duplicateCourse(organisationId: String?, courseId: String) {
        NetworkCaller.safeCall {
            val response = courseService.duplicate(
                organisationId,
                DuplicateCourseModel(courseId = courseId)
            )
            if (!response.isSuccessful) {
                Timber.e("Duplication of course failed wth message: ${response.message()}")
            }
        }
    }

    suspend fun addCourseParticipant(courseId: String, userId: String) {
        NetworkCaller.safeCall {
            val response = courseService.addCourseParticipant(courseId, userId)
            // Like duplicateCourse, a failure is only logged.
            if (!response.isSuccessful) {
                Timber.e("Adding course participant failed with message: ${response.message()}")
            }
        }
    }

    /**
     * Mapping to CampaignCourseData happens only on success; any failure from safeCall is passed
     * through as the error.
     */
    suspend fun fetchCampaignCourse(courseId: String): ApiResult<CampaignCourseData> {
        val serverResults = NetworkCaller.safeCall { courseService.fetchCampaignCourse(courseId) }
        val remoteCourse = serverResults.valueOrNull()?.mapModelToData()
        return if (remoteCourse != null) {
            ApiResult.Success(remoteCourse)
        } else {
            ApiResult.Error(serverResults.errorOrNull())
        }
    }

    /**
     * Builds an instance from the campaign course without saving it: notifyImmediately = false
     * makes buildCourseInstance hand back the built object directly.
     */
    suspend fun createCourseInstanceFromCampaign(courseId: String): ApiResult<CourseInstance> {
        val serverResults = NetworkCaller.safeCall { courseService.fetchCampaignCourse(courseId) }
        val remoteCourse = serverResults.valueOrNull()
            ?: return suspendCancellableCoroutine { continuation ->
                continuation.resume(ApiResult.Error(serverResults.errorOrNull()))
            }
        // Turns buildCourseInstance's callback into the suspend function's return value.
        return suspendCancellableCoroutine { continuation ->
            buildCourseInstance(remoteCourse.mapModelToData(), notifyImmediately = false) { instance ->
                continuation.resume(
                    if (instance != null) {
                        ApiResult.Success(instance)
                    } else {
                        ApiResult.Error(ApiError.NotFoundError.toRetrofitError())
                    }
                )
            }
        }
    }

    /**
     * Every stored row, with no filter or ordering.
     */
    private fun queryCourseInstances(): List<CourseInstance> {
        val courseInstances = SQLite.select().from(CourseInstance::class.java).queryList()
        return courseInstances
    }

    suspend fun fetchPurchasedContent(
        userId: String?,
        forDreamTown: Boolean?,
        organisationId: String?,
        size: Int,
        nextRecord: String?,
        organisationProfile: Boolean
    ): ApiResult<PurchasedContentModel> {
        return NetworkCaller.safeCall {
            // The organisation endpoint gets no userId and uses the ORGANISATION owner type;
            // otherwise the user endpoint with the USER owner type is called. nextRecord and size
            // are passed through unchanged to both.
            if (organisationProfile) {
                courseService.getOrganisationPurchasedContent(
                    ownerType = VisibilityScope.ORGANISATION.value,
                    forDreamTown = forDreamTown,
                    organisationId = organisationId,
                    nextRecord = nextRecord,
                    size = size
                )
            } else {
                courseService.getUserPurchasedContent(
                    userId = userId,
                    ownerType = VisibilityScope.USER.value,
                    forDreamTown = forDreamTown,
                    organisationId = organisationId,
                    nextRecord = nextRecord,
                    size = size
                )
            }
        }
    }

    /**
     * Nothing happens for a null instance or a null contentIndex. The reporting path marks the
     * item finished, sets send-pending to true, saves, then calls the server. The local path marks
     * it finished with send-pending false, saves and refreshes. E.g. a STORY in an instance whose
     * id equals its courseId takes the local path.
     */
    fun markContentDone(
        instance: CourseInstance?,
        contentIndex: Int?,
        type: CourseContentType?,
        onCompletionSend: ((success: Boolean) -> Unit)? = null
    ) {
        if (instance == null) return
        // Progress is reported to the server, except for stories of a course played without an instance of its own
        if (instance.puid.isNotNullOrEmpty() && contentIndex != null && type != null && !(type == CourseContentType.STORY && instance.id == instance.courseId)) {
            // Local marking comes before the network call, so the finish is kept even if sending
            // fails; the pending flag is what lets syncProgress retry.
            finishContentAt(instance, contentIndex)
            instance.markContentAsFinishedSendPending(contentIndex, true)
            runWithInstance(instance) {
                sendContentCompleted(instance, contentIndex, onCompletionSend)
            }
        } else if (contentIndex != null) {
            finishContentAt(instance, contentIndex)
            instance.markContentAsFinishedSendPending(contentIndex, false)
            runWithInstance(instance) {
                refreshAfterStir(instance)
            }
        }
    }

    /**
     * Finishing the last item clears isSoloCourseStarted: with 5 content entries only index 4 does
     * this, while finishing index 2 leaves the flag as it was.
     */
    private fun finishContentAt(instance: CourseInstance, contentIndex: Int) {
        instance.markContentAsFinished(contentIndex)
        val isLastItem = (instance.content.size - 1) == contentIndex
        if (isLastItem) {
            instance.isSoloCourseStarted = false
        }
    }

    /**
     * Runs after the local save: drops the course's group feed entries, publishes the instance and
     * reloads the list.
     */
    private fun refreshAfterStir(instance: CourseInstance) {
        groupsRepository.removeCourseEntries(instance)
        courseStateFlow.value = instance
        refreshCourseList()
    }

    /**
     * Runs only inside runWithInstance from markContentDone, so the row with send-pending = true
     * is already saved before the request starts.
     */
    private fun sendContentCompleted(
        instance: CourseInstance,
        contentIndex: Int,
        onCompletionSend: ((success: Boolean) -> Unit)?
    ) {
        groupsRepository.removeCourseEntries(instance)
        courseStateFlow.value = instance
        // puid is non-null here because markContentDone takes this path only when
        // puid.isNotNullOrEmpty().
        courseService.finishContent(instance.id, instance.puid!!, contentIndex.toString())
            .toApiRequest()
            .onError {
                // On error the saved row keeps send-pending = true, so a later syncProgress sends
                // it again; the optional callback gets false.
                refreshCourseList()
                onCompletionSend?.invoke(false)
            }
            .onSuccess {
                // Clears the flag and saves again; the callback gets true right away, without
                // waiting for that second save.
                instance.markContentAsFinishedSendPending(contentIndex, false)
                runWithInstance(instance) { refreshCourseList() }
                onCompletionSend?.invoke(true)
            }
            .execute()
    }

    /**
     * Same path split as markContentDone but for starting an item; it does not touch
     * isSoloCourseStarted.
     */
    fun updateInstanceAsStarted(instance: CourseInstance?, contentIndex: Int?, type: CourseContentType?) {
        if (instance == null) return
        // Progress is reported to the server, except for stories of a course played without an instance of its own
        if (instance.puid.isNotNullOrEmpty() && contentIndex != null && type != null && !(type == CourseContentType.STORY && instance.id == instance.courseId)) {
            instance.markContentAsStarted(contentIndex)
            instance.markContentAsStartedSendPending(contentIndex, true)
            runWithInstance(instance) {
                sendContentStarted(instance, contentIndex)
            }
        } else if (contentIndex != null) {
            instance.markContentAsStarted(contentIndex)
            instance.markContentAsStartedSendPending(contentIndex, false)
            runWithInstance(instance) {
                refreshAfterStart(instance)
            }
        }
    }

    private fun refreshAfterStart(instance: CourseInstance) {
        groupsRepository.removeCourseEntries(instance)
        courseStateFlow.value = instance
        refreshCourseList()
    }

    private fun sendContentStarted(instance: CourseInstance, contentIndex: Int) {
        groupsRepository.removeCourseEntries(instance)
        courseStateFlow.value = instance
        // puid is non-null here for the same reason as in sendContentCompleted.
        courseService.startContent(instance.id, instance.puid!!, contentIndex.toString())
            .toApiRequest()
            .onError {
                // The start stays flagged as pending in the stored row, so syncProgress will try
                // it again.
                refreshCourseList()
            }
            .onSuccess {
                // Only a successful send clears the pending flag, which is then saved before the
                // list reload.
                instance.markContentAsStartedSendPending(contentIndex, false)
                runWithInstance(instance) {
                    refreshCourseList()
                }
            }
            .execute()
    }

    fun getCourseStateFlow(): StateFlow<CourseInstance?> = courseStateFlowReadOnly

    /**
     * Lookups callable without a repository instance; the find functions query the database on the
     * calling thread.
     */
    companion object Helpers {

        /**
         * Runs the lookup inside executeTask and passes the result, possibly null, to the
         * callback.
         */
        fun getCourseById(courseInstanceId: String?, callback: (CourseInstance?) -> Unit) {
            fun findCourse() = findCourseById(courseInstanceId)
            executeTask { callback(findCourse()) }
        }

        fun findCourseById(courseInstanceId: String?): CourseInstance? =
            SQLite.select().from(CourseInstance::class.java).where(CourseInstance_Table.id.eq(courseInstanceId)).querySingle()

        /**
         * Matches on the courseId column; the query has no ordering, so if several instances share
         * a courseId which one comes back is not fixed here.
         */
        fun findCourseByCourseId(courseId: String?): CourseInstance? =
            SQLite.select().from(CourseInstance::class.java).where(CourseInstance_Table.courseId.eq(courseId)).querySingle()

        fun getCourseByIdOrCode(courseInstanceId: String?, courseId: String?, callback: (CourseInstance?) -> Unit) {
            fun findCourse() = findCourseByIdOrCode(courseInstanceId, courseId)
            executeTask { callback(findCourse()) }
        }

        /**
         * The instance id is tried first, then the course id: if instance "x" is not stored but a
         * row with courseId "c" is, the row for "c" is returned.
         */
        private fun findCourseByIdOrCode(courseInstanceId: String?, courseId: String?): CourseInstance? =
            findCourseById(courseInstanceId) ?: findCourseByCourseId(courseId)
    }

    /**
     * Resends every start or finish still flagged as pending; when both are set on one item, the
     * start goes first. If an item no longer qualifies for reporting (e.g. puid became empty), the
     * local branch clears its flag without sending.
     */
    fun syncProgress() {
        executeTask {
            queryCourseInstances().forEach { instance ->
                instance.content.forEach { content ->
                    if (content.progress?.sendStartPending == true) {
                        updateInstanceAsStarted(instance, content.contentIndex, content.content?.type)
                    }
                    if (content.progress?.sendEndPending == true) {
                        markContentDone(instance, content.contentIndex, content.content?.type)
                    }
                }
            }
        }
    }

    /**
     * The server copy would overwrite the stored row, so leaderboardSeen is taken from that row
     * first, or set to false when none exists. Only after the save does it schedule a notification
     * and reload the list.
     */
    private fun syncLeaderboardSeen(instance: CourseInstance) {
        executeTask {
            val existing = findCourseById(instance.id)
            instance.leaderboardSeen = existing?.leaderboardSeen ?: false
            runWithInstance(instance) {
                notifyIfActive(instance)
                refreshCourseList()
            }
        }
    }

    private fun notifyIfActive(instance: CourseInstance) {
        if (instance.isActive()) {
            // Only courses for which isActive() is true get a notification scheduled.
            CourseNotifier.scheduleNotification(instance)
        }
    }

    /**
     * Used as the learner id when building instances. The lookup order is the player id for the
     * account's organisation, then uuidOrStubUuid, then an empty string.
     */
    private fun getUserId(): String {
        val playerId = playerIdRepository.findPlayerIdByOrgId(accountManager.organisationId)
        return playerId?.userId ?: accountManager.uuidOrStubUuid ?: ""
    }

    /**
     * Content entries without a renvoriaId are skipped, and the ids are passed in content order.
     */
    suspend fun fetchGamesForCourse(
        course: CourseInstance,
        source: RenvoriaGame.GameSource
    ) = renvoriaRepository.createDocumentsDeferred(course.content.mapNotNull { it.content?.renvoriaId }, source)

    suspend fun buildVideoItem(content: CourseInstanceContentData?): CourseVideoDataItem {
        // Only the first media entry's videoData is used; with no content, no media or no video,
        // an empty CourseVideoDataItem is returned.
        val videoData = content?.media?.firstOrNull()?.videoData ?: return CourseVideoDataItem()
        val thumbnail = mediaThumbnailRepository.fetchThumbnail(videoData)
        return CourseVideoDataItem(videoData.videoId, thumbnail)
    }

    suspend fun getCourseContentItems(
        contents: List<CourseInstanceContentData>?,
        sections: List<CourseSectionData> = emptyList(),
        courseInstanceId: String?,
        showProgress: Boolean = false,
        resources: Resources
    ): List<CourseContentItem> {
        val instance = getCourseInstance(courseInstanceId)
        val videoItems = ArrayList<CourseVideoDataItem>()
        // One video item is added per content entry, even an empty one, so videoItems[index] below
        // lines up with the entry at the same index.
        contents?.forEach { videoItems.add(buildVideoItem(it)) }
        val items = ArrayList<CourseContentItem>()
        contents?.forEachIndexed { index, data ->
            val sectionTitle = sections.firstOrNull { it.id == data.sectionId }?.let { it.name ?: " " }
            val finishedContents = instance?.content?.filter { it.hasFinished() }
            // An entry is the next one when its idByType equals that of the instance's content at
            // nextItemIndex; with no instance or no content it never is.
            val isNextItem = if (!instance?.content.isNullOrEmpty()) {
                instance?.content?.get(instance.nextItemIndex)?.content?.idByType == data.idByType
            } else {
                false
            }
            val finishedContent = finishedContents?.firstOrNull { it.content?.idByType == data.idByType }
            val isCompleted = finishedContent?.content?.idByType == data.idByType
            // Playable needs all four: next item, not finished, a stored instance and not expired.
            val isPlayable = isNextItem && !isCompleted && instance != null && !instance.isExpired()
            // With showProgress, the next unfinished item becomes PLAYABLE, finished items
            // COMPLETED and the rest LOCKED, e.g. items [done, next, later] give [COMPLETED,
            // PLAYABLE, LOCKED]; without showProgress every item is NONE.
            val state = if (showProgress) {
                if (isPlayable) ContentItemState.PLAYABLE else if (isCompleted) ContentItemState.COMPLETED else ContentItemState.LOCKED
            } else {
                ContentItemState.NONE
            }
            items.add(CourseContentItem(sectionTitle, data, videoItems[index], instance, state))
        }
        addCourseReviewItem(items, resources, instance)
        return items
    }

    // Appends a course summary item when the course contains at least one renvoria
    private fun addCourseReviewItem(items: MutableList<CourseContentItem>, resources: Resources, instance: CourseInstance?) {
        // The list is non-empty here because at least one item is a renvoria, so reading the last
        // item is in range.
        if (items.any { it.data.isRenvoria() }) {
            // The review item is offered only to users for whom
            // isUserEligibleForAdvancedStudyModes is true.
            if (accountManager.isUserEligibleForAdvancedStudyModes) {
                val data = CourseInstanceContentData(
                    type = CourseContentType.COURSE_REVIEW,
                    title = resources.getString(R.string.game_mode_course_summary_subtitle)
                )
                // The review item's state follows the last item: a last item that is PLAYABLE or
                // LOCKED gives LOCKED, COMPLETED gives PLAYABLE, and NONE stays NONE.
                val state = when (items[items.size - 1].state) {
                    ContentItemState.PLAYABLE, ContentItemState.LOCKED -> ContentItemState.LOCKED
                    ContentItemState.COMPLETED -> ContentItemState.PLAYABLE
                    else -> ContentItemState.NONE
                }
                items.add(CourseContentItem(data = data, courseInstance = instance, state = state))
            }
        }
    }

    @Subscribe
    @Suppress("unused")
    fun didLogout(event: DidLogoutEvent) {
        // A logout without an organisation uuid leaves the stored courses alone; otherwise they
        // are deleted with a no-op callback.
        event.organisationUuid?.let { clearOrganisationCourses(it) { } }
    }

    @Suppress("unused")
    @Subscribe
    fun didFinishGame(event: DidFinishGameEvent) {
        throw NotImplementedError()
    }

    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun didLogin(event: DidLoginEvent) {
    }

    @Subscribe
    fun didAddChallengeAnswer(event: AnswerSubmittedEvent) {
        // Only an answer that completes a challenge that has not expired counts, and it marks the
        // content as started, not as completed.
        if (event.game.isChallenge && event.game.isAllAnswered && !event.game.isExpired) updateGameProgress(event.game, true)
    }

    /**
     * Everything runs inside executeTask, and the list is reloaded at the end even when no course
     * or content matched.
     */
    fun updateGameProgress(game: RenvoriaGame, flagAsStarted: Boolean = false, flagAsCompleted: Boolean = false) {
        executeTask {
            val instance = queryCourseInstanceForGame(game)
            // Course kahoots are matched to content by the renvoria document uuid, challenges by
            // challenge id; no match leaves contentIndex null, and both update calls then do
            // nothing.
            val content = if (!game.isChallenge) findContentForRenvoria(instance, game) else findContentForChallenge(instance, game)
            if (flagAsStarted) {
                updateInstanceAsStarted(instance, content?.contentIndex, content?.content?.type)
            }
            if (flagAsCompleted) {
                markContentDone(instance, content?.contentIndex, content?.content?.type)
            }
            refreshCourseList()
        }
    }

    private fun queryCourseInstanceForGame(game: RenvoriaGame): CourseInstance? =
        SQLite.select().from(CourseInstance::class.java)
            .where(CourseInstance_Table.id.eq(game.courseInstanceId)).querySingle()

    private fun findContentForRenvoria(instance: CourseInstance?, game: RenvoriaGame) = instance?.content?.firstOrNull { content ->
        content.content?.renvoriaId == game.renvoria?.uuid4
    }

    private fun findContentForChallenge(instance: CourseInstance?, game: RenvoriaGame) = instance?.content?.firstOrNull { content ->
        content.challengeId == game.challengeId
    }

    /**
     * Returns at once when both ids are null. A stored instance is preferred and gets startNow
     * applied; otherwise a new one is built from the campaign course fetched first. The listener
     * runs only when an instance is found or created.
     */
    fun loadCourseInstance(
        coroutineScope: CoroutineScope,
        courseId: String?,
        courseInstanceId: String? = null,
        startNow: Boolean? = null,
        courseInstanceListener: suspend (CourseInstance) -> Unit
    ) {
        if (courseId == null && courseInstanceId == null) return
        coroutineScope.launch {
            var campaignCourse: CampaignCourseData? = null
            // The campaign course is fetched only when the ids don't point to a separate instance:
            // courseId "c" with instance id null or "c" fetches it, while instance id "i" does
            // not, so if "i" and "c" are both missing locally nothing gets built.
            if (courseId != null && (courseInstanceId == null || courseInstanceId == courseId)) {
                campaignCourse = fetchCampaignCourse(courseId).valueOrNull()
            }
            getCourseByIdOrCode(courseInstanceId, courseId) { storedInstance ->
                coroutineScope.launch {
                    var instance = storedInstance
                    if (instance != null) {
                        if (startNow != null && startNow != instance.isSoloCourseStarted) {
                            // The copy leaves storedInstance unchanged, which lets the comparison
                            // below detect the change and save only then.
                            instance = instance.copy(isSoloCourseStarted = startNow)
                        }
                        if (storedInstance != instance) {
                            instance.save()
                            refreshCourseList()
                        }
                    }
                    if (instance == null) {
                        // When no instance is stored and no campaign course was fetched,
                        // buildCourseInstance reports null and the listener is not called.
                        buildCourseInstance(campaignCourse, null, startNow) { createdInstance ->
                            if (createdInstance != null) {
                                coroutineScope.launch { courseInstanceListener(createdInstance) }
                            }
                        }
                    } else {
                        courseInstanceListener(instance)
                    }
                }
            }
        }
    }

    /**
     * Reports null at once when courseData is null. Otherwise the campaign data is turned into a
     * learner DTO and converted to a CourseInstance for getUserId(). Creator and host are the same
     * user, participation starts ABSENT, and every content entry is enabled with no progress or
     * challenge.
     */
    fun buildCourseInstance(
        courseData: CampaignCourseData?,
        instanceId: String? = null,
        startNow: Boolean? = null,
        notifyImmediately: Boolean = true,
        callback: (CourseInstance?) -> Unit
    ) {
        courseData?.run {
            val courseInstance = CourseInstanceLearnerDto(
                id = instanceId ?: id,
                courseId = id,
                title = title,
                description = description,
                cover = cover?.toImageMetadataModel(),
                organisationId = organisationId,
                creatorUser = CourseInstanceHostUserDto(creatorUserId, creatorUsername, creatorName, creatorAvatar?.toImageMetadataModel()),
                hostUser = CourseInstanceHostUserDto(creatorUserId, creatorUsername, creatorName, creatorAvatar?.toImageMetadataModel()),
                startTime = System.currentTimeMillis(),
                endTime = null,
                totalPlayersNumber = null,
                courseType = courseType?.toModel(),
                courseOptions = CourseInstanceOptionsDto(options?.playInSequence),
                contentInstances = content.map {
                    CourseContentInstanceDto(
                        content = it.toContentDto(),
                        enabled = true,
                        challengeId = null,
                        challengePin = null,
                        progress = null
                    )
                },
                campaignCourse = true,
                coverAlternatives = coverAlternatives?.map { it.toImageMetadataModel() },
                badges = badges,
                participationStatus = ParticipationStatus.ABSENT,
                courseThemeId = courseThemeId,
                theme = courseTheme?.mapThemeDataToModel(),
                sections = sections?.mapSectionListToDataToModelList(),
                readTime = readTime
            ).toCourseInstance(getUserId(), gson)

            // A null startNow keeps whatever isSoloCourseStarted the conversion produced.
            startNow?.let { courseInstance.isSoloCourseStarted = it }

            // With notifyImmediately the instance is saved, the list reloaded, and the callback
            // gets the row read back by courseId rather than the object built here; without it the
            // unsaved object is passed straight on.
            if (notifyImmediately) {
                runWithInstance(courseInstance) {
                    refreshCourseList()
                    callback(findCourseByCourseId(id))
                }
            } else {
                callback(courseInstance)
            }
        } ?: callback(null)
    }

    // Saves the instance in the background, then runs the callback
    private fun runWithInstance(instance: CourseInstance?, callback: () -> Unit) {
        // For a null instance nothing is saved and the callback never runs.
        instance?.let {
            it.saveAsync(callback)
        }
    }

    /**
     * Pages of 20 campaign courses without placeholders; the factory builds a new paging source
     * whenever the Pager needs one, e.g. after invalidation.
     */
    fun createPagingFlow(
        query: String,
        oembed: Boolean,
        parentThemeId: String? = null,
        themeId: String? = null,
        category: MarketplaceSortOption? = null,
        organisationId: String? = null
    ): Flow<PagingData<CourseEntitiesData>> =
        Pager(config = PagingConfig(pageSize = 20, enablePlaceholders = false), pagingSourceFactory = {
            CampaignCoursePagingSource(courseService, query, oembed, parentThemeId, themeId, category, organisationId)
        }).flow

    /**
     * Same paging setup as createPagingFlow, but backed by the creator course source with its own
     * filters.
     */
    fun getCoursesPagingFlow(
        query: String?,
        onlyPublic: Boolean,
        creatorUserId: String? = null
    ): Flow<PagingData<CourseEntitiesData>> =
        Pager(config = PagingConfig(pageSize = 20, enablePlaceholders = false), pagingSourceFactory = {
            CreatorCoursePagingSource(courseService, query, onlyPublic, creatorUserId)
        }).flow
}
