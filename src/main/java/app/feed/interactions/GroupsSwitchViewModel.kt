/*
 * Provides the group switch screen with one-shot event streams and the list of visible group tabs.
 * Its fields are injected through the application component in init, after which every membership
 * source is refreshed. Each event stream is a private LiveEvent exposed through the read-only
 * LiveData type. groupsState recomputes the visible tabs on every workspace switch and starts with
 * an immediate computation.
 */
package app.feed.interactions

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.groups.details.GroupListTab
import app.livedata.LiveEvent
import app.session2.GroupFeedManager
import auth.AccountAuthenticator
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import studygroup3.StudyGroupManager

class GroupsSwitchViewModel : ViewModel() {
    @Inject
    lateinit var groupsRepository: GroupFeedManager

    @Inject
    lateinit var dispatcher: StudyGroupManager

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var analytics: AccountAuthenticator

    @Inject
    lateinit var workspaceManager: RenvoriaWorkspaceManager

    /**
     * Same pattern for every pair below: the private LiveEvent is the writable side and the public
     * LiveData is what observers subscribe to.
     */
    private val groupsFlow = LiveEvent<Slug>()
    val groupsLiveData: LiveData<Slug> = groupsFlow
    private val tabsFlow = LiveEvent<Slug>()
    val tabsLiveData: LiveData<Slug> = tabsFlow
    private val membershipFlow = LiveEvent<Slug>()
    val membershipLiveData: LiveData<Slug> = membershipFlow

    private val refreshFlow = LiveEvent<Unit>()
    val refreshLiveData: LiveData<Unit> = refreshFlow
    private val selectionFlow = LiveEvent<GroupListTab>()
    val selectionLiveData: LiveData<GroupListTab> = selectionFlow
    private val visibilityFlow = LiveEvent<Boolean>()
    val visibilityLiveData: LiveData<Boolean> = visibilityFlow

    private val loadingFlow = LiveEvent<LoadOptions>()
    val loadingLiveData: LiveData<LoadOptions> = loadingFlow
    private val errorFlow = LiveEvent<ErrorOptions>()
    val errorLiveData: LiveData<ErrorOptions> = errorFlow

    /**
     * Initializers run in textual order. Injection must therefore happen before groupsState, which
     * is declared below and reads workspaceManager and accountManager; moving it above this block
     * would read uninitialized lateinit fields and throw.
     */
    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)

        // Refreshes every membership list once when the ViewModel is created.
        for (membership in groupsRepository.getMemberships().values) {
            membership.refresh()
        }
    }

    // Recomputes the visible tabs whenever the workspace switches
    private val groupsState: StateFlow<List<GroupListTab>> = workspaceManager
        .workspaceSwitchLiveData
        .asFlow()
        .map { getVisibleTabs() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = getVisibleTabs())

    /**
     * Keeps every GroupListTab in declaration order except ORGANISATION, which is dropped when the
     * account check is false; such a user sees all other tabs.
     */
    private fun getVisibleTabs(): List<GroupListTab> {
        val isOrgMember = accountManager.isUserMemberOfAnyOrganisationAndNotLimitedUser()

        return GroupListTab.values().filter {
            if (!isOrgMember && it == GroupListTab.ORGANISATION) return@filter false
            true
        }
    }
}
