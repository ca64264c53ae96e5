/*
 * Drives a course detail screen by loading either a campaign course or a course instance, turning
 * its content into section items, and publishing everything through one CampaignCourseUiStateEvent
 * flow, with separate channels for creator info, info rows, follow state and related courses.
 * loadCourseDetails is the entry point: given a courseId it starts the campaign fetch, and in
 * every case it also runs loadCourse, which loads an instance either by course id or by instance
 * id, possibly for another learner. Navigation requests are stored in uiNavigationEvents, and the
 * screen hands them back through onCourseEvent, which swaps each one for its not-showing form.
 * Flags set through setShouldJoinCourse, setSoloCoursePresent and setContentIndex decide which
 * analytics fire and which info rows appear, so they only take effect if they are set before the
 * loads read them. The object registers on the default EventBus when it is built and unregisters
 * in onCleared.
 */
package app.course.viewmodel

import javax.inject.Inject
import app.activityfeed4.InteractionRepository
import android.content.res.Resources
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.network.result.valueOrNull
import app.network.result.errorOrNull
import app.syvavel.AssignmentListViewModel
import channel.ChannelRepository
import com.renvoria.kids.R
import app.badges.CampaignCourseData
import app.badges.CourseSectionData
import app.courses.CourseLauncher
import app.courses.ContentAccessController
import app.workspace.CourseInstanceRepository
import rk.CampaignCourseUiStateEvent
import rk.CourseInfoItem
import rk.CourseCreatorInfoUiData
import rk.CourseUiDataWrapper
import rk.CourseUiEvent
import rk.OpenCourseIntroUiData
import rk.OpenCourseLeaderboardUiData
import rk.OpenCoursePreviewUiData
import rk.RelatedCoursesUiData
import rk.ShowCourseInProgressUiData
import rk.StartCourseReviewUiData
import rk.StudyModesLockedUiData
import rk.getCampaignCourseData
import rk.getCourseInstance
import app.android.formatText
import app.android.isNotNullOrEmpty
import app.android.orFalse
import follow.FollowManager
import follow.FollowState
import game.state.DidFinishGameEvent
import game.state.DidStopPlayingGameEvent
import app.profile.InventoryItemRepository
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.api.setMutableValue
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.InAppPurchaseManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.common.PremiumProductType
import no.ixbevan.renvoria.android.common.DateTimeUtils.formatCount
import no.ixbevan.renvoria.android.common.DateTimeUtils.formatDate
import no.ixbevan.renvoria.android.courses.model.CourseContentType
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContent
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData
import no.ixbevan.renvoria.android.data.model.InventoryItemData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.playerid.PlayerIdRepository
import app.studymode.LearningMode
import app.billing2.StudyUpsellHelper
import timber.log.Timber
import dorlano.toDorlaNo
import app.user.VerifiedProfileRepository

/**
 * assignedToMeRepository is only used after a successful join, to refresh assignments, and
 * previewHelper is handed out unchanged by getPreviewHelper.
 */
