/*
 * Builds the library screen's two lists of folder entries from the selected workspace profile and
 * the account's flags, and publishes them through tabsLiveData and foldersLiveData. The
 * constructor runs refreshTabs, and selectWorkspace changes the selection and then rebuilds both
 * lists, so observers see entries that match the current profile. Kid profiles are left out of
 * workspace listings and get a reduced set of tabs and folders.
 */
package app.providers

import javax.inject.Inject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.postMutableValue
import app.android.isNotBlank
import app.profile2.WorkspaceProfileItemFactory
import app.workspace3.WorkspaceFeature
import folders.LibraryFolderData
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.account.workspace.WorkspaceCaller
import no.ixbevan.renvoria.android.account.workspace.WorkspaceProfile
import no.ixbevan.renvoria.android.account.workspace.WorkspaceType
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import no.ixbevan.renvoria.android.kahoots.folders.FolderType
import studygroup3.StudyGroupManager

class FolderTabsViewModel @Inject constructor(
    private val accountManager: AccountManager,
    private val workspaceManager: RenvoriaWorkspaceManager,
    private val studyGroupsRepository: StudyGroupManager,
    private val learningHubManager: WorkspaceFeature,
    val reactionAssetsRepository: ReactionAssetsRepository
) : ViewModel() {

    /**
     * Top-level tabs: KAHOOTS, plus REPORTS when the selected profile is not a kid profile.
     */
    val tabsLiveData = MutableLiveData<List<LibraryFolderData>>()
    /**
     * Profile folders: the optional feature folders followed by STUDY, which is always last.
     */
    val foldersLiveData = MutableLiveData<List<LibraryFolderData>>()

    init {
        refreshTabs()
    }

    /**
     * Kid profiles are removed here, so the workspace items and the hasMultipleWorkspaces count
     * cover only non-kid workspaces.
     */
    private fun getNonKidWorkspaces() =
        workspaceManager.workspaceProfileList.filter { it.type != WorkspaceType.KID }

    val selectedWorkspaceProfile: WorkspaceProfile?
        get() = workspaceManager.getSelectedWorkspaceProfile()

    fun buildWorkspaceItems() =
        WorkspaceProfileItemFactory.createWorkspaceItems(
            reactionAssetsRepository,
            getNonKidWorkspaces(),
            WorkspaceCaller.PROFILE,
            accountManager.selectedWorkspaceProfile?.id ?: ""
        )

    fun isKidsProfileSelected() = workspaceManager.isSelectedKidsProfile()

    fun refreshTabs() {
        // The flag is read once, so both lists are built from the same selection.
        val isKidsProfileSelected = isKidsProfileSelected()
        val libraryTabs = listOf(LibraryFolderData(FolderType.KAHOOTS)) +
                if (isKidsProfileSelected)
                    emptyList()
                else
                    listOf(LibraryFolderData(FolderType.REPORTS))
        tabsLiveData.postMutableValue(libraryTabs)
        val profileItems = mutableListOf<LibraryFolderData>()

        // With a kid profile selected, every optional folder is skipped and the list ends up as
        // just [STUDY].
        if (!isKidsProfileSelected) {
            if (learningHubManager.isAvailable())
                profileItems.add(LibraryFolderData(FolderType.MY_LEARNING))
            // `&&` binds tighter than `||`, so LEAGUES is added if the user may create study
            // groups, or if the user may join them and already has one.
            if (accountManager.isUserEligibleToCreateStudyGroups() || accountManager.isUserEligibleToJoinStudyGroups() && studyGroupsRepository.hasStudyGroup())
                profileItems.add(LibraryFolderData(FolderType.LEAGUES))
            if (!accountManager.isUserYoungStudent && !accountManager.isLimitedUser)
                profileItems.add(LibraryFolderData(FolderType.COURSES))
            if (accountManager.isGroupsEnabled)
                profileItems.add(LibraryFolderData(FolderType.GROUPS))
        }
        // Example: a non-kid profile with only groups enabled gives [GROUPS, STUDY], or [COURSES,
        // GROUPS, STUDY] if the user is also neither a young student nor limited.
        profileItems.add(LibraryFolderData(FolderType.STUDY))
        foldersLiveData.postMutableValue(profileItems)
    }

    fun selectWorkspace(id: String) {
        // The selection is changed before the refresh, because refreshTabs reads the selected
        // profile to decide which entries to include.
        workspaceManager.setSelectedWorkSpace(id)
        refreshTabs()
    }

    /**
     * Returns true only when there are at least two non-kid workspaces and the current selection
     * is not a kid profile.
     */
    fun hasMultipleWorkspaces() = getNonKidWorkspaces().size > 1 && !isKidsProfileSelected()

    fun hasOrganisation() = accountManager.organisationId.isNotBlank()

}
