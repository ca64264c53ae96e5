/*
 * Keeps a database-backed copy of the user's study and work groups and their group games, and
 * exposes it through LiveData. Network loads go through RequestChain with authentication. Results
 * are merged with stored leaderboard and member data, saved on a background task, and then the
 * whole non-deleted group table is reread into groupsLiveData, from which every filtered view is
 * derived. Background steps hand their callbacks back to the main thread through a main-looper
 * Handler. EventBus events for login, logout, profile updates and challenge changes start these
 * reloads, so the instance must exist before those events are posted.
 */
package studygroup3

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.network2.RenvoriaApi
import auth.AccountAuthenticator
import app.challenge.ChallengeManager
import challenge.DidAddChallengeEvent
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import challenge.ChallengeUpdatedEvent
import game.state.DidFinishGameEvent
import app.group.access.GroupMemberStatus
import app.group.access.GroupType
import app.group.access.WorkGroupType
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.studygroups.mapper.toDto
import app.studygroups.mapper.toStudyGroup
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.events.DidLoginEvent
import no.ixbevan.renvoria.android.account.events.DidLogoutEvent
import no.ixbevan.renvoria.android.account.events.DidUpdateGroups
import no.ixbevan.renvoria.android.account.events.DidUpdateProfileData
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.PagedLoader
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.entities.RenvoriaGameAdapter
import no.ixbevan.renvoria.android.data.entities.StudyGroup
import no.ixbevan.renvoria.android.data.entities.StudyGroupAdapter
import no.ixbevan.renvoria.android.data.entities.StudyGroupLeaderboard
import no.ixbevan.renvoria.android.restapi.models.ChallengeModel
import no.ixbevan.renvoria.android.restapi.models.ChallengeOptionsModel
import no.ixbevan.renvoria.android.restapi.models.ChallengePayloadListModel
import no.ixbevan.renvoria.android.restapi.models.ChallengePayloadModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaFolderModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import state.GroupListState
import state.StudyGroupResult
import app.api.executeTask
import app.api.RequestChain
import app.api.transform

