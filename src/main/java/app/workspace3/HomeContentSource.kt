/*
 * Decides which courses and organisation ids the home workspace shows for the selected workspace
 * profile, and whether there is anything to show. isAvailable combines a feature check with the
 * two visibility queries. Each query reads the account, course, player-id and collection state
 * again on every call and keeps nothing between calls.
 */
package app.workspace3

import app.playerid.PlayerIdRepository
import app.workspace.CourseInstanceRepository
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.data.RenvoriaCollection

class HomeContentSource @Inject constructor(
    private val accountManager: AccountManager,
    private val playerIdRepo: PlayerIdRepository,
    private val courseRepository: CourseInstanceRepository,
    private val renvoriaCollection: RenvoriaCollection,
    private val workspaceManager: RenvoriaWorkspaceManager
) : WorkspaceFeature {

    /**
     * Evaluated left to right with short-circuiting, so the id lookup runs only when the account
     * lacks the feature, and the course lookup runs only when no id is visible.
     */
    override fun isAvailable(): Boolean {
        return accountManager.hasFeature(Feature.EMPLOYEE_EXPERIENCE) ||
                getVisibleRenvoriaIds().isNotEmpty() ||
                getVisibleCourses().isNotEmpty()
    }

    fun getVisibleCourses(): List<CourseInstance> {
        val selectedProfile = accountManager.selectedWorkspaceProfile

        // A missing profile is handled the same as the personal workspace.
        if (selectedProfile == null || selectedProfile.isPersonalWorkSpace()) {
            // Personal workspace: courses without an organisation or from an organisation that is not active
            val personalOrgIds = accountManager.activeOrganisations.mapNotNull { it.id }
            return courseRepository.getActiveCourses().filter { course ->
                course.organisationId.isNullOrBlank() || course.organisationId !in personalOrgIds
            }
        }

        // Profiles that are neither personal nor organisation workspaces see no courses.
        if (!selectedProfile.isOrganizationWorkspace()) {
            return emptyList()
        }

        // In an organisation workspace only courses whose organisationId equals the selected
        // organisation id are shown, and a null or blank id shows none.
        val selectedOrgId = accountManager.getOrganisationId()
        if (selectedOrgId.isNullOrBlank()) {
            return emptyList()
        }

        return courseRepository.getActiveCourses().filter { it.organisationId == selectedOrgId }
    }

    fun getVisibleRenvoriaIds(): List<String> {
        val profile = workspaceManager.getSelectedWorkspaceProfile()
        // An organisation workspace yields just its own profile id, as a one-element list.
        return if (profile?.isOrganizationWorkspace() == true) {
            mutableSetOf<String>().apply {
                add(profile.id ?: "")
            }.toList()
        } else {
            // Otherwise the ids are gathered from player ids, course organisations and the
            // organisation names of unstarted challenges that have premium or a player id, and
            // toSet removes duplicates before filtering.
            val ids = (playerIdRepo.getOrgIds() +
                    courseRepository.getOrganisationIds() +
                    renvoriaCollection.getUnstartedChallenges().filter { it.hasPremiumOrPlayerId() }.mapNotNull { it.getOrganisationName() }
                )
                .toSet()
            // Ids of active organisations are left out
            val activeOrgIds = accountManager.activeOrganisations.mapNotNull { it.id }
            ids.filter { it !in activeOrgIds }
        }
    }
}
