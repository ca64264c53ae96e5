/*
 * Controls the study-league list fragment. On construction it injects dependencies and registers
 * with the default EventBus, so onLogin runs on the main thread for each DidUpdateUserDataEvent.
 * loadStudyGroups sets whether refresh is allowed and observes study-group LiveData for the
 * fragment's view lifetime, passing each non-null value to handleState as a LibraryLeaguesState.
 * It also chooses between the add button and hiding the end icon. The other methods send
 * analytics, navigate, or ask the repository to fetch groups.
 */
package studygroups

import app.api.observeWhen
import app.group.access.GroupType
import app.studygroup.StudyGroupActivity
import androidx.activity.result.ActivityResultLauncher
import javax.inject.Inject
import leagues.LibraryLeaguesState
import leagues.toLibraryLeaguesState
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.analytics.CreateStudyGroupEventPosition
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.entities.StudyGroup
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import no.ixbevan.renvoria.android.studygroups.studygroupslist.LibraryLeaguesFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import studygroup3.StudyGroupManager

class LibraryLeaguesPresenter(view: LibraryLeaguesFragment) {

    @Inject lateinit var accountManager: AccountManager
    @Inject lateinit var subscriptionRepository: SubscriptionRepository
    @Inject lateinit var studyGroupsRepository: StudyGroupManager
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var skinsRepository: SkinsRepository

    private val fragment: LibraryLeaguesFragment = view

    init {
        // requireContext throws when the fragment is not attached, so the presenter must be built
        // after attachment.
        RenvoriaApplication.getApplicationComponent(fragment.requireContext()).inject(this)
        EventBus.getDefault().register(this)
    }

    /**
     * Maps each state subtype to one fragment call; only LeagueStateCreate carries data, its
     * groups and archived flag.
     */
    private fun handleState(state: LibraryLeaguesState) {
        when (state) {
            is LibraryLeaguesState.LeagueStateLoaded -> fragment.showEmptyState()
            is LibraryLeaguesState.LeagueStateEmpty -> fragment.showErrorState()
            is LibraryLeaguesState.LeagueStateCreate -> fragment.showGroups(state.groups, state.isArchived)
        }
    }

    fun onRefresh() {
        fragment.handleBackNavigation()
    }

    fun onCreateGroupClicked(photoPickerLauncher: ActivityResultLauncher<*>) {
        // The event is sent before the limit check, so every click is tracked whichever path
        // follows.
        analytics.sendClickCreateGroupEvent(CreateStudyGroupEventPosition.LEAGUES, GroupType.STUDY)
        // The upgrade flow opens only when the owned count has reached the limit and an upgrade is
        // possible. With limit 3 and 2 groups owned, creation starts.
        if (!(studyGroupsRepository.countOwnedStudyGroups() >= accountManager.getStudyGroupLimit() && subscriptionRepository.canUpgradeStudyGroupLimit())) {
            fragment.startCreateStudyGroup(photoPickerLauncher)
        } else {
            SubscriptionFlowHelper.openUpgradeFlow(fragment.requireActivity(), "Study League", Feature.CREATE_STUDY_GROUP)
        }
    }

    fun openStudyGroup(studyGroup: StudyGroup) {
        // requireActivity throws if the fragment has been detached.
        StudyGroupActivity.startForStudyGroup(fragment.requireActivity(), studyGroup)
    }

    fun openStudyGroupsList() {
        // This differs from openArchivedGroups only in the boolean passed, false here and true
        // there.
        studyGroupsRepository.fetchJoinedGroups(false, GroupType.STUDY)
    }

    fun loadStudyGroups() {

        if (accountManager.isUserAuthenticated()) {
            fragment.enableRefresh()
        } else {
            fragment.disableRefresh()
        }

        // State updates are tied to the fragment's view, so they follow the view's lifetime.
        studyGroupsRepository.getGroupsLiveData(GroupType.STUDY).observeWhen(fragment.viewLifecycleOwner) { it?.toLibraryLeaguesState()?.let(::handleState) }

        if (accountManager.isUserEligibleToCreateStudyGroups()) {
            // The add button shows when the owned count is below either the current limit or the
            // maximum unlockable limit. With limit 3, max 5 and 4 owned, it shows; with 5 owned,
            // the end icon is hidden.
            if (studyGroupsRepository.countOwnedStudyGroups() < accountManager.getStudyGroupLimit() || studyGroupsRepository.countOwnedStudyGroups() < subscriptionRepository.getMaxUnlockableStudyGroupLimit()) {
                fragment.showAddButton()
            } else {
                fragment.hideEndIcon()
            }
        } else {
            fragment.hideEndIcon()
        }
    }

    fun openArchivedGroups() {
        studyGroupsRepository.fetchJoinedGroups(true, GroupType.STUDY)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: DidUpdateUserDataEvent) {
        // After user data updates, refresh is turned on and the photo picker is set up again.
        fragment.enableRefresh()
        fragment.setupPhotoPicker()
    }

}
