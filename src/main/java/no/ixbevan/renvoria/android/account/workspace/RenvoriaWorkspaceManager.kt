/*
 * Builds and caches the list of workspace profiles a user can switch between (personal,
 * organisation, kid and a fixed default entry), and keeps the chosen one in AccountManager.
 * getWorkspaceProfiles assembles the list from account state, active organisations and family
 * profiles, stores it in the shared cached list, and selects the only entry when exactly one
 * exists. Selection changes go through setSelectedWorkSpace, which the selected family profile
 * flow also drives from construction on, and are announced on workspaceSwitchLiveData. Queries
 * that read the cached list reflect the last getWorkspaceProfiles call until it runs again.
 */
package no.ixbevan.renvoria.android.account.workspace

import javax.inject.Singleton
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.api.lastOrNull
import app.api.replaceAll
import app.collection.UserFamilyManager
import javax.inject.Inject
import app.network.result.valueOrNull
import app.network2.NetworkModule
import app.reaction.KidsSettingsNavigator

import com.renvoria.kids.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.PrimaryUsage
import no.ixbevan.renvoria.android.account.events.DidLogoutEvent
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData

import timber.log.Timber

@Singleton
class RenvoriaWorkspaceManager @Inject constructor(
    private val accountManager: AccountManager,
    private val userFamilyManager: UserFamilyManager,
    globalCoroutineScope: CoroutineScope
) {
    /**
     * When true, shouldSelectWorkspace returns false whatever the other conditions are; nothing in
     * this class resets it.
     */
    var suppressShouldSelectWorkspace: Boolean = false
    init {
        // Registration lets didUserLogout receive DidLogoutEvent for the lifetime of this
        // singleton.
        EventBus.getDefault().register(this)
        // Each non-null selected family profile id is forwarded to setSelectedWorkSpace, and null
        // profiles or ids are ignored. Since selection only matches ids in the cached list, an id
        // that arrives before the list contains it stores no selection.
        globalCoroutineScope.launch {
            userFamilyManager.selectedProfileState.collectLatest {
                it?.id?.let { id ->
                    setSelectedWorkSpace(id)
                }
            }
        }
    }

    /**
     * True means a profile was just stored as selected; false is pushed on logout, on a blank id,
     * or when the current id is selected again.
     */
    private val _workspaceSwitchLiveData = MutableLiveData<Boolean>()
    val workspaceSwitchLiveData: LiveData<Boolean>
        get() = _workspaceSwitchLiveData

    private val _workspaceProfileList = mutableListOf<WorkspaceProfile>()
    val workspaceProfileList: List<WorkspaceProfile>
        get() = _workspaceProfileList

    /**
     * Only a logged-in user outside kids mode with no stored selection and at least one
     * organisation with a non-blank id is asked to pick. That is the same filter
     * getOrgWorkspaceProfile applies, so true means at least one org entry would be listed.
     */
    fun shouldSelectWorkspace(): Boolean {
        return accountManager.isUserLoggedIn &&
                !KidsAppConfig.kidsModeEnabled &&
                getSelectedWorkspaceProfile() == null &&
                accountManager.getActiveOrganisations().any { it.id.isNullOrBlank().not() } &&
                !suppressShouldSelectWorkspace
    }

    /**
     * A selected kid workspace that matches a family profile uses that profile's folder;
     * otherwise, including when no family profile matches, the account folder is used.
     */
    fun getCurrentProfileMainFolderId(): String? {
        if (isSelectedKidsProfile()) {
            getUserFamilyProfile()?.let { return it.folderId }
        }
        return accountManager.folderId
    }

    fun getKidsProfiles(): List<UserFamilyProfileData> = userFamilyManager.profiles

    /**
     * In kids mode or when logged out, only kid entries are listed; otherwise personal (skipped
     * for young students), then organisations, then kids. Example: a logged-in adult with two orgs
     * and one kid gives [personal, org, org, kid].
     */
    suspend fun getWorkspaceProfiles(caller: WorkspaceCaller): WorkspaceData {
        val kidProfileList = mutableListOf<UserFamilyProfileData>()
        val kidsWorkspaceProfiles = mutableListOf<WorkspaceProfile>()

        // Family profiles load only for Play Store builds. PROFILE callers keep only the selected
        // child, and a failed load gives null through valueOrNull, which leaves no kid entries.
        if(KidsSettingsNavigator.isPlayStoreBuild()) {
            val onlySelectedChildProfile = caller == WorkspaceCaller.PROFILE
            val getCachedProfileData = caller.usedCachedResponse
            userFamilyManager.loadUserFamily(refresh = !getCachedProfileData).valueOrNull()?.let {
                kidProfileList.addAll(it.profiles.filter { profile -> !onlySelectedChildProfile || profile.id == userFamilyManager.selectedProfileId })
            }
        }

        if (KidsAppConfig.kidsModeEnabled || !accountManager.isUserLoggedIn) {
            kidsWorkspaceProfiles.addAll(kidProfileList.map { getKidsWorkspaceProfile(it) })
        } else {
            if (!accountManager.isUserYoungStudent) {
                kidsWorkspaceProfiles.add(getPersonalWorkspaceProfile())
            }
            kidsWorkspaceProfiles.addAll(getOrgWorkspaceProfile())
            kidsWorkspaceProfiles.addAll(kidProfileList.map { getKidsWorkspaceProfile(it) })
        }

        // The default entry goes first, so hasKidsProfiles and isSelectedKidsProfile see a
        // personal workspace at index 0.
        if (shouldAddUserProfile() && !KidsAppConfig.kidsModeEnabled) {
            kidsWorkspaceProfiles.add(index = 0, element = getYouWorkspaceProfile())
        }

        _workspaceProfileList.replaceAll(kidsWorkspaceProfiles)

        // A single entry that isn't selected yet becomes the selection without user input, and
        // observers receive true. Because of setValue, this must run on the main thread.
        if (_workspaceProfileList.size == 1 && getSelectedWorkspaceProfile() != _workspaceProfileList[0]) {
            accountManager.setSelectedWorkspaceProfile(_workspaceProfileList[0])
            _workspaceSwitchLiveData.setValue(true)
        }

        return WorkspaceData(_workspaceProfileList)
    }

    /**
     * Emits the cached list first when it is non-empty, so collectors can render at once, then the
     * freshly built list. An empty cache gives one emission.
     */
    fun getWorkspaceProfilesAsFlow(caller: WorkspaceCaller) = flow {
        if (_workspaceProfileList.isNotEmpty()) {
            emit(WorkspaceData(_workspaceProfileList))
        }
        emit(getWorkspaceProfiles(caller))
    }

    fun getSelectedWorkspaceProfile(): WorkspaceProfile? = accountManager.getSelectedWorkspaceProfile()

    private fun getOrgWorkspaceProfile() = accountManager.getActiveOrganisations()
        .filter { it.id.isNullOrBlank().not() }
        .map {
            WorkspaceProfile(
                type = WorkspaceType.ORG,
                id = it.id,
                title = it.name,
                logoUrl = it.workspaceLogo?.id?.let { imageId ->
                    NetworkModule.getImageUrl(imageId)
                },
            )
        }

    /**
     * Matches by id only, so a personal or org selection yields a profile only if a family profile
     * shares its id.
     */
    fun getUserFamilyProfile(): UserFamilyProfileData? {
        val selectedWorkspaceProfile = getSelectedWorkspaceProfile()
        return userFamilyManager.profiles.firstOrNull { it.id == selectedWorkspaceProfile?.id }
    }

    /**
     * An empty string stands for no selection.
     */
    fun getWorkspaceId(): String = getSelectedWorkspaceProfile()?.id ?: ""

    /**
     * Like isSelectedKidsProfile, this relies on the first list entry being a personal workspace.
     */
    fun hasKidsProfiles(): Boolean = _workspaceProfileList.firstOrNull()?.isPersonalWorkSpace() == true &&
        _workspaceProfileList.any { it.isKidsWorkspace() }

    /**
     * Reads the cached list, so it is false for every id until getWorkspaceProfiles has added kid
     * entries.
     */
    fun isKidProfile(id: String): Boolean = _workspaceProfileList.any { it.type == WorkspaceType.KID && it.id == id }

    fun isOrganisation() = getSelectedWorkspaceProfile()?.isOrganizationWorkspace() == true

    /**
     * True only while the first entry of the list is a personal workspace and the current selection
     * is a kids workspace; the result depends on the order built in getWorkspaceProfiles.
     */
    fun isSelectedKidsProfile() = _workspaceProfileList.firstOrNull()?.isPersonalWorkSpace() == true && getSelectedWorkspaceProfile()?.isKidsWorkspace() == true

    fun isYoungStudentOrSelectedKidsProfile() = accountManager.isUserYoungStudent || isSelectedKidsProfile()

    /**
     * Stores the workspace profile with the given id as the selected one and notifies observers.
     */
    fun setSelectedWorkSpace(workspaceId: String) {
        // Selecting the current id again sends false; if that id is also in the cached list, true
        // follows right after. Ids not in the list leave the stored selection unchanged.
        if (workspaceId.isNotBlank()) {
            if (workspaceId == getSelectedWorkspaceProfile()?.id) {
                _workspaceSwitchLiveData.setValue(false)
            }
        } else {
            _workspaceSwitchLiveData.setValue(false)
        }
        _workspaceProfileList.firstOrNull { profile -> profile.id == workspaceId }?.let { workspaceProfile ->
            accountManager.setSelectedWorkspaceProfile(workspaceProfile)
            _workspaceSwitchLiveData.setValue(true)
        }
    }

    private fun getKidsWorkspaceProfile(kidsData: UserFamilyProfileData) =
        WorkspaceProfile(
            type = WorkspaceType.KID,
            id = kidsData.id,
            userFamilyProfileData = kidsData,
        )

    private fun getPersonalWorkspaceProfile() =
        WorkspaceProfile(
            type = WorkspaceType.PERSONAL,
            id = accountManager.getUuid(),
            title = accountManager.getNameOrUserName(),
            logoUrl = accountManager.getPicture(),
        )

    /**
     * Uses the constant id and a localized default nickname from app resources, with no logo.
     */
    private fun getYouWorkspaceProfile() =
        WorkspaceProfile(
            type = WorkspaceType.PERSONAL,
            id = PLACEHOLDER_PROFILE_ID_FOR_SOCIAL_OR_TEACHER,
            title = RenvoriaApplication.getAppContext().getString(R.string.profile_social_teacher_user_default_nickname),
        )

    /**
     * Only logged-out users whose age-gate usage is SOCIAL or TEACHER get the default entry.
     */
    private fun shouldAddUserProfile(): Boolean =
        !accountManager.isUserLoggedIn &&
            accountManager.getAgeGatePrimaryUsage().let {
                it == PrimaryUsage.SOCIAL ||
                    it == PrimaryUsage.TEACHER
            }

    /**
     * EventBus calls this on the posting thread by default, and setValue needs that thread to be
     * the main one.
     */
    @Subscribe
    fun didUserLogout(event: DidLogoutEvent) {
        Timber.d("User logged out... ${event.isUserInitiatedLogout}")
        _workspaceSwitchLiveData.setValue(false)
    }

    /**
     * Skins are open to the four listed account roles, never in kids mode.
     */
    fun canAccessSkins(): Boolean = (accountManager.isUserYoungStudent || accountManager.isUserStudent || accountManager.isUserTeacher || accountManager.isSocialUser) &&
        !KidsAppConfig.kidsModeEnabled

    companion object {
        /**
         * A fixed id gives the default entry a stable identity, so setSelectedWorkSpace can select
         * it by this string like any other entry.
         */
        const val PLACEHOLDER_PROFILE_ID_FOR_SOCIAL_OR_TEACHER = "placeholder_profile_id_for_social_or_teacher"
    }
}
