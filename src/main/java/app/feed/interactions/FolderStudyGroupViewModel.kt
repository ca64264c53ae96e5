/*
 * Loads the study group tied to a folder and exposes its name, visible member count, invitation
 * state, join prompt, loaded result, loading signal and selected tab as LiveData for the screen.
 * Construction injects the dependencies, then builds a single shared stream of repository results.
 * Name, count, invitation and join prompt are derived from the loaded groups in that stream and
 * copied into their dispatchers, while the loaded-result and loading signals read it directly.
 * Loading starts only at the end of init, once optional membership refresh, the joined-group wait
 * and the user data update are done.
 */
package app.feed.interactions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.challenge.ChallengeManager
import events.ActionDispatcher
import app.groups.details.GroupDetailsTab
import app.groups.details.StatsService
import app.session2.GroupFeedManager
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.kahoots.folders.FolderDto
import game.launch.RenvoriaDetailsPresenter
import state.StudyGroupResult
import app.storage2.InteractionsRepository
import studygroup3.StudyGroupManager
import app.workspace.CourseInstanceRepository
import javax.inject.Inject

/**
 * folderDto supplies the id and the initial tab, and stays captured by the name flow as its
 * fallback title.
 */
class FolderStudyGroupViewModel(folderDto: FolderDto) : ViewModel() {

    /**
     * Every injected field is set by component.inject at the start of init, so the flow lambdas
     * built after it can use them.
     */
    @Inject
    lateinit var groupsRepository: GroupFeedManager

    @Inject
    lateinit var studyGroupsRepository: StudyGroupManager

    @Inject
    lateinit var userRepository: InteractionsRepository

    @Inject
    lateinit var fetchFolderStudyGroup: CourseInstanceRepository

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var renvoriaDetailsPresenter: RenvoriaDetailsPresenter

    @Inject
    lateinit var challengeManager: ChallengeManager

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var renvoriaService: StatsService

    @Inject
    lateinit var accountStatusUpdater: AccountStatusUpdater

    /**
     * These flags start false, so they read as denied until the first loaded group, and the
     * collector in init overwrites them on each group.
     */
    private var canViewMembers = false
    private var canLeaveGroup = false
    private var userIsMember = false
    val folderId = folderDto.folderId ?: ""

    private var canShareKahoots = false
    private var canShareAssignments = false
    /**
     * Read by the join-prompt and loading filters each time they evaluate, so a change only
     * affects later emissions.
     */
    private var isStudyGroupDismissed = false

    // Posting a value here reloads the group from the repository.
    private val refreshTrigger = MutableLiveData<Unit>()

    /**
     * Each private dispatcher is written only by a collector in init or by selectTab, and is
     * exposed through a LiveData-typed property.
     */
    private val selectedTab: ActionDispatcher<GroupDetailsTab> = ActionDispatcher()
    val selectedTabLiveData: LiveData<GroupDetailsTab> = selectedTab

    private val groupNameState: ActionDispatcher<String?> = ActionDispatcher()
    val groupNameLiveData: LiveData<String?> = groupNameState

    private val memberCountState: ActionDispatcher<Int?> = ActionDispatcher()
    val memberCountLiveData: LiveData<Int?> = memberCountState

    private val pendingInvitationState: ActionDispatcher<Boolean> = ActionDispatcher()
    val pendingInvitationLiveData: LiveData<Boolean> = pendingInvitationState

    private val joinPromptState: ActionDispatcher<Boolean> = ActionDispatcher()
    val joinPromptLiveData: LiveData<Boolean> = joinPromptState

    private val successGroupState: ActionDispatcher<StudyGroupResult.LoadedResult> = ActionDispatcher()
    val successGroupLiveData: LiveData<StudyGroupResult.LoadedResult> = successGroupState

    private val permissionState: ActionDispatcher<Unit> = ActionDispatcher()
    val permissionLiveData: LiveData<Unit> = permissionState

    /**
     * These flow-backed values sit between the derived flows and the dispatchers; collectors in
     * init copy each into its dispatcher.
     */
    private val groupStateNameLiveData: LiveData<String>

    private val memberCountStateFlow: LiveData<Int?>

    private val pendingInvitationFlowLiveData: LiveData<Boolean>

    private val joinPromptFlowLiveData: LiveData<Boolean>

    private val permissionUpdatesFlow: Flow<Unit>

    init {
        val component = RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext())
        component.inject(this)

        // switchMap loads nothing until refreshTrigger gets a value, and each later value swaps in
        // a new repository LiveData. shareIn with Lazily and replay 1 starts the upstream on first
        // collection, keeps it for the scope, and gives late collectors the latest result.
        val resultFlow = refreshTrigger.switchMap { studyGroupsRepository.getGroupLiveData(folderId) }.asFlow()
        val sharedResultFlow = resultFlow.shareIn(viewModelScope, SharingStarted.Lazily, 1)