class CourseDetailViewModel @Inject constructor(
    private val courseRepository: CourseInstanceRepository,
    private val followRepository: FollowManager,
    private val accountManager: AccountManager,
    private val playerIdRepository: PlayerIdRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val inventoryItemRepository: InventoryItemRepository,
    private val verifiedProfileRepo: VerifiedProfileRepository,
    private val inAppPurchaseManager: InAppPurchaseManager,
    private val analytics: Analytics,
    private val activityFeedManager: InteractionRepository,
    private val assignedToMeRepository: AssignmentListViewModel,
    private val previewHelper: CourseLauncher,
    private val workspaceManager: RenvoriaWorkspaceManager,
    private val resources: Resources,
    private val testYourselfAccessManager: StudyUpsellHelper,
    private val channelManager: ChannelRepository
): ViewModel() {

    /**
     * Set by setShouldJoinCourse. The next fetchCourseInstance that ends with an instance sends
     * the join analytics event and clears this flag, so the event is sent once per request.
     */
    private var shouldJoinCourse = false
    /**
     * Set by setSoloCoursePresent. When it is true, updateInfoItems shows only the deadline,
     * activities and resources rows.
     */
    private var isCourseReviewMode = false

    /**
     * Every loader writes here through update with copy, so fields set by one path, such as
     * resourceList from the campaign load, survive writes from the instance loads.
     */
    private val uiState = MutableStateFlow(CampaignCourseUiStateEvent(isLoading = true))
    private val uiStateFlow = uiState.asStateFlow()

    /**
     * Filled by loadDorlaNo with the course creator's profile figures.
     */
    private val infoState = MutableStateFlow(CourseCreatorInfoUiData())
    private val infoStateFlow = infoState.asStateFlow()

    /**
     * Exposed read-only, and written only by updateInfoItems through setMutableValue.
     */
    private val infoItems: LiveData<List<CourseInfoItem>> = MutableLiveData()

    /**
     * Taken from followRepository once, at construction. refreshFollowState writes to
     * followRepository.followState directly.
     */
    private var followState: LiveData<FollowState> = followRepository.followState

    /**
     * Set only by onCampaignCourseLoaded. It feeds buildCourseInstance and the study-mode checks
     * in openCourseContent, and it stays null when only the instance path has run.
     */
    private val selectedCourse = MutableLiveData<CampaignCourseData?>(null)

    /**
     * Holds empty paging data until loadRelatedCourses swaps in a new flow. Because the reference
     * itself is replaced, a collector of the earlier flow never sees the new one, so
     * getRelatedCourses must be called after loadRelatedCourses.
     */
    private var relatedCourses: StateFlow<RelatedCoursesUiData> =
        MutableStateFlow(RelatedCoursesUiData(PagingData.empty()))

    /**
     * Cleared after the first open-course analytics event, so that event is sent at most once for
     * this ViewModel.
     */
    private var shouldSendOpenCourse = true

    /**
     * Written by setContentIndex. It decides whether the in-progress view is showing and whether
     * the info tab is selected.
     */
    private val actionState: LiveData<ShowCourseInProgressUiData> = MutableLiveData(ShowCourseInProgressUiData())
    /**
     * Must be set before updateInfoItems runs, because every row layout reads the current value
     * for the activities row.
     */
    private val remainingActivities: LiveData<String?> = MutableLiveData<String?>(null)

    /**
     * Paired with the unregister in onCleared, so the subscriber methods receive events only while
     * the ViewModel is alive.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Marks the state as loading, then fetches the course. On success onCampaignCourseLoaded does
     * the rest; on failure the error is logged and onError is set together with isLoading = false.
     */
    private fun loadCampaignCourse(courseId: String, instanceId: String?) {
        viewModelScope.launch {
            uiState.update { it.copy(isLoading = true) }
            val result = courseRepository.fetchCampaignCourse(courseId)
            val course = result.valueOrNull()
            if (course != null) {
                onCampaignCourseLoaded(course, courseId, instanceId)
            } else {
                Timber.e("Error when fetching a course, e: " + result.errorOrNull())
                uiState.update { it.copy(isLoading = false, onError = true) }
            }
        }
    }

    // Groups the course content by section and turns every group into section items.
    private suspend fun buildSectionItems(
        course: CourseUiDataWrapper? = null,
        instanceContent: List<CourseInstanceContent>? = null,
        instanceId: String?,
        isCourseInstance: Boolean
    ): List<List<*>> {
        // Holds one list of content items per section. For example, modules A and B with content
        // sectioned A, A, B produce [[a1, a2], [b1]], and content whose sectionId matches no
        // module is dropped.
        val groupedContent = ArrayList<List<CourseInstanceContentData>>()
        var sections: Set<CourseSectionData> = emptySet()
        val courseSections = course?.courseModules
        val courseContents = course?.courseContent
        if (!courseSections.isNullOrEmpty()) {
            sections = courseSections.toSet()
            if (!courseContents.isNullOrEmpty()) {
                for (section in sections) {
                    groupedContent.add(courseContents.filter { it.sectionId == section.id })
                }
                if (groupedContent.isEmpty()) {
                    groupedContent.addAll(listOf(courseContents))
                }
            } else if (!instanceContent.isNullOrEmpty()) {
                // map is used here only for its side effect. Instance entries with null content
                // are skipped.
                sections.map { section ->
                    groupedContent.add(
                        instanceContent
                            .filter { it.content?.sectionId == section.id }
                            .mapNotNull { it.content }
                    )
                }
            }
        } else if (!courseContents.isNullOrEmpty()) {
            // With no modules, all course content forms a single group, and an empty section list
            // is passed on below.
            groupedContent.addAll(listOf(courseContents))
        } else if (!instanceContent.isNullOrEmpty()) {
            groupedContent.add(instanceContent.mapNotNull { it.content })
        }
        // Each group becomes one entry of items, built with the full section list. If there is no
        // content source at all, the result is an empty list.
        return groupedContent.map { contents ->
            courseRepository.getCourseContentItems(contents, sections.toList(), instanceId, isCourseInstance, resources)
        }
    }

    /**
     * With WhileSubscribed, the paging upstream runs only while someone collects; until data
     * arrives, collectors see an empty RelatedCoursesUiData.
     */
    private fun createRelatedCoursesFlow(creatorUserId: String): StateFlow<RelatedCoursesUiData> {
        val coursesFlow = createCoursesFlow(creatorUserId).distinctUntilChanged()
        return coursesFlow
            .map { RelatedCoursesUiData(it) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), RelatedCoursesUiData())
    }

    /**
     * With an instance, it saves the solo-start flag only when that flag changes, then passes the
     * instance on. Without one, it builds an instance from selectedCourse, but only when the state
     * holds campaign data; otherwise the listener is not called.
     */
    private fun withCourseInstance(
        instance: CourseInstance?,
        soloCourseStarted: Boolean,
        courseInstanceListener: (CourseInstance?) -> Unit
    ) {
        if (instance != null) {
            if (instance.isSoloCourseStarted != soloCourseStarted) {
                instance.isSoloCourseStarted = soloCourseStarted
                instance.save()
            }
            courseInstanceListener(instance)
        } else if (uiState.value.getCampaignCourseData() != null) {
            courseRepository.buildCourseInstance(
                selectedCourse.value,
                null,
                soloCourseStarted,
                callback = { courseInstanceListener(it) }
            )
        }
    }

    private fun hasAdvancedStudyModes() = accountManager.hasFeature(Feature.ADVANCED_STUDY_MODES)

    /**
     * Called from loadCampaignCourse after a successful fetch. It fills the campaign fields of the
     * UI state and then starts the creator-info load.
     */
    private suspend fun onCampaignCourseLoaded(course: CampaignCourseData, courseId: String?, instanceId: String?) {
        selectedCourse.value = course
        // Prefers the first inventory item of single or content type.
        var inventoryItemId = course.inventoryItems.firstOrNull { it.isSingleType() || it.isContentType() }?.id
        val productIds = course.inventoryItemIds
        val productId = if (productIds != null && productIds.isNotEmpty()) productIds.first() else null
        // Falls back to the first product id when no single or content item exists
        if (inventoryItemId == null) {
            inventoryItemId = productId
        }
        // Runs before the loads below. When the course has inventory ids, this starts a collector
        // that keeps hasAccessToContent up to date.
        checkContentAccess(course.inventoryItemIds)
        val inventoryItem = inventoryItemRepository.loadInventoryItem(inventoryItemId ?: "")
        // Channels are fetched unless the chosen id is the access-pass product and the course has
        // inventory items. A course with no inventory items therefore always fetches its channels.
        val channels = if (inventoryItemId != PremiumProductType.ACCESS_PASS.id || course.inventoryItems.isEmpty()) {
            channelManager.fetchChannels(course.channels.filterNotNull()) as List<*>
        } else {
            emptyList<Any?>()
        }
        var courseResources = course.documents
        // Users who did not create the course see only documents whose visible flag is true; a
        // null visible flag counts as hidden.
        if (!course.isCreatedBy(accountManager.uuidOrStubUuid)) {
            courseResources = courseResources?.filter { it.visible == true }
        }
        // No instance content is passed here, so only the course's own modules and content are
        // used, and the id falls back from instanceId to courseId.
        val sectionItems = buildSectionItems(
            CourseUiDataWrapper(course),
            instanceId = instanceId ?: courseId ?: "",
            isCourseInstance = false
        )
        // isFreeItem is true exactly when the course lists no inventory items.
        uiState.update {
            it.copy(
                campaignCourseData = CourseUiDataWrapper(course),
                courseItems = sectionItems,
                resourceList = courseResources ?: emptyList(),
                isLoading = false,
                inventoryItem = inventoryItem,
                channelDetailsList = channels,
                isFreeItem = course.inventoryItems.isEmpty()
            )
        }
        val actionData = actionState.value
        // Outside the in-progress view, the activities row shows the total content count; for
        // example, 12 content items give "12".
        if (actionData != null && !actionData.showCourseInProgress) {
            remainingActivities.setMutableValue(course.content.size.toString())
        }
        // A null or empty resource list both give null, so updateInfoItems drops the resources
        // row.
        updateInfoItems(
            resourcesCount = if (courseResources != null && courseResources.size == 0) null
            else courseResources?.size?.toString()
        )
        // Only a course with a creator id loads creator info and follow state.
        course.creatorUserId?.let { loadDorlaNo(it) }
    }

    /**
     * cachedIn keeps the paging data in viewModelScope, so collecting it again does not restart
     * loading.
     */
    private fun createCoursesFlow(creatorUserId: String, onlyPublic: Boolean = true) =
        courseRepository.getCoursesPagingFlow(null, onlyPublic, creatorUserId = creatorUserId)
            .cachedIn(viewModelScope)

    /**
     * Builds the info rows for one of three layouts: review mode, the in-progress view without the
     * info tab, or the full set.
     */
    private fun updateInfoItems(
        grade: String? = null,
        age: String? = null,
        deadline: String? = null,
        resourcesCount: String?
    ) {
        val items = ArrayList<CourseInfoItem>()
        if (isCourseReviewMode) {
            items.add(CourseInfoItem(R.string.course_detail_deadline_info_label, deadline))
            items.add(CourseInfoItem(R.string.course_detail_activities_info_label, remainingActivities.value))
            items.add(CourseInfoItem(R.string.course_detail_resources_info_label, resourcesCount))
        } else if (actionState.value?.showCourseInProgress == true && actionState.value?.isTabSelectedInfo == false) {
            items.add(CourseInfoItem(R.string.course_detail_activities_info_label, remainingActivities.value))
            items.add(CourseInfoItem(R.string.course_detail_resources_info_label, resourcesCount))
        } else {
            items.add(CourseInfoItem(R.string.course_detail_grade_info_label, grade))
            items.add(CourseInfoItem(R.string.course_detail_age_info_label, age))
            items.add(CourseInfoItem(R.string.course_detail_activities_info_label, remainingActivities.value))
            items.add(CourseInfoItem(R.string.course_detail_resources_info_label, resourcesCount))
            items.add(CourseInfoItem(R.string.course_detail_study_info_label, infoIcon = R.drawable.ic_device))
            items.add(CourseInfoItem(R.string.course_detail_host_live_info_label, infoIcon = R.drawable.ic_desktop))
            items.add(CourseInfoItem(R.string.course_detail_assign_info_label, infoIcon = R.drawable.ic_desktop))
        }
        // Rows with neither a value nor an icon are removed. For example, a null deadline drops
        // the deadline row, while the icon-only rows are always kept.
        infoItems.setMutableValue(items.filterNot { it.infoValue == null && it.infoIcon == null })
    }

    /**
     * With ids, each call launches a collector that lives as long as viewModelScope and updates
     * hasAccessToContent on every change. With null or empty ids, access is granted at once.
     */
    private fun checkContentAccess(inventoryItemIds: List<String>?) {
        if (!inventoryItemIds.isNullOrEmpty()) {
            val accessFlow = accountManager.canAccessContentWithInventoryItemIdsLiveData(inventoryItemIds).asFlow()
            viewModelScope.launch {
                accessFlow.collect { hasAccess ->
                    uiState.update { it.copy(hasAccessToContent = hasAccess) }
                }
            }
        } else {
            uiState.update { it.copy(hasAccessToContent = true) }
        }
    }

    // Resumes once a course instance is found or created; stays suspended if none of the sources applies.
    private suspend fun loadCourseInstanceInternal(
        instanceId: String? = null,
        courseId: String? = null,
        soloCourseStarted: Boolean? = null,
    ): CourseInstance? = suspendCoroutine { continuation ->
        if (courseId.isNotNullOrEmpty()) {
            // Searches the current value of the cached course list; if that list is not loaded,
            // instance is null and the build branch of withCourseInstance applies.
            val instance = courseRepository.getCoursesLiveData().value?.firstOrNull { it.courseId == courseId }
            withCourseInstance(
                instance,
                soloCourseStarted ?: (instance?.isSoloCourseStarted).orFalse()
            ) { continuation.resume(it) }
        } else if (instanceId.isNotNullOrEmpty()) {
            CourseInstanceRepository.getCourseById(instanceId) { instance ->
                continuation.resume(instance)
            }
        } else if (uiState.value.getCampaignCourseData() != null) {
            // Builds a new instance from the campaign course held in selectedCourse.
            courseRepository.buildCourseInstance(
                selectedCourse.value,
                null,
                soloCourseStarted,
                callback = { continuation.resume(it) }
            )
        }
    }

    /**
     * No course id or instance id is passed, so only the campaign-build branch can supply an
     * instance, and onCourseReady runs only when that instance is not null.
     */
    fun loadCourseInstance(soloCourseStarted: Boolean = false, onCourseReady: (CourseInstance) -> Unit) {
        viewModelScope.launch {
            loadCourseInstanceInternal(soloCourseStarted = soloCourseStarted)?.let(onCourseReady)
        }
    }

    /**
     * Uses the instance already in state, or builds one from the campaign course; if neither
     * exists, it returns without any effect.
     */
    fun studyCourse(courseId: String?, boolean: Boolean = false) {
        viewModelScope.launch {
            val instance = uiStateFlow.value.courseInstance
                ?: loadCourseInstanceInternal(soloCourseStarted = boolean)
                ?: return@launch
            analytics.sendStudyCourse(instance, courseId)
            // The next item is turned into its content index, and the intro opens at index 0 when
            // no match is found.
            val nextItemId = instance.getNextItemId()
            val nextContent = instance.content?.firstOrNull { it.content?.idByType == nextItemId }
            val instanceCourseId = instance.courseId
            if (instanceCourseId != null) {
                val uuidOrStubUuid = accountManager.uuidOrStubUuid
                val isLoggedIn = uuidOrStubUuid.isNotNullOrEmpty() && accountManager.isUserLoggedIn()
                val isNotCreator = uiState.value.getCampaignCourseData()?.creatorUserId != uuidOrStubUuid
                val hasNoOrganisation = accountManager.organisationId == null
                val isOtherOrganisation = uiState.value.getCampaignCourseData()?.organisationId != accountManager.organisationId
                val hasPlayerIdentifier = accountManager.hasFeature(Feature.PLAYER_IDENTIFIER)
                // The user is added as a participant only when all of these hold: logged in, not
                // the creator, either without an organisation or in a different one, and holding
                // the player-identifier feature. For example, a creator opening their own course
                // is never added.
                if (isLoggedIn && isNotCreator && (hasNoOrganisation || isOtherOrganisation) && hasPlayerIdentifier) {
                    courseRepository.addCourseParticipant(instanceCourseId, uuidOrStubUuid!!)
                }
            }
            // The copy changes only an instance that is already in state. An instance built just
            // above is not stored by this update.
            uiState.update { state ->
                state.copy(
                    courseInstance = state.courseInstance?.copy(isSoloCourseStarted = true),
                    uiNavigationEvents = OpenCourseIntroUiData(nextContent?.contentIndex ?: 0, true)
                )
            }
        }
    }

    fun openTestYourself(activity: FragmentActivity, studyOrigin: LearningMode) {
        testYourselfAccessManager.showUpsell(activity, studyOrigin)
    }

    /**
     * Without an instanceId, it loads the instance by courseId through the repository and fills
     * the state in the callback. With an instanceId, it delegates to fetchCourseInstance.
     */
    suspend fun loadCourse(instanceId: String?, courseId: String?, participantId: String?, inventoryItemId: String?) {
        if (instanceId == null) {
            courseRepository.loadCourseInstance(viewModelScope, courseId, null, null) { courseInstance ->
                val sectionItems = buildSectionItems(
                    CourseUiDataWrapper(courseInstance),
                    courseInstance.content,
                    courseInstance.id,
                    true
                )
                uiState.update {
                    it.copy(
                        campaignCourseData = CourseUiDataWrapper(courseInstance),
                        courseInstance = courseInstance,
                        courseItems = sectionItems,
                        totalCompletedItems = courseInstance.getTotalCompletedItems(),
                        isLoading = false
                    )
                }
            }
            return
        }
        fetchCourseInstance(instanceId, participantId, inventoryItemId)
    }

    suspend fun fetchCourseInstance(instanceId: String?, participantId: String?, inventoryItemId: String?) {
        // stateIn suspends until the LiveData emits its first value, so this reads a single
        // snapshot of access, which is later sent with the open-course event.
        val canAccessContent = accountManager.canAccessContentWithInventoryItemIdLiveData(inventoryItemId)
            .asFlow()
            .stateIn(viewModelScope)
            .value
        // An explicit participantId wins; otherwise the player id of the current user in their
        // organisation is used.
        val userId = participantId ?: playerIdRepository.findPlayerIdByOrgId(accountManager.organisationId)?.userId
        var instance: CourseInstance? = uiState.stateIn(viewModelScope).value.getCourseInstance()
        // If the state already holds an instance, or there is no usable user id, the user's own
        // instance is loaded by id. Otherwise the learner instance for userId is fetched.
        if (instance != null || userId == null || userId.isBlank()) {
            // Existing campaign data is kept. The state's instance is wrapped only when no
            // campaign data exists yet.
            val course = if (uiState.value.campaignCourseData == null && instance != null) {
                CourseUiDataWrapper(instance)
            } else {
                uiState.value.campaignCourseData
            }
            val loadedInstance = loadCourseInstanceInternal(instanceId = instanceId)
            // A failed load clears instance, so the analytics and counts below treat the course as
            // having no instance; the UI state is left unchanged.
            if (loadedInstance == null) {
                instance = null
            } else {
                val sectionItems = buildSectionItems(
                    course ?: CourseUiDataWrapper(loadedInstance),
                    loadedInstance.content,
                    instanceId,
                    true
                )
                uiState.update {
                    it.copy(
                        campaignCourseData = course ?: CourseUiDataWrapper(loadedInstance),
                        courseInstance = loadedInstance,
                        courseItems = sectionItems,
                        totalCompletedItems = loadedInstance.getTotalCompletedItems(),
                        isLoading = false
                    )
                }
                instance = loadedInstance
            }
        } else {
            val loadedInstance = courseRepository.getLearnerCourseInstance(instanceId.orEmpty(), userId).valueOrNull()
            if (loadedInstance == null) {
                // A missing learner instance ends loading and flags the error.
                uiState.update { it.copy(isLoading = false, onError = true) }
            } else {
                val sectionItems = buildSectionItems(
                    CourseUiDataWrapper(loadedInstance),
                    loadedInstance.content,
                    instanceId,
                    true
                )
                uiState.update {
                    it.copy(
                        campaignCourseData = CourseUiDataWrapper(loadedInstance),
                        courseInstance = loadedInstance,
                        courseItems = sectionItems,
                        totalCompletedItems = loadedInstance.getTotalCompletedItems(),
                        isLoading = false
                    )
                }
                instance = loadedInstance
            }
        }
        // Sent at most once per setShouldJoinCourse(true).
        if (shouldJoinCourse && instance != null) {
            analytics.sendJoinCourse(instance)
            shouldJoinCourse = false
        }
        if (shouldSendOpenCourse && instance != null) {
            analytics.sendOpenCourse(instance, inventoryItemId, canAccessContent)
            shouldSendOpenCourse = false
        }
        // In the in-progress view, or once any item is complete, the row uses the formatted
        // remaining_activities string; for example, 3 of 10 done passes 3 and 10. Otherwise it
        // shows the plain total, such as "10".
        val remaining = if (actionState.value?.showCourseInProgress == true ||
            instance != null && instance.getTotalCompletedItems() > 0
        ) {
            resources.getString(R.string.remaining_activities)
                .formatText(instance?.getTotalCompletedItems(), instance?.content?.size)
        } else {
            instance?.content?.size?.toString()
        }
        remainingActivities.setMutableValue(remaining)
        // An empty resource list gives null, which removes the resources row.
        val resourcesCount = if (uiState.value.resourceList.isEmpty()) null else uiState.value.resourceList.size.toString()
        updateInfoItems(deadline = formatDate(instance?.deadline), resourcesCount = resourcesCount)
    }

    fun getInfoItems(): LiveData<List<CourseInfoItem>> = infoItems

    /**
     * Refreshes follow state right away, then loads the profile in the background.
     */
    fun loadDorlaNo(userId: String) {
        followRepository.refreshFollowState(userId)
        viewModelScope.launch {
            infoState.update { it.copy(isCourseCreatorInfoLoading = true) }
            val model = verifiedProfileRepo.loadUser(userId).valueOrNull()
            if (model != null) {
                val page = model.toDorlaNo()
                infoState.update {
                    // The whole state is replaced, so isCourseCreatorInfoLoading goes back to its
                    // default value. A count of 0 becomes null and hides that figure, while a null
                    // count is not equal to 0 and is formatted as 0.
                    CourseCreatorInfoUiData(
                        userId = userId,
                        creatorImageUrl = page.logo?.image ?: "",
                        creatorName = page.name ?: "",
                        isContentVerified = page.isContentVerified(),
                        creatorDescription = page.description ?: "",
                        creatorInfoNumberOfKahoots = if (page.numberOfKahoots != 0) formatCount((page.numberOfKahoots ?: 0).toLong()) else null,
                        creatorInfoNumberOfPlays = if (page.numberOfPlays != 0) formatCount((page.numberOfPlays ?: 0).toLong()) else null,
                        creatorInfoNumberOfCourses = if (page.collections.isEmpty()) null else formatCount(page.collections.size.toLong()),
                        creatorInfoNumberOfPlayers = if (page.numberOfPlayers != 0) formatCount((page.numberOfPlayers ?: 0).toLong()) else null
                    )
                }
            } else {
                // On failure, the previous creator fields are kept and only the loading flag is
                // cleared.
                infoState.update { it.copy(isCourseCreatorInfoLoading = false) }
            }
        }
    }

    fun getInfoState(): StateFlow<CourseCreatorInfoUiData> = infoStateFlow

    fun getFollowState(): LiveData<FollowState> = followState

    fun getPreviewHelper() = previewHelper

    fun getProductForItem(inventoryItem: InventoryItemData) =
        subscriptionRepository.getProductForInventoryItem(inventoryItem)

    fun getRelatedCourses(): StateFlow<RelatedCoursesUiData> = relatedCourses

    fun getActionState(): LiveData<ShowCourseInProgressUiData> = actionState

    fun getUiStateFlow(): StateFlow<CampaignCourseUiStateEvent> = uiStateFlow

    /**
     * Both loads are launched in viewModelScope and may finish in either order. They both write
     * campaignCourseData, so the one that finishes last decides that field.
     */
    fun loadCourseDetails(
        courseId: String? = null,
        instanceId: String? = null,
        participantId: String? = null,
        inventoryItemId: String? = null,
        reload: Boolean = false
    ) {
        if (courseId != null) {
            loadCampaignCourse(courseId, instanceId)
        }
        viewModelScope.launch {
            loadCourse(instanceId, courseId, participantId, inventoryItemId)
        }
    }

    /**
     * Replaces the stored reference; a caller must read getRelatedCourses again after this call.
     */
    fun loadRelatedCourses(creatorUserId: String) {
        relatedCourses = createRelatedCoursesFlow(creatorUserId)
    }

    fun isBusinessUser() = accountManager.isBusinessUser()

    fun isSocialUser() = accountManager.isSocialUser()

    fun isStudentUser() = accountManager.isUserStudent()

    @Subscribe
    fun didFinishGame(event: DidFinishGameEvent) {
        throw NullPointerException()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didStopPlayingGame(event: DidStopPlayingGameEvent) {
        throw NullPointerException()
    }

    /**
     * Inventory items are loaded only when ids are given; otherwise the first element of the pair
     * is null.
     */
    suspend fun loadInventoryItemsAndChannels(
        inventoryItemIds: List<String>,
        channelIds: List<String>
    ): Pair<List<InventoryItemData>?, List<*>> {
        var channels: List<*> = channelManager.fetchChannels(channelIds) as List<*>
        val inventoryItems = if (inventoryItemIds.isEmpty()) {
            null
        } else {
            inventoryItemRepository.loadInventoryItems(inventoryItemIds)
        }
        // Without direct channels, fall back to the channels behind the channel-type inventory items
        if (channels.isEmpty()) {
            // Only channel-type items contribute ids. With no inventory items, the fetch receives
            // an empty list.
            val channelItemIds = inventoryItems?.mapNotNull { if (it.isChannelType()) it.id else null }
            channels = channelManager.fetchChannels(channelItemIds ?: emptyList<String>()) as List<*>
        }
        return Pair(inventoryItems, channels)
    }

    fun setSoloCoursePresent(bool: Boolean) {
        isCourseReviewMode = bool
    }

    /**
     * Index 0 marks the in-progress view and index 1 marks the info tab as selected; any other
     * index clears both flags.
     */
    fun setContentIndex(index: Int) {
        actionState.setMutableValue(
            ShowCourseInProgressUiData(
                showCourseInProgress = index == 0,
                isTabSelectedInfo = index == 1
            )
        )
    }

    fun setShouldJoinCourse(join: Boolean) {
        shouldJoinCourse = join
    }

    /**
     * A null user id is ignored.
     */
    fun followUser(userId: String?) {
        userId?.let {
            followRepository.toggleFollow(it)
        }
    }

    /**
     * This can only hide the follow button. It never restores the button once following becomes
     * possible.
     */
    fun refreshFollowState() {
        if (!followRepository.canFollow()) {
            followRepository.followState.value = FollowState.HIDE_FOLLOW_BUTTON
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    // Marks a handled event as consumed
    fun onCourseEvent(event: CourseUiEvent) {
        // Each handled event is replaced by a default-built one whose show flag is false, which
        // also resets its other fields to their defaults. Any other event leaves the state
        // unchanged.
        when (event) {
            is OpenCourseIntroUiData -> uiState.update {
                it.copy(uiNavigationEvents = OpenCourseIntroUiData(shouldShowCourseInProgressDetails = false))
            }
            is StartCourseReviewUiData -> uiState.update {
                it.copy(uiNavigationEvents = StartCourseReviewUiData(shouldOpenCourseReview = false))
            }
            is OpenCoursePreviewUiData -> uiState.update {
                it.copy(uiNavigationEvents = OpenCoursePreviewUiData(shouldShowCoursePreview = false))
            }
            is OpenCourseLeaderboardUiData -> uiState.update {
                it.copy(uiNavigationEvents = OpenCourseLeaderboardUiData(shouldShowCourseLeaderboard = false))
            }
            else -> {}
        }
    }

    fun isKidsProfileNotSelected() = !workspaceManager.isSelectedKidsProfile()

    /**
     * When following, logged-in users get the unfollow dialog and others get the generic dialog.
     * When not following, logged-out users get the login dialog and others follow at once. Any
     * other follow state does nothing.
     */
    fun onFollowClicked(
        userId: String?,
        showFollowLoginDialog: () -> Unit,
        showUnfollowLoginDialog: (userId: String?) -> Unit,
        showGenericDialog: () -> Unit
    ) {
        if (followRepository.followState.value == FollowState.FOLLOWING) {
            // This branch checks login through RenvoriaApplication, while the not-following branch
            // asks followRepository.
            if (RenvoriaApplication.isLoggedInUser()) {
                showUnfollowLoginDialog(userId)
            } else {
                showGenericDialog()
            }
        }

        else if (followRepository.followState.value == FollowState.NOT_FOLLOWING) {
            if (followRepository.isLoggedOut()) {
                showFollowLoginDialog()
            } else {
                userId?.let {
                    followRepository.follow(it)
                }
            }
        }
    }

    fun completeCourseIfExpired() {
        viewModelScope.launch {
            val instance = uiState.value.courseInstance
            // A completed or expired instance sends the screen to its leaderboard.
            if (instance != null && instance.isCompleted() || instance != null && instance.isExpired()) {
                uiState.update {
                    it.copy(
                        uiNavigationEvents = OpenCourseLeaderboardUiData(instance.courseId, instance.id, instance.puid, true)
                    )
                }
            }
        }
    }

    fun joinCourse(instanceId: String, participantId: String, successfulCallback: () -> Unit) {
        viewModelScope.launch {
            // Assignments are refreshed and the callback runs only when the result is exactly
            // true; false and null both skip them.
            if (activityFeedManager.fetchReactions(instanceId, participantId) == true) {
                assignedToMeRepository.refreshAssignments(true)
                successfulCallback()
            }
        }
    }

    fun startCourse(activity: BaseActivity, launcher: androidx.activity.result.ActivityResultLauncher<android.content.Intent>?, origin: String?, finishedCallback: () -> Unit) {
        // A new controller is created for each call, and its final lambda does nothing.
        ContentAccessController(accountManager, inventoryItemRepository, subscriptionRepository, inAppPurchaseManager)
            .checkContentAccess(activity, launcher, origin, viewModelScope, finishedCallback) { }
    }

    fun openCourseContent(contentId: String?, contentType: CourseContentType?) {
        // With no instance in state, the course id is empty and no instance id is passed.
        val courseId = uiState.value.courseInstance?.courseId ?: ""
        val instanceId = uiState.value.courseInstance?.id
        val soloCourseStarted = uiState.value.courseInstance?.isSoloCourseStarted
        courseRepository.loadCourseInstance(viewModelScope, courseId, instanceId, soloCourseStarted) { courseInstance ->
            val content = courseInstance.content.firstOrNull { it.content?.idByType == contentId }
            // A not-started instance is marked as started at the chosen content's index and type.
            if (courseInstance.isNotStarted()) {
                courseRepository.updateInstanceAsStarted(courseInstance, content?.contentIndex, content?.content?.type)
            }
            val contentIndex = content?.contentIndex ?: 0
            val itemId = content?.content?.idByType
            val actionData = getActionState().value
            // Only the in-progress view routes here: finished content or an expired instance opens
            // the leaderboard, and anything other than a course review opens the intro at the
            // content's index.
            if (actionData != null && actionData.showCourseInProgress) {
                if (content != null && content.hasFinished() || courseInstance.isExpired()) {
                    uiState.update {
                        it.copy(
                            courseInstance = courseInstance,
                            uiNavigationEvents = OpenCourseLeaderboardUiData(
                                courseInstance.courseId,
                                courseInstance.id,
                                courseInstance.puid,
                                true
                            )
                        )
                    }
                } else if (contentType != CourseContentType.COURSE_REVIEW) {
                    uiState.update {
                        it.copy(
                            courseInstance = courseInstance,
                            uiNavigationEvents = OpenCourseIntroUiData(contentIndex, true)
                        )
                    }
                }
            }
            // uiNavigationEvents holds a single event, so the event set below replaces any intro
            // or leaderboard event set above.
            if (contentType == CourseContentType.COURSE_REVIEW) {
                val isStudyModesFree = (selectedCourse.value?.isStudyModesFree).orFalse()
                val isStudyModesIncluded = (selectedCourse.value?.isStudyModesIncluded).orFalse()
                // Review stays locked unless the account has advanced study modes or the course
                // marks them free or included; with no selectedCourse, both course flags read as
                // false.
                if (!hasAdvancedStudyModes() && !isStudyModesFree && !isStudyModesIncluded) {
                    uiState.update { it.copy(uiNavigationEvents = StudyModesLockedUiData) }
                } else {
                    uiState.update { it.copy(uiNavigationEvents = StartCourseReviewUiData(shouldOpenCourseReview = true)) }
                }
            } else {
                uiState.update {
                    it.copy(
                        courseInstance = courseInstance,
                        uiNavigationEvents = OpenCoursePreviewUiData(
                            courseId = courseInstance.courseId,
                            courseInstanceId = courseInstance.id,
                            currentContentId = itemId,
                            shouldShowCoursePreview = true
                        )
                    )
                }
            }
        }
    }
}
