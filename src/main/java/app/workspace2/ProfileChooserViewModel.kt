/*
 * Supplies the profile chooser screen with a list of workspace profile items and a title resource,
 * both exposed as read-only LiveData backed by private mutable fields. openProfileChooser waits
 * for reaction sets to load, then collects the workspace profile flow in viewModelScope. Every
 * emission recomputes the title from counts of kids, personal and organization workspaces and
 * rebuilds the item list. The remaining methods pass selection, analytics and post-flow actions
 * straight through to the workspace manager, the analytics helper and the account workspace
 * utility.
 */
package app.workspace2

import javax.inject.Inject
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvoria.kids.R
import jalrarel.AiToolsUtil
import app.android.DimensionUtils
import app.collection.UserFamilyManager
import app.creator.RenvoriaEditor
import app.kids.KidsProfileAnalytics
import app.profile2.WorkspaceProfileItemFactory
import app.reaction.ReactionSetManager
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.util.AccountWorkspaceUtil
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.account.workspace.WorkspaceCaller
import no.ixbevan.renvoria.android.account.workspace.WorkspaceProfile
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import ui.profile.RecyclerViewProfileData

class ProfileChooserViewModel @Inject constructor(
    private val accountManager: AccountManager,
    private val userFamilyManager: UserFamilyManager,
    private val renvoriaCreationManager: RenvoriaEditor,
    private val analytics: Analytics,
    private val kidsAvatarManager: ReactionSetManager,
    private val workspaceManager: RenvoriaWorkspaceManager,
    private val reactionAssetsRepository: ReactionAssetsRepository,
    private val aiToolsUtil: AiToolsUtil,
) : ViewModel() {
    private val profilesMutable = MutableLiveData<List<RecyclerViewProfileData>>()
    private val titleMutable = MutableLiveData<Int>()

    val title: LiveData<Int> = titleMutable

    val profiles: LiveData<List<RecyclerViewProfileData>> = profilesMutable

    fun openProfileChooser() {
        kidsAvatarManager.loadReactionSets {
            // Collection lives in viewModelScope, so it stops when the ViewModel is cleared. The
            // flow's emitted value only acts as a trigger, since both the title and the items are
            // built from workspaceManager.workspaceProfileList.
            viewModelScope.launch {
                workspaceManager.getWorkspaceProfilesAsFlow(WorkspaceCaller.PROFILE_CHOOSER)
                    .map {
                        titleMutable.value = computeTitleResource()
                        WorkspaceProfileItemFactory
                            .createWorkspaceItems(
                                reactionAssetsRepository,
                                workspaceManager.workspaceProfileList,
                                WorkspaceCaller.PROFILE_CHOOSER,
                                maxWidth = DimensionUtils.dpToPxRounded(130)
                            )
                    }
                    .collect { items ->
                        profilesMutable.value = items
                    }
            }
        }
    }

    /**
     * Retrieves the appropriate title string resource based on the number and type of profiles available.
     */
    private fun computeTitleResource(): Int {
        var numberOfKidsProfiles = 0
        var numberOfPersonalProfiles = 0
        var numberOfOrgProfiles = 0

        for (workspaceProfile in workspaceManager.workspaceProfileList.sortedWith(
            WorkspaceTypeComparator()
        )) {
            // Branches are checked in order, so a profile matching several predicates is counted
            // once, for the first that matches; a profile matching none is not counted at all.
            when {
                workspaceProfile.isKidsWorkspace() -> {
                    numberOfKidsProfiles++
                }
                workspaceProfile.isPersonalWorkSpace() -> {
                    numberOfPersonalProfiles++
                }
                workspaceProfile.isOrganizationWorkspace() -> {
                    numberOfOrgProfiles++
                }
            }
        }
        // Worked cases: 0 kids, 1 personal and 2 orgs select the workspace title; 2 kids, 1
        // personal and 0 orgs give who-is-playing; 1 of each gives workspace-or-profile; 1 kid, 1
        // personal and 3 orgs give profile-or-workspace. Anything else falls to who-is-playing,
        // including no profiles at all or kids without a personal profile.
        return when {
            numberOfKidsProfiles <= 0 && numberOfPersonalProfiles > 0 && numberOfOrgProfiles > 0 -> {
                R.string.choose_profile_select_a_workspace_title
            }
            numberOfKidsProfiles > 0 && numberOfPersonalProfiles > 0 && numberOfOrgProfiles <= 0 -> {
                R.string.choose_profile_who_is_playing_title
            }
            numberOfKidsProfiles > 0 && numberOfPersonalProfiles > 0 && numberOfOrgProfiles == 1 -> {
                R.string.choose_profile_select_a_workspace_or_profile_title
            }
            numberOfKidsProfiles > 0 && numberOfPersonalProfiles > 0 && numberOfOrgProfiles > 1 -> {
                R.string.choose_profile_select_a_profile_or_workspace_title
            }
            else -> R.string.choose_profile_who_is_playing_title
        }
    }

    fun isKidProfile(id: String): Boolean = workspaceManager.isKidProfile(id)

    fun trackStartup(isKidModeOn: Boolean) {
        // Reports a switch-profile event labelled Startup with the current family profile count
        // and the kid-mode flag.
        KidsProfileAnalytics
            .trackSwitchProfile(
                analytics,
                "Startup",
                userFamilyManager.profileCount,
                isKidModeOn
            )
    }

    fun selectWorkspace(workspaceId: String) {
        workspaceManager.setSelectedWorkSpace(workspaceId)
    }

    fun handlePostFlowAction(
        postFlowAction: AccountActivity.PostFlowAction?,
        orgId: String?,
        activity: FragmentActivity
    ) {
        // A null action does nothing; orgId is forwarded as given and may be null.
        postFlowAction?.let {
            AccountWorkspaceUtil.handlePostFlowAction(
                postFlowAction,
                accountManager,
                renvoriaCreationManager,
                analytics,
                orgId,
                activity,
                aiToolsUtil
            )
        }
    }

    /**
     * Orders profiles ascending by the declaration order of their type enum. Profiles of the same
     * type compare equal and keep their relative order, because sortedWith is stable.
     */
    private class WorkspaceTypeComparator : Comparator<WorkspaceProfile> {
        override fun compare(
            workspaceProfile: WorkspaceProfile,
            workspaceProfile1: WorkspaceProfile
        ): Int {
            return compareValues(workspaceProfile.type.ordinal, workspaceProfile1.type.ordinal)
        }
    }

}