        // Only loaded results pass, so Loading states leave every derived value at its last group.
        val groupFlow = sharedResultFlow
            .mapNotNull { it as? StudyGroupResult.LoadedResult }
            .map { it.group }
            .shareIn(viewModelScope, SharingStarted.Lazily, 1)

        // The seeded folder name shows a title before loading. For example, with folder name "Bio"
        // and a null group name both give "Bio", and distinctUntilChanged drops the repeat.
        groupStateNameLiveData = groupFlow
            .map { group -> group.name ?: folderDto.folderName ?: "" }
            .onStart { emit(folderDto.folderName ?: "") }
            .distinctUntilChanged()
            .shareIn(viewModelScope, SharingStarted.Lazily, 1)
            .asLiveData(viewModelScope.coroutineContext)

        memberCountStateFlow = groupFlow
            .map { group ->
                val memberCount = if (group.currentMember?.canViewMembers() == true) group.totalMembers else null

                memberCount
            }
            .distinctUntilChanged()
            .asLiveData(viewModelScope.coroutineContext)

        viewModelScope.launch {
            // collectLatest keeps the flags matching the most recent group.
            groupFlow.collectLatest { group ->
                val currentMember = group.currentMember
                canViewMembers = currentMember?.canViewMembers() == true
                canLeaveGroup = currentMember?.canLeaveGroup(group) == true
                userIsMember = group.userIsMember()
                canShareKahoots = currentMember?.canShareKahoots() == true
                canShareAssignments = currentMember?.canShareAssignments() == true
            }
        }

        pendingInvitationFlowLiveData = groupFlow
            .map { group ->
                val currentMember = group.currentMember
                // True only when a member exists and its invitation is not pending. No member, or
                // a pending invite, gives false.
                currentMember != null && !currentMember.isInvitationPending()
            }
            .onStart { emit(false) }
            .distinctUntilChanged()
            .shareIn(viewModelScope, SharingStarted.Lazily, 1)
            .asLiveData(viewModelScope.coroutineContext)

        joinPromptFlowLiveData = groupFlow
            .map { group ->
                val showJoinPrompt = group.currentMember?.isInvitationPending() == true && !isStudyGroupDismissed
                group to showJoinPrompt
            }
            .distinctUntilChangedBy { (_, showJoinPrompt) -> showJoinPrompt }
            .onEach { (group, showJoinPrompt) ->
                if (showJoinPrompt) {
                    analytics.sendShowJoinStudyGroup(group)
                }
            }
            .map { it.second }
            .onStart { emit(false) }
            .shareIn(viewModelScope, SharingStarted.Lazily, 1)
            .asLiveData(viewModelScope.coroutineContext)

        // Collecting here subscribes to the Lazily shared flows and starts them. setValue runs on
        // viewModelScope's main dispatcher.
        viewModelScope.launch { groupStateNameLiveData.asFlow().collectLatest { groupNameState.setValue(it) } }
        viewModelScope.launch { memberCountStateFlow.asFlow().collectLatest { memberCountState.setValue(it) } }
        viewModelScope.launch { pendingInvitationFlowLiveData.asFlow().collectLatest { pendingInvitationState.setValue(it) } }
        viewModelScope.launch { joinPromptFlowLiveData.asFlow().collectLatest { joinPromptState.setValue(it) } }
        viewModelScope.launch {
            // Nothing deduplicates this stream, so every loaded result, repeats included, reaches
            // successGroupState.
            sharedResultFlow
                .mapNotNull { it as? StudyGroupResult.LoadedResult }
                .collectLatest { successGroupState.setValue(it) }
        }

        // Each Loading result, unless dismissed, becomes a Unit signal to the permission
        // observers.
        permissionUpdatesFlow = sharedResultFlow
            .filter { it is StudyGroupResult.Loading }
            .filter { !isStudyGroupDismissed }
            .map { Unit }
        viewModelScope.launch { permissionUpdatesFlow.collectLatest { permissionState.setValue(it) } }

        viewModelScope.launch {
            // Membership refresh runs only when the folder asks to join, and it runs before the
            // waits and the refresh trigger.
            if (folderDto.joinGroup == true) {
                groupsRepository.refreshMembership(folderId)
            }

            // Both waits run concurrently. If either throws, awaitAll fails, and the trigger below
            // is never posted.
            awaitAll(
                async { studyGroupsRepository.awaitJoinedGroup(folderId) },
                async { accountStatusUpdater.updateUserDataAsync() }
            )

            refreshTrigger.setValue(Unit)
        }

        // Only indexes from 1 to size minus 1 are applied. For example, with 3 tabs, index 0 or 3
        // leaves the selection unset.
        folderDto.groupDetailsTabIndex?.let { tabIndex ->
            val tabs = GroupDetailsTab.defaultTabs()
            if (tabIndex > 0 && tabIndex < tabs.size) {
                selectTab(tabs[tabIndex])
            }
        }
    }

    /**
     * Posts the tab to selectedTabLiveData observers through the dispatcher.
     */
    fun selectTab(tab: GroupDetailsTab) {
        selectedTab.setValue(tab)
    }
}
