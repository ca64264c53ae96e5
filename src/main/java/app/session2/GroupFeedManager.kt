/*
 * Keeps the group data the app shows: one paged list of group previews per membership kind, a flow
 * of active work challenges read from the local database, and registries of cached feed and
 * challenge items that are patched in place when reactions, comments, answers or course status
 * change. Login, logout and workspace switches arrive as EventBus events or LiveData changes and
 * clear the paged lists before reloading. The suspend fetch methods wrap each network call in
 * NetworkCaller.safeCall and turn the outcome into an ApiResult.
 */
package app.session2

import javax.inject.Singleton
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.events.DidLoginEvent
import no.ixbevan.renvoria.android.account.events.DidLogoutEvent
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import app.api.executeTask
import app.network.GroupApi
import no.ixbevan.renvoria.android.common.paging.PagedEntitiesResponseModel
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import app.activityfeed3.CourseInstanceInfo
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import app.data.entities.RenvoriaGameAdapter_Table
import no.ixbevan.renvoria.android.data.model.groups.GroupJoinStatus
import no.ixbevan.renvoria.android.data.model.groups.GroupMemberModel
import no.ixbevan.renvoria.android.data.model.groups.GroupMembership
import no.ixbevan.renvoria.android.data.model.groups.GroupPreviewModel
import no.ixbevan.renvoria.android.data.model.interactions.InteractionsObjectType
import no.ixbevan.renvoria.android.data.model.interactions.ReactionType
import no.ixbevan.renvoria.android.data.entities.StudyGroupMember
import app.group.access.GroupType
import no.ChallengeMapper
import no.toGroupPreview
import app.network.result.ApiResult
import app.network.result.NetworkCaller
import app.network.result.errorOrNull
import app.network.result.isSuccess
import app.network.result.valueOrNull
import app.paging2.EntitiesRepository
import app.paging2.EntityBuffer
import app.paging2.NetworkPageLoader
import app.paging2.SubRepositoryRegistry
import app.activityfeed3.ActivityFeedAttachment
import app.activityfeed3.ActivityFeedPostData
import app.badges.SerializedContentCategory
import app.challenge.GameInfo
import app.session2.CourseInstanceMapper
import game.state.AnswerSubmittedEvent
import game.state.DidFinishGameEvent
import app.action.GameHolder
import app.groups.model.GroupChallengeData
import app.groups.model.GroupPreviewData
import reactions3.ReactionsInfoData
import app.storage2.InteractionsRepository
import app.studygroups.mapper.toImageMetadata
import app.studygroups.mapper.toStudyGroupMember
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.SQLite
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Singleton
class GroupFeedManager @Inject internal constructor(
    private val groupsService: GroupApi,
    private val interactionsRepository: InteractionsRepository,
    private val accountManager: AccountManager,
    workspaceManager: RenvoriaWorkspaceManager,
) {
    /**
     * Builds one paged repository for every GroupMembership entry, each with a page size of 20.
     * Each loader closes over its own membership, so the NONE repository asks for organisation
     * groups and the others ask for the user's groups in that role. Every loaded model is tagged
     * with that membership as it is mapped to a preview.
     */
    private val membershipStates = GroupMembership.entries.associate { membership ->
        membership to EntitiesRepository(
            pageSize = 20,
            cache = EntityBuffer(),
            strategy = NetworkPageLoader(
                onLoadFromNetwork = { cursor, page ->
                    fetchMembershipPage(membership, cursor, page)
                },
                onMapModelToData = { model ->
                    (model as GroupPreviewModel).toGroupPreview(membership)
                },
            ),
        )
    }

    /**
     * Holds the active work challenges found by loadWorkChallenges. Login refills it and logout
     * sets it to an empty list.
     */
    private val stateFlow = MutableStateFlow(emptyList<RenvoriaGame>())
    private val derivedFlow = stateFlow.asStateFlow()
    /**
     * Each registry is used the same way. A predicate picks cached items, a replace operator
     * builds their new versions, and update is then called with the returned or given key.
     */
    private val pendingPostIds = SubRepositoryRegistry()
    private val pendingGroupIds = SubRepositoryRegistry()
    private val pendingCourseIds = SubRepositoryRegistry()
    private val pendingReactionIds = SubRepositoryRegistry()

    /**
     * The EventBus registration comes first so that login, logout and game events are delivered. A
     * workspace switch clears every membership list, and the last step starts the first load of
     * work challenges.
     */
    init {
        EventBus.getDefault().register(this)
        workspaceManager.workspaceSwitchLiveData.observeForever {
            clearAllMemberships()
        }
        reloadWorkChallenges()
    }

    /**
     * Returns one page of group previews for a membership. A missing organisation id (for NONE) or
     * a missing user uuid (for the others) yields an empty page with a null cursor and totalHits
     * 0, so paging stops with no network call.
     */
    private suspend fun fetchMembershipPage(
        membership: GroupMembership,
        cursor: String?,
        pageSize: Int,
    ): PagedEntitiesResponseModel<GroupPreviewModel> {
        if (membership == GroupMembership.NONE) {
            return accountManager.getOrganisationId()?.let { orgId ->
                groupsService.getOrganizationGroupsPreviews(orgId, cursor, pageSize)
            } ?: PagedEntitiesResponseModel(_entities = emptyList(), cursor = null, totalHits = 0)
        }

        // The organisation id may be null here. It is passed through as it is, whatever the uuid
        // check found.
        return accountManager.getUuid()?.let { uuid ->
            groupsService.getUserGroupsPreviews(uuid, accountManager.getOrganisationId(), membership, cursor, pageSize)
        } ?: PagedEntitiesResponseModel(_entities = emptyList(), cursor = null, totalHits = 0)
    }

    /**
     * Passing clearEntities = true makes each membership list drop its buffered pages before it
     * reloads. The three registries are then refreshed as well.
     */
    private fun clearAllMemberships() {
        // clearEntities drops buffered pages so stale groups from the previous account or workspace
        // are not shown while the refresh runs.
        membershipStates.values.forEach { it.refresh(clearEntities = true) }
        pendingPostIds.updateAll(refresh = true)
        pendingGroupIds.updateAll(refresh = true)
        pendingCourseIds.updateAll(refresh = true)
    }

    fun getMemberships(): Map<GroupMembership, EntitiesRepository> {
        return membershipStates
    }

    /**
     * Every reload of the work challenge list goes through executeTask rather than querying
     * inline.
     */
    private fun reloadWorkChallenges() {
        executeTask(::loadWorkChallenges)
    }

    /**
     * Selects games that have no study group, are of WORK type and are not deleted, and whose
     * endTime is either 0 or still in the future. The newest local modification comes first. For
     * example, a game with endTime 0 is kept, and one whose endTime has already passed is dropped.
     */
    private fun loadWorkChallenges() {
        val state = stateFlow

        val endTimeCondition = RenvoriaGameAdapter_Table.endTime
        val list = SQLite.select().from(RenvoriaGame::class.java)
            .where(RenvoriaGameAdapter_Table.studyGroupId.isNull())
            .and(RenvoriaGameAdapter_Table.seGroupType.eq(GroupType.WORK))
            .and(RenvoriaGameAdapter_Table.deleted.eq(false))
            .and(
                OperatorGroup.clause()
                    .and(endTimeCondition.eq(0L))
                    .or(endTimeCondition.greaterThan(System.currentTimeMillis())),
            )
            .orderBy(RenvoriaGameAdapter_Table.localModifiedTime, false)
            .queryList()

        state.value = list
    }

    /**
     * Finds cached GroupChallengeData items whose id equals the game's challengeId and replaces
     * each one with a copy carrying the owner's answer count. It then pushes an update for every
     * key collectMatching returned.
     */
    private fun clearGameEntries(game: RenvoriaGame) {
        val pending = pendingCourseIds.collectMatching(
            predicate = { it is GroupChallengeData && it.matchesGameAnswer(game) },
            replaceOperator = { (it as GroupChallengeData).countGameAnswers(game) },
        )
        pending.forEach { pendingCourseIds.update(it) }
    }

    /**
     * Does the same as clearGameEntries for feed posts with a challenge attachment. Their
     * challenge copy gets processedItemsCount set to the owner's answer count.
     */
    private fun clearGameFeedEntries(game: RenvoriaGame) {
        val pending = pendingPostIds.collectMatching(
            predicate = { it is ActivityFeedPostData && it.matchesGameChallenge(game) },
            replaceOperator = { (it as ActivityFeedPostData).attachChallengeAnswers(game) },
        )
        pending.forEach { pendingPostIds.update(it) }
    }

    /**
     * A post without a challenge attachment yields null here. handleEvent only calls this when
     * challengeId is non-null, so such posts never match.
     */
    private fun ActivityFeedPostData.matchesGameChallenge(game: RenvoriaGame) =
        (attachment as? ActivityFeedAttachment.ChallengeAttachment)?.challenge?.id == game.challengeId

    /**
     * The cast relies on matchesGameChallenge having already picked a challenge attachment. The
     * answer count is 0 when the game has no owner or the owner has no answers, and 3 when the
     * owner holds three answers.
     */
    private fun ActivityFeedPostData.attachChallengeAnswers(game: RenvoriaGame): ActivityFeedPostData {
        val attachment = attachment as ActivityFeedAttachment.ChallengeAttachment
        val challenge = attachment.challenge
        val answerCount = game.owner?.answers?.size ?: 0
        return copy(
            attachment = ActivityFeedAttachment.ChallengeAttachment(
                challenge.copy(processedItemsCount = answerCount),
            ),
        )
    }

    private fun GroupChallengeData.matchesGameAnswer(game: RenvoriaGame) =
        id == game.challengeId

    private fun GroupChallengeData.countGameAnswers(game: RenvoriaGame): GroupChallengeData {
        val answerCount = game.owner?.answers?.size ?: 0
        return copy(processedItemsCount = answerCount)
    }

    /**
     * Updates every cached feed post whose course instance attachment has the same id as
     * courseInstance. Each such post gets a copy with the course's current participation status,
     * and an update is pushed for every returned key.
     */
    fun removeCourseEntries(courseInstance: CourseInstance) {
        val pending = pendingPostIds.collectMatching(
            predicate = { item ->
                ((item as? ActivityFeedPostData)?.attachment as? ActivityFeedAttachment.CourseInstanceAttachment)
                    ?.courseInstanceInfo?.id == courseInstance.id
            },
            replaceOperator = { item -> (item as ActivityFeedPostData).attachCourseInstance(courseInstance) },
        )
        pending.forEach { pendingPostIds.update(it) }
    }

    /**
     * Only participationStatus changes. The rest of the existing courseInstanceInfo and the
     * attachment are kept through copy.
     */
    private fun ActivityFeedPostData.attachCourseInstance(courseInstance: CourseInstance): ActivityFeedPostData {
        val attachment = attachment as ActivityFeedAttachment.CourseInstanceAttachment
        val previousInfo = (this.attachment as ActivityFeedAttachment.CourseInstanceAttachment).courseInstanceInfo
        return copy(
            attachment = attachment.copy(
                courseInstanceInfo = previousInfo.copy(
                    participationStatus = courseInstance.getParticipationStatusEnum(),
                ),
            ),
        )
    }

    /**
     * Toggles a reaction optimistically. The cached post is changed first, the server is called,
     * and the post is then set to the server's reactions, or back to the original reactions if the
     * server returned null. It returns true when no cached post needed a change, and otherwise
     * whether the server call succeeded.
     */
    suspend fun setReaction(
        postId: String,
        interactionId: String,
        type: ReactionType,
        enabled: Boolean,
    ): Boolean {
        // Assigned inside the first replace operator. It is read in the rollback only after that
        // first hasMatching reported a match.
        lateinit var originalReactionsInfoData: ReactionsInfoData

        val hasPending = pendingPostIds.hasMatching(
            key = postId,
            predicate = { it is ActivityFeedPostData && it.matchesReaction(type, interactionId, enabled) },
            replaceOperator = { item ->
                item as ActivityFeedPostData
                originalReactionsInfoData = item.reactionsInfo
                item.copy(
                    reactionsInfo = ReactionsInfoData.withReactionToggled(
                        item.reactionsInfo,
                        type,
                        enabled,
                    ),
                )
            },
        )
        // No match means the post is not cached under this key or is already in the requested
        // state. In that case nothing is sent to the server.
        if (!hasPending) return true
        pendingPostIds.update(postId)

        val serverReactionsInfo = interactionsRepository.changeReaction(
            objectId = interactionId,
            objectType = InteractionsObjectType.POST,
            reactionType = type,
            set = enabled,
        )
        // The second match checks only the post id. This way the server result or the rollback is
        // applied whatever reaction state the post is in now.
        if (pendingPostIds.hasMatching(
                key = postId,
                predicate = { it is ActivityFeedPostData && it.matchesPostIdOnly(interactionId) },
                replaceOperator = {
                    (it as ActivityFeedPostData).copy(reactionsInfo = serverReactionsInfo ?: originalReactionsInfoData)
                },
            )
        ) {
            pendingPostIds.update(postId)
        }

        return serverReactionsInfo != null
    }

    /**
     * Matches when the id equals interactionId and the reaction's presence differs from enabled.
     * With enabled true and the type absent, it matches. With enabled true and the type already
     * present, it does not.
     */
    private fun ActivityFeedPostData.matchesReaction(
        type: ReactionType,
        interactionId: String,
        enabled: Boolean,
    ): Boolean {
        val userReactions = reactionsInfo.userReactions
        val hasReaction = userReactions.contains(type)
        return id == interactionId &&
            ((!enabled && hasReaction) || (enabled && !hasReaction))
    }

    private fun ActivityFeedPostData.matchesPostIdOnly(postId: String) =
        id == postId

    /**
     * Posts a comment on the post. Only on success is the cached post with id postId, stored under
     * targetId, given commentsCount = currentReactionCount + 1, so 4 becomes 5. It returns true on
     * success even if no cached post matched.
     */
    suspend fun addReaction(
        postId: String,
        message: String,
        targetId: String,
        currentReactionCount: Int,
    ): Boolean {
        val comment = interactionsRepository.postComment(
            objectId = postId,
            objectType = InteractionsObjectType.POST,
            content = message,
        )
        if (comment != null) {
            if (pendingPostIds.hasMatching(
                    key = targetId,
                    predicate = { it is ActivityFeedPostData && it.matchesPostIdFilter(postId) },
                    replaceOperator = { (it as ActivityFeedPostData).incrementReplies(currentReactionCount) },
                )
            ) {
                pendingPostIds.update(targetId)
            }
            return true
        }
        return false
    }

    private fun ActivityFeedPostData.matchesPostIdFilter(postId: String) =
        id == postId

    private fun ActivityFeedPostData.incrementReplies(currentReactionCount: Int): ActivityFeedPostData {
        return copy(commentsCount = currentReactionCount + 1)
    }

    /**
     * Deletes the comment identified by interactionId. On success, the cached post with id postId,
     * stored under commentId, gets commentsCount = currentReactionCount - 1, so 5 becomes 4. There
     * is no lower bound, so 0 becomes -1.
     */
    suspend fun deleteReaction(
        postId: String,
        interactionId: String,
        commentId: String,
        currentReactionCount: Int,
    ): Boolean {
        val removed = interactionsRepository.deleteComment(interactionId)
        if (removed) {
            if (pendingPostIds.hasMatching(
                    key = commentId,
                    predicate = { it is ActivityFeedPostData && it.matchesPostId(postId) },
                    replaceOperator = { (it as ActivityFeedPostData).decrementReplies(currentReactionCount) },
                )
            ) {
                pendingPostIds.update(commentId)
            }
            return true
        }
        return false
    }

    private fun ActivityFeedPostData.matchesPostId(postId: String) =
        id == postId

    private fun ActivityFeedPostData.decrementReplies(currentReactionCount: Int): ActivityFeedPostData {
        return copy(commentsCount = currentReactionCount - 1)
    }

    /**
     * Loads the first page of TRAINING courses for the group, since the cursor is null. An empty
     * string is used as the user id when no uuid is available.
     */
    suspend fun fetchFeedPosts(groupId: String, limit: Int): ApiResult<PagedContentPreviewInfo<CourseInstanceInfo>> {
        return fetchPagedEntities(
            fetch = {
                groupsService.getGroupCourses(groupId, accountManager.getUuid().orEmpty(), null, limit, SerializedContentCategory.TRAINING)
            },
            mapper = { course -> CourseInstanceMapper.toCourseInstance(course) },
        )
    }

    /**
     * Loads the first page of the group's challenges and maps each preview's challenge to a
     * GroupChallengeData.
     */
    suspend fun fetchChallenges(groupId: String, limit: Int): ApiResult<PagedContentPreviewInfo<GroupChallengeData>> {
        return fetchPagedEntities(
            fetch = {
                groupsService.getGroupChallenges(groupId, null, limit)
            },
            mapper = { preview -> ChallengeMapper.toChallengeItem(preview.challenge) },
        )
    }

    /**
     * Returns null on any failure that safeCall reports, as well as when the call succeeds but
     * gives no value.
     */
    suspend fun fetchOrganisationId(groupId: String): String? {
        return NetworkCaller.safeCall {
            groupsService.getGroup(groupId).organisationId
        }.valueOrNull()
    }

    /**
     * Does the same as fetchFeedPosts but for the STORY content category.
     */
    suspend fun fetchStoryPosts(groupId: String, limit: Int): ApiResult<PagedContentPreviewInfo<CourseInstanceInfo>> {
        return fetchPagedEntities(
            fetch = {
                groupsService.getGroupCourses(groupId, accountManager.getUuid().orEmpty(), null, limit, SerializedContentCategory.STORY)
            },
            mapper = { course -> CourseInstanceMapper.toCourseInstance(course) },
        )
    }

    /**
     * Shared by the three content fetchers. A failed call returns its error unchanged. On success,
     * null entities are dropped before mapping, so entities [a, null, b] become two items.
     * totalCount is the response's totalHits, or null when the response itself is null.
     */
    private suspend fun <T : Any, R> fetchPagedEntities(
        fetch: suspend () -> PagedEntitiesResponseModel<T?>,
        mapper: suspend (T) -> R,
    ): ApiResult<PagedContentPreviewInfo<R>> {
        val result = NetworkCaller.safeCall { fetch() }
        if (!result.isSuccess()) {
            return ApiResult.Error(result.errorOrNull())
        }
        val response = result.valueOrNull()
        val items = response?.getEntities()?.filterNotNull()?.map { mapper(it) }.orEmpty()
        return ApiResult.Success(
            PagedContentPreviewInfo(
                items = items,
                totalCount = response?.totalHits,
            ),
        )
    }

    /**
     * Fetches one page of members whose status is JOINED, starting after nextId. Null entries are
     * skipped and the rest are mapped to StudyGroupMember.
     */
    suspend fun joinGroup(groupId: String, limit: Int, nextId: String?): ApiResult<List<StudyGroupMember>> {
        val result = NetworkCaller.safeCall {
            groupsService.getMembers(groupId, limit, GroupJoinStatus.JOINED, nextId)
        }
        return if (result.isSuccess()) {
            val response = result.valueOrNull()
            val members: List<StudyGroupMember> = response?.getEntities()
                ?.filterNotNull()
                ?.map { it.toStudyGroupMember() }
                .orEmpty()
            ApiResult.Success(members)
        } else {
            ApiResult.Error(result.errorOrNull())
        }
    }

    /**
     * Sends a join request for the current user and reports success only when the response
     * contains an entry with the same user, group and organisation whose status is JOINED. It
     * returns false when there is no uuid, the call fails or the status differs.
     */
    suspend fun refreshMembership(groupId: String): Boolean {
        val userId = accountManager.getUuid() ?: return false
        val membership = GroupMemberModel(
            userId = userId,
            groupId = groupId,
            organisationId = accountManager.getOrganisationId(),
            status = null,
        )
        val response = NetworkCaller.safeCall {
            groupsService.joinGroup(groupId, listOf(membership))
        }
        // The organisation ids are compared as they are, so two nulls count as equal.
        val joinedMember = response.valueOrNull()?.find {
            it.userId == membership.userId &&
                it.groupId == membership.groupId &&
                it.organisationId == membership.organisationId
        }

        if (joinedMember?.status == GroupJoinStatus.JOINED) {
            // Patches the group's preview in the NONE list. The user's avatar is added when it
            // maps to image metadata, the member count goes up by one and the membership becomes
            // MEMBER. The list is only refreshed when a preview was actually replaced.
            if (membershipStates[GroupMembership.NONE]?.replaceItems(
                    predicate = { (it as GroupPreviewData).id == membership.groupId },
                    replaceOperator = { preview ->
                        preview as GroupPreviewData
                        val avatars = preview.avatars.toMutableList()
                        accountManager.getUserOrStubAccount().avatar.toImageMetadata()
                            ?.let { avatars.add(it) }
                        preview.copy(
                            avatars = avatars,
                            countMembers = preview.countMembers + 1,
                            membership = GroupMembership.MEMBER,
                        )
                    },
                ) == true
            ) {
                membershipStates[GroupMembership.NONE]?.refresh()
            }

            // The ADMIN and MEMBER lists are cleared and reloaded because the joined group now
            // belongs in the user's own group lists.
            membershipStates[GroupMembership.ADMIN]?.refresh(clearEntities = true)
            membershipStates[GroupMembership.MEMBER]?.refresh(clearEntities = true)
            return true
        }

        return false
    }

    /**
     * Reloads the work challenge list only for games that have a host organisation and are of WORK
     * type. Events without a game are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didAddChallengeEvent(event: GameInfo) {
        event.game?.let { game ->
            if (game.hostOrganisationId != null && game.groupType == GroupType.WORK) {
                reloadWorkChallenges()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didFinishChallenge(event: DidFinishGameEvent) {
        throw NullPointerException()
    }

    /**
     * Applies the same filter as didAddChallengeEvent, but to updated games.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didUpdateChallenge(event: GameHolder) {
        val game = event.game
        if (game.hostOrganisationId != null && game.groupType == GroupType.WORK) {
            reloadWorkChallenges()
        }
    }

    /**
     * Only challenge games with a non-null challengeId update the answer counts. The counts change
     * both in feed posts and in group challenge lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: AnswerSubmittedEvent) {
        val game = event.game
        if (game != null && game.isChallenge && event.game.challengeId != null) {
            clearGameFeedEntries(event.game)
            clearGameEntries(event.game)
        }
    }

    /**
     * Drops data from any earlier account before reloading the lists and the work challenges.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: DidLoginEvent) {
        clearAllMemberships()
        reloadWorkChallenges()
    }

    /**
     * Empties the work challenge flow directly instead of querying again, so no games from the old
     * account remain visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogout(event: DidLogoutEvent) {
        clearAllMemberships()
        stateFlow.value = emptyList()
    }

    companion object
}