class StudyGroupManager(
    private val renvoriaService: RenvoriaApi,
    private val accountManager: AccountManager,
    private val authenticationManager: AccountAuthenticator,
    private val challengeManager: ChallengeManager
) {

    /**
     * Both group loaders share this flag. Each sets it when its request starts and clears it when
     * its request returns, so with two loads in flight the first reply clears it.
     * getGroupsLiveData reads it to choose Loading over Empty.
     */
    private var isLoading = false
    /**
     * Holds the last list read by loadJoinedGroupsFromDb. refreshJoinedGroupsIfLoggedIn checks it
     * to decide whether to refresh challenges.
     */
    private var groups: List<StudyGroup> = emptyList()
    /**
     * getGroupsLiveData and getGroupLiveData both derive from this. It is only ever posted the
     * full non-deleted group table or an empty list.
     */
    private var groupsLiveData = MutableLiveData<List<StudyGroup>>()
    /**
     * loadGamesAsync fills this with the sorted, non-deleted games that carry a study group id.
     */
    private var gamesLiveData = MutableLiveData<List<RenvoriaGame>>()
    private val joiningGroups = LinkedHashMap<String, Boolean>()
    /**
     * loadLeaderboardAsync fills this with every stored leaderboard row.
     */
    private var leaderboardLiveData = MutableLiveData<List<StudyGroupLeaderboard>>()

    // Pagers
    private val studyGroupPager = PagedLoader(10)
    /**
     * Holds the cursor for organisation group pages. It is kept apart from studyGroupPager so the
     * two listings page independently.
     */
    private val organisationGroupPager = PagedLoader(10)
    /**
     * getGroupLiveData updates this with the loaded member count, and the result decides the flag
     * on a loaded group result.
     */
    private val memberPager = PagedLoader(10)
    private val guestPager = PagedLoader(10)
    /**
     * Supplies the cursor and page size for the active-challenge request in loadChallenges.
     */
    private val challengePager = PagedLoader(10)

    // State tracking
    private val pendingRequests = LinkedHashMap<String, Long>()
    /**
     * fetchJoinedGroup sets an entry to true while it loads that group, and back to false once the
     * group is saved or the request fails.
     */
    private var loadingByGroupId: MutableMap<String, Boolean> = LinkedHashMap()
    private var groupCallbacks: MutableMap<String, (StudyGroup) -> Unit> = LinkedHashMap()
    private var groupFlags: MutableMap<String, Boolean> = LinkedHashMap()

    init {
        // Injection runs before EventBus registration, so the injected members are set before any
        // subscribed handler can run.
        RenvoriaApplication.getAppComponent(RenvoriaApplication.getAppContext()).inject(this)
        EventBus.getDefault().register(this)
    }

    /**
     * Starts the game update as its own task without waiting for it. It then deletes every stored
     * group row and posts the callback to the main thread.
     */
    private fun clearLocalDataAsync(callback: () -> Unit) {
        executeTask {
            deleteStudyGroupGamesAsync()
            SQLite.delete().from(StudyGroup::class.java).execute()
            Handler(Looper.getMainLooper()).post { callback() }
        }
    }

    fun getGroupsLiveData(
        type: GroupType,
        includeOnlyJoined: Boolean = true,
        onlyOwnOrganisation: Boolean = false
    ): MutableLiveData<GroupListState> {
        // The filter runs again on every change to groupsLiveData, and the returned LiveData
        // carries a GroupListState instead of the raw list.
        return groupsLiveData.transform { list ->
            var filtered = list.orEmpty().filter { it.groupType == type }
            if (type == GroupType.WORK) {
                // Work groups with no workGroupType count as STANDARD. Only standard groups whose
                // current member can view content are kept, so a group with no currentMember is
                // dropped.
                filtered = filtered
                    .filter { (it.workGroupType ?: WorkGroupType.STANDARD) == WorkGroupType.STANDARD }
                    .filter { it.currentMember?.canViewContent() == true }
            }
            if (onlyOwnOrganisation) {
                // The organisation id is read again on each emission, so a changed organisation
                // takes effect at the next list change.
                filtered = filtered.filter { it.organisationId == accountManager.getOrganisationId() }
            }
            if (includeOnlyJoined) {
                // Groups with a pending invitation count as joined, so invited groups appear in
                // this list.
                filtered = filtered.filter { it.userIsMember() || it.currentMember?.isInvitationPending() == true }
            }
            val sorted = filtered.sortedBy { it.createdTimestamp }
            // Any remaining group gives Loaded, with the study pager's finished flag. No groups
            // while a load is running gives Loading, and no groups otherwise gives Empty. Example:
            // a fresh login with no stored groups emits Loading, then Empty if the reread after
            // the reply holds no matching group.
            if (sorted.isNotEmpty()) {
                GroupListState.Loaded(sorted, studyGroupPager.isFinished())
            } else if (sorted.isEmpty() && isLoading) {
                GroupListState.Loading
            } else {
                GroupListState.Empty
            }
        }
    }

    // Marks every game that belongs to a study group as deleted
    private fun deleteStudyGroupGamesAsync(callback: () -> Unit = {}) {
        // This is a soft delete. Rows stay with deleted set to true, loadGamesAsync skips them,
        // and clearExpiredGamesAsync removes them once their end time is past its cutoff.
        executeTask {
            SQLite.update(RenvoriaGame::class.java)
                .set(RenvoriaGameAdapter.deletedProperty.eq(true))
                .where(RenvoriaGameAdapter.studyGroupIdProperty.isNotNull())
                .execute()
            Handler(Looper.getMainLooper()).post { callback() }
        }
    }

    /**
     * Marks every stored group of one type as deleted. Rows with a nonzero localTimestamp are left
     * alone, and createStudyGroup sets that timestamp on groups it creates.
     */
    private fun markGroupsDeletedAsync(type: GroupType, callback: () -> Unit) {
        executeTask {
            SQLite.update(StudyGroup::class.java)
                .set(StudyGroupAdapter.deletedProperty.eq(true))
                .where(StudyGroupAdapter.localTimestampProperty.eq(0L))
                .and(StudyGroupAdapter.groupTypeProperty.eq(type))
                .execute()
            Handler(Looper.getMainLooper()).post { callback() }
        }
    }

    /**
     * Fetches one page of active challenges for the user uuid. A null body calls neither callback.
     */
    private fun loadChallenges(
        uuid: String,
        successCallback: (ChallengePayloadListModel) -> Unit = {},
        errorCallback: (Int) -> Unit = {}
    ) {
        RequestChain.create(
            renvoriaService.getActiveStudyGroupChallenges(uuid, challengePager.cursor(), challengePager.pageSize())
        ).withAuthentication(authenticationManager)
            .onSuccess { model ->
                if (model != null) {
                    successCallback(model)
                }
            }
            .onError { error ->
                errorCallback(error.statusCode)
            }
            .execute()
    }

    private fun loadGroupWithFolders(
        groupId: String,
        memberStatus: GroupMemberStatus,
        successCallback: (StudyGroup, List<RenvoriaFolderModel>) -> Unit,
        errorCallback: (Int) -> Unit
    ) {
        // memberStatus.value selects the membership the group is requested with.
        RequestChain.create(renvoriaService.getStudyGroup(groupId, memberStatus.value))
            .withAuthentication(authenticationManager)
            .onSuccess { dto ->
                val group = if (dto != null) dto.toStudyGroup() else null
                // Both the body and its mapped group must be present. Otherwise errorCallback gets
                // 0, the code used in this class for an empty reply.
                if (dto != null && group != null) {
                    // A null folder list becomes an empty list, so the folder sync in
                    // fetchJoinedGroup always receives a list.
                    successCallback(group, dto.folders ?: emptyList())
                } else {
                    errorCallback(0)
                }
            }
            .onError { error ->
                errorCallback(error.statusCode)
            }
            .execute()
    }

    /**
     * Refreshes joined study groups without resetting the pager. Once they are saved and reread,
     * it refreshes challenges if the cache holds any group, of any type.
     */
    private fun refreshJoinedGroupsIfLoggedIn() {
        if (accountManager.isUserLoggedIn()) {
            fetchJoinedGroups(false, GroupType.STUDY, {
                if (groups.isNotEmpty()) {
                    refreshChallenges()
                }
            })
        }
    }

    /**
     * Loads one page of the user's groups with the given membership, starting from
     * studyGroupPager's cursor.
     */
    private fun loadGroupsOfType(
        type: GroupType,
        memberStatus: GroupMemberStatus,
        successCallback: (List<StudyGroup>, String?, Int?) -> Unit,
        errorCallback: (Int) -> Unit
    ) {
        isLoading = true
        RequestChain.create(
            renvoriaService.getUserStudyGroups(
                accountManager.getUuid(),
                type.value,
                memberStatus.value,
                studyGroupPager.cursor(),
                studyGroupPager.pageSize()
            )
        ).withAuthentication(authenticationManager)
            .onSuccess { wrapper ->
                isLoading = false
                // Entities of another type are dropped on the client. A null wrapper or entity
                // list gives an empty list, which is still passed on along with the null cursor
                // and total.
                val result = wrapper?.entities?.map { it.toStudyGroup() }?.filter { it.groupType == type }
                    ?: emptyList()
                successCallback(result, wrapper?.cursor, wrapper?.totalHits)
            }
            .onError { error ->
                isLoading = false
                errorCallback(error.statusCode)
            }
            .execute()
    }

    private fun loadOrganisationGroups(
        type: GroupType,
        successCallback: (List<StudyGroup>, String?, Int?) -> Unit,
        errorCallback: (Int) -> Unit
    ) {
        isLoading = true
        // Pages through organisationGroupPager with the user's organisation id.
        RequestChain.create(
            renvoriaService.getOrganisationGroups(
                accountManager.getOrganisationId() ?: "",
                type.value,
                organisationGroupPager.cursor(),
                organisationGroupPager.pageSize()
            )
        ).withAuthentication(authenticationManager)
            .onSuccess { wrapper ->
                isLoading = false
                val result = wrapper?.entities?.map { it.toStudyGroup() }?.filter { it.groupType == type }
                    ?: emptyList()
                successCallback(result, wrapper?.cursor, wrapper?.totalHits)
            }
            .onError { error ->
                isLoading = false
                errorCallback(error.statusCode)
            }
            .execute()
    }

    // Keeps locally stored leaderboard timestamps, code and member data the server response lacks
    private fun mergeLeaderboardState(group: StudyGroup) {
        // Looks up the stored row with the same id. The result is null for a group that has never
        // been saved.
        val existing: StudyGroup? = SQLite.select().from(StudyGroup::class.java)
            .where(StudyGroupAdapter.idProperty.eq(group.id)).querySingle()
        // A zero timestamp is treated as unset. Example: a new group gets
        // lastTimeLeaderboardWasSeen set to now and lastTimeLeaderboardWasUpdated set to 0, while
        // a stored group takes both stored values.
        if (group.lastTimeLeaderboardWasSeen == 0L || group.lastTimeLeaderboardWasUpdated == 0L) {
            if (group.lastTimeLeaderboardWasSeen == 0L) {
                group.lastTimeLeaderboardWasSeen = existing?.lastTimeLeaderboardWasSeen ?: System.currentTimeMillis()
            }
            if (group.lastTimeLeaderboardWasUpdated == 0L) {
                group.lastTimeLeaderboardWasUpdated = existing?.lastTimeLeaderboardWasUpdated ?: 0L
            }
        }
        // A null code takes the stored code, and stays null if there is none.
        if (group.code == null) {
            group.code = existing?.code
        }
        // When the reply's member has no id, memberId and joinPending are copied from the stored
        // member, with joinPending falling back to false. If currentMember is null, apply is
        // skipped and it stays null.
        if (group.currentMember?.memberId == null) {
            group.currentMember = group.currentMember?.apply {
                memberId = existing?.currentMember?.memberId
                joinPending = existing?.currentMember?.joinPending ?: false
            }
        }
    }

    private fun refreshChallenges() {
        val uuid = accountManager.getUuid()
        if (uuid != null) {
            loadChallenges(uuid, { model ->
                if (!model.challenges.isNullOrEmpty()) {
                    // Only a non-empty challenge list is imported. The import callback rereads the
                    // games, and that in turn rereads the groups.
                    challengeManager.importChallenges(model.challenges, 0) { loadGamesAsync() }
                }
            })
        }
    }

    private fun saveGroupsAsync(groups: List<StudyGroup>, onSave: () -> Unit) {
        executeTask {
            saveGroupsLocally(groups, onSave)
        }
    }

    private fun saveGroupsLocally(groups: List<StudyGroup>, onSave: () -> Unit) {
        // The merge must come before saveAll, because it reads the stored rows that saveAll
        // overwrites.
        groups.forEach { mergeLeaderboardState(it) }
        FlowManager.getModelAdapter(StudyGroup::class.java).saveAll(groups)
        Handler(Looper.getMainLooper()).post { onSave() }
    }

    /**
     * Only a group that already has a row is merged, and a new group is saved as received.
     * onComplete gets the same instance after the merge, on the main thread.
     */
    private fun saveGroupAsync(group: StudyGroup, onComplete: (StudyGroup) -> Unit) {
        executeTask {
            if (group.exists()) {
                mergeLeaderboardState(group)
            }
            group.save()
            Handler(Looper.getMainLooper()).post { onComplete(group) }
        }
    }

    /**
     * Rereads the groups on a background task, then runs action on the main thread.
     */
    private fun refreshAfterSave(action: () -> Unit = {}) {
        executeTask {
            loadJoinedGroupsFromDb(action)
        }
    }

    /**
     * Reads every non-deleted group of any type. Rows are ordered newest update first, with the
     * newer local timestamp as the tie-break, and the result replaces both the cache and the
     * LiveData.
     */
    private fun loadJoinedGroupsFromDb(action: () -> Unit) {
        val dbList = SQLite.select().from(StudyGroup::class.java)
            .where(StudyGroupAdapter.deletedProperty.eq(false))
            .orderBy(StudyGroupAdapter.updatedTimestampProperty, false)
            .orderBy(StudyGroupAdapter.localTimestampProperty, false)
            .queryList()
        if (dbList.isEmpty()) {
            groups = emptyList()
            groupsLiveData.postValue(emptyList())
        } else {
            groups = dbList
            groupsLiveData.postValue(dbList)
        }
        // Posted on every reread, even when nothing changed.
        EventBus.getDefault().post(DidUpdateGroups())
        Handler(Looper.getMainLooper()).post { action() }
    }

    private fun loadGamesAsync(callback: () -> Unit = {}) {
        executeTask {
            val list = SQLite.select().from(RenvoriaGame::class.java)
                .where(RenvoriaGameAdapter.studyGroupIdProperty.isNotNull())
                .and(RenvoriaGameAdapter.deletedProperty.eq(false))
                .orderBy(RenvoriaGameAdapter.endTimeProperty, false)
                .queryList()

            // These are three stable sorts, so the last one is the primary key. Unexpired games
            // come first, then the newest start time, then unfinished games before finished or
            // answered ones, with the query's end-time order as the final tie-break. Example: an
            // expired game that started today sorts after an unexpired game from last week.
            list.sortBy { it.isUserInFinished(accountManager.getUuidOrStubUuid()) || it.isFinishedOrAnswered() }
            list.sortByDescending { it.getStartTime() }
            list.sortBy { it.isExpired() }

            gamesLiveData.postValue(list)
            // The groups are reread after the games are posted, and callback runs only after that
            // reread.
            refreshAfterSave(callback)
        }
    }

    private fun loadLeaderboardAsync(callback: () -> Unit = {}) {
        executeTask {
            // Loads every leaderboard row, with no group filter.
            val list = SQLite.select().from(StudyGroupLeaderboard::class.java).queryList()
            leaderboardLiveData.postValue(list)
            Handler(Looper.getMainLooper()).post { callback() }
        }
    }

    private fun clearExpiredGamesAsync(callback: () -> Unit) {
        // Only games already marked deleted are removed. Games not yet marked are kept whatever
        // their age.
        executeTask {
            // Deleted games older than 30 days
            SQLite.delete(RenvoriaGame::class.java)
                .where(RenvoriaGameAdapter.deletedProperty.eq(true))
                .and(RenvoriaGameAdapter.endTimeProperty.lessThan(System.currentTimeMillis() - 2592000000L))
                .execute()
            Handler(Looper.getMainLooper()).post { callback() }
        }
    }

    /**
     * forceRefresh resets organisationGroupPager before the request.
     */
    fun fetchOrganisationGroups(
        forceRefresh: Boolean = false,
        type: GroupType,
        successCallback: () -> Unit = {},
        errorCallback: (Int) -> Unit = {}
    ) {
        if (forceRefresh) {
            organisationGroupPager.reset()
        }
        // onPageLoaded gets the cursor, the total and three lambdas. The first reloads with
        // forceRefresh set to true. The second marks this type's groups deleted. The third saves
        // this page and rereads the groups before successCallback.
        loadOrganisationGroups(type, { groups, cursor, totalHits ->
            organisationGroupPager.onPageLoaded(
                cursor,
                totalHits,
                { fetchOrganisationGroups(true, type, successCallback, errorCallback) },
                { callback -> markGroupsDeletedAsync(type, callback) },
                { saveGroupsAsync(groups) { refreshAfterSave { successCallback() } } }
            )
        }, { code ->
            organisationGroupPager.setCursor(null)
            // On failure the cursor is cleared and stored groups are still reread, so the LiveData
            // matches the database before errorCallback runs.
            refreshAfterSave { errorCallback(code) }
        })
    }

    /**
     * Counts the study groups in the current LiveData value that this user created, and returns 0
     * when no value is set. Groups with a blank creator id are skipped.
     */
    fun countOwnedStudyGroups(): Int {
        var count = 0
        groupsLiveData.value?.forEach {
            if (it.groupType == GroupType.STUDY && !it.creatorUserId.isNullOrBlank()) {
                if (it.creatorUserId == accountManager.getUuidOrStubUuid()) {
                    count++
                }
            }
        }
        return count
    }

    fun refreshStudyGroups() {
        // Deleted games past their cutoff are purged first. Groups, games and the leaderboard are
        // then reread from the database, and only after that are joined study groups requested
        // from the server.
        clearExpiredGamesAsync {
            refreshAfterSave()
            loadGamesAsync()
            loadLeaderboardAsync()
            refreshJoinedGroupsIfLoggedIn()
        }
    }

    fun fetchGroup(groupId: String, successCallback: (StudyGroup) -> Unit, errorCallback: (Int) -> Unit) {
        // Sends the invite-code reset request for the group and stores the group returned in the
        // reply. successCallback gets the saved group after the groups are reread.
        RequestChain.create(renvoriaService.resetStudyGroupInviteCode(groupId))
            .withAuthentication(authenticationManager)
            .onSuccess {
                val group = it?.group?.let { dto -> dto.toStudyGroup() }
                if (group != null) {
                    saveGroupAsync(group) { saved ->
                        refreshAfterSave {
                            successCallback(saved)
                        }
                    }
                } else {
                    errorCallback(0)
                }
            }
            .onError {
                errorCallback(it.statusCode)
            }
            .execute()
    }

    fun fetchJoinedGroup(
        groupId: String,
        successCallback: (StudyGroup) -> Unit = {},
        errorCallback: (Int) -> Unit = {}
    ) {
        // The folders are synced before the group is saved, and the group is saved before the
        // reread. By the time successCallback runs, both the database and groupsLiveData include
        // the group.
        loadingByGroupId[groupId] = true
        loadGroupWithFolders(groupId, GroupMemberStatus.JOINED, { group, folders ->
            RenvoriaGameRepository.syncFoldersForUser(group.id, folders) {
                saveGroupAsync(group) {
                    loadingByGroupId[groupId] = false
                    refreshAfterSave {
                        // successCallback is posted to the main thread once more, one step after
                        // the reread's own main-thread action.
                        Handler(Looper.getMainLooper()).post { successCallback(group) }
                    }
                }
            }
        }, { code ->
            loadingByGroupId[groupId] = false
            errorCallback(code)
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didAddChallengeEvent(event: DidAddChallengeEvent) {
        val game = event.game
        // Acts only on group-accessible games, and not while the challenge manager is importing.
        // During an import, refreshChallenges' import callback rereads the games itself.
        if (game != null && game.isGroupAccessible() && !challengeManager.isProcessingChallenges) {
            loadGamesAsync()
            fetchJoinedGroup(game.getGroupId())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didFinishChallenge(event: DidFinishGameEvent) {
        throw NullPointerException()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didUpdateChallenge(event: ChallengeUpdatedEvent) {
        // Uses the same guard as didAddChallengeEvent, but only rereads the games.
        if (event.game.isGroupAccessible() && !challengeManager.isProcessingChallenges) {
            loadGamesAsync()
        }
    }

    /**
     * With no thread mode, EventBus delivers on the posting thread. A profile change forces a
     * reload of joined study groups from the first page.
     */
    @Subscribe
    fun didUpdateProfile(event: DidUpdateProfileData) {
        fetchJoinedGroups(true, GroupType.STUDY)
    }

    /**
     * Users eligible to create study groups always have access. Users who can only join need at
     * least one joined study group in the current LiveData value.
     */
    fun canAccessStudyGroups(): Boolean {
        return accountManager.isUserEligibleToCreateStudyGroups() ||
               (accountManager.isUserEligibleToJoinStudyGroups() && hasJoinedStudyGroup())
    }

    /**
     * Wraps fetchJoinedGroup in a coroutine. It resumes with the group on success and with null
     * for any error code.
     */
    suspend fun awaitJoinedGroup(groupId: String): StudyGroup? = suspendCancellableCoroutine { continuation ->
        fetchJoinedGroup(groupId, { group -> continuation.resume(group) }, { continuation.resume(null) })
    }

    /**
     * Emits NotFound when the id is not in the current list. The loaded flag is true only if the
     * member pager has no more pages, is finished, and the device is online. Example: 10 loaded
     * members with totalMembers 25 passes "10" and 25 to memberPager.update.
     */
    fun getGroupLiveData(groupId: String): MutableLiveData<StudyGroupResult> {
        return groupsLiveData.transform { groups ->
            val group = groups?.firstOrNull { it.id == groupId }
            if (group != null) {
                memberPager.update(group.members.size.toString(), group.totalMembers)
                StudyGroupResult.LoadedResult(
                    group,
                    !memberPager.hasMore() && memberPager.isFinished() && RenvoriaApplication.isOnline()
                )
            } else StudyGroupResult.NotFound
        }
    }

    /**
     * Works like fetchOrganisationGroups, but lists groups the user has joined, paged by
     * studyGroupPager.
     */
    fun fetchJoinedGroups(
        forceRefresh: Boolean = false,
        type: GroupType,
        successCallback: () -> Unit = {},
        errorCallback: (Int) -> Unit = {}
    ) {
        if (forceRefresh) studyGroupPager.reset()
        loadGroupsOfType(type, GroupMemberStatus.JOINED, { groups, cursor, totalHits ->
            studyGroupPager.onPageLoaded(
                cursor,
                totalHits,
                { fetchJoinedGroups(true, type, successCallback, errorCallback) },
                { callback -> markGroupsDeletedAsync(type, callback) },
                { saveGroupsAsync(groups) { refreshAfterSave { successCallback() } } }
            )
        }, { code ->
            studyGroupPager.setCursor(null)
            refreshAfterSave { errorCallback(code) }
        })
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onLogin(event: DidLoginEvent) {
        // Runs on a background thread. Both pagers are reset first, so joined study groups, joined
        // work groups and, for organisation members only, organisation work groups all load from
        // the first page.
        studyGroupPager.reset()
        organisationGroupPager.reset()
        refreshJoinedGroupsIfLoggedIn()
        fetchJoinedGroups(type = GroupType.WORK)
        if (accountManager.isUserMemberOfAnyOrganisation()) {
            fetchOrganisationGroups(type = GroupType.WORK)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onLogout(event: DidLogoutEvent) {
        // The empty list is posted at once, so observers clear before the database is emptied. The
        // reread after the delete finds no groups.
        groupsLiveData.postValue(emptyList())
        clearLocalDataAsync { refreshAfterSave() }
    }

    // Checks
    fun hasJoinedStudyGroup(): Boolean {
        // Returns false while groupsLiveData has no value. Unlike the joined filter in
        // getGroupsLiveData, pending invitations do not count here.
        val list = groupsLiveData.value ?: return false
        return list.any { it.groupType == GroupType.STUDY && it.userIsMember() }
    }

    fun createStudyGroup(group: StudyGroup, successCallback: (StudyGroup) -> Unit, errorCallback: (Int) -> Unit) {
        RequestChain.create(renvoriaService.createStudyGroup(group.toDto()))
            .withAuthentication(authenticationManager)
            .onSuccess {
                if (it?.id != null) {
                    val newGroup = it.toStudyGroup()
                    // Setting localTimestamp to now keeps markGroupsDeletedAsync from marking the
                    // new group. The study pager is told an item was added before the groups are
                    // reread.
                    newGroup.localTimestamp = System.currentTimeMillis()
                    saveGroupAsync(newGroup) { saved ->
                        studyGroupPager.onItemAdded()
                        refreshAfterSave {
                            successCallback(saved)
                        }
                    }
                } else {
                    // A reply without an id is reported as error code 0.
                    errorCallback(0)
                }
            }
            .onError {
                errorCallback(it.statusCode)
            }
            .execute()
    }

    fun hasStudyGroup(): Boolean {
        val list = groupsLiveData.value ?: return false
        // True for any study group in the current list, whether or not the user has joined it.
        return list.any { it.groupType == GroupType.STUDY }
    }

    fun createChallenge(
        renvoriaDocument: Renvoria,
        groupId: String?,
        successCallback: (ChallengePayloadModel) -> Unit,
        errorCallback: (Int) -> Unit
    ) {
        // The short end time is used only when the debug option is enabled.
        val mode = if (accountManager.isShortStudyGroupGamesDebugOptionEnabled()) ChallengeManager.getEndTimeInTenMinutes() else ChallengeManager.getDefaultEndTime()
        val options = ChallengeOptionsModel(groupChallenge = true)
        // The model carries the document uuid, the chosen end time, the group options and the
        // user's organisation id. Nothing is stored locally, and the returned payload goes
        // straight to the caller.
        val challengeModel = ChallengeModel("", "", renvoriaDocument.uuid, mode, options, accountManager.getOrganisationId())

        RequestChain.create(renvoriaService.createStudyGroupChallenge(groupId, challengeModel))
            .withAuthentication(authenticationManager)
            .onSuccess {
                // A null body is reported as 0, like the other requests.
                if (it == null) errorCallback(0) else successCallback(it)
            }
            .onError {
                errorCallback(it.statusCode)
            }
            .execute()
    }

    companion object {
        @JvmStatic
        fun getGroupById(groupId: String): StudyGroup? {
            // Queries the database on the calling thread, unlike the instance methods, which run
            // their database work inside executeTask.
            return SQLite.select().from(StudyGroup::class.java).where(StudyGroupAdapter.idProperty.eq(groupId)).querySingle()
        }
    }
}
