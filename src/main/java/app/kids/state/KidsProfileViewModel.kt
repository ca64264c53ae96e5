/*
 * Backs a kids profile screen: it loads the selected profile, mirrors the family manager's
 * selected profile into profileFlow, and derives the avatar items, the profile list and a list of
 * nickname labels from it. User actions arrive through the on* handlers. These check two private
 * states, the screen state and the selection state, and then send one-shot UI events through the
 * dispatcher. An avatar change runs as one coroutine job held inside the selection state, so a
 * second change cannot start while one is running. Initialisation loads the profile first and only
 * then starts observing.
 */
package app.kids.state

import android.view.Gravity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collection.UserFamilyManager
import com.renvoria.kids.R
import events.ActionDispatcher
import app.kids.KidsProfileAnalytics
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository
import profilelist.ProfileListItems
import app.reaction.KidsProfileLoader
import app.reaction.ReactionSetManager
import app.recyclerview.RecyclerViewLabelData
import app.network.result.errorOrNull
import app.network.result.isError

class KidsProfileViewModel @Inject constructor(
    private val userFamilyManager: UserFamilyManager,
    private val analytics: Analytics,
    val kidsAvatarManager: ReactionSetManager,
    val readAloudRepository: ReadAloudRepository,
    private val workspaceManager: RenvoriaWorkspaceManager,
    val accountManager: AccountManager,
    val subscriptionRepository: SubscriptionRepository,
    val reactionAssetsRepository: ReactionAssetsRepository,
) : ViewModel() {

    /**
     * Read once from app resources. A profile whose nickname equals this default is shown with an
     * empty nickname in the list and gets no labels from createAvatarList.
     */
    private val defaultChildName = RenvoriaApplication.getAppContext()
        .getString(R.string.kids_onoboarding_default_child_name)

    private val _events = ActionDispatcher<KidsProfileUiEvent>()
    val events: LiveData<KidsProfileUiEvent> = _events

    /**
     * Starts as null and is filled only by observeProfiles, so collectors see null until the
     * manager's selected profile is first collected.
     */
    private val _profileFlow: MutableStateFlow<UserFamilyProfileData?> = MutableStateFlow(null)
    val profileFlow: Flow<UserFamilyProfileData?> = _profileFlow

    private val _avatarStateFlow: MutableStateFlow<List<ProfileListItems>> =
        MutableStateFlow(emptyList())
    /**
     * canCreateProfile is checked again on every emission, not observed. For example, two profiles
     * with creation allowed give three items, the last being the create item.
     */
    val avatarStateFlow: Flow<List<ProfileListItems>> = _avatarStateFlow.map { profiles ->
        profiles + buildList {
            if (userFamilyManager.canCreateProfile()) add(ProfileListItems.CreateProfileItem())
        }
    }

    /**
     * The product value is ignored and serves only as a trigger: avatar items are rebuilt whenever
     * it emits, even for the same profile. With no profile or avatar, the emote id passed is an
     * empty string.
     */
    val avatarFlow = combine(profileFlow, accountManager.productFlow) { currentProfile, _ ->
        kidsAvatarManager.buildAvatarItems(currentProfile?.avatar?.emoteId.orEmpty())
    }

    val profileListFlow = profileFlow.map { currentProfile ->
        createAvatarList(currentProfile)
    }

    private val kidsProfileLoader = KidsProfileLoader(kidsAvatarManager, userFamilyManager)
    /**
     * Both states are plain vars. The handlers and the viewModelScope coroutines, which run on the
     * main dispatcher, read and replace them.
     */
    private var screenState = ProfileScreenState.IDLE
    private var selectionState: SelectionState = SelectionState.Idle

    // ----------------------------------------------------------------
    // Initialisation
    // ----------------------------------------------------------------

    init {
        viewModelScope.launch {
            // This runs before observeProfiles, so the two observers start only after the loader
            // call returns.
            kidsProfileLoader.getProfileById(resolveSelectedProfileId())
            observeProfiles()
        }
    }

    // ----------------------------------------------------------------
    // Public event handlers
    // ----------------------------------------------------------------

    fun onProfileLoaded() {
        // Both subclasses of the sealed state dispatch Pending, so in practice every call sends
        // Pending.
        when (selectionState) {
            is SelectionState.Idle,
            is SelectionState.ShowingAvatarSelection -> _events.dispatch(KidsProfileUiEvent.Pending)
        }
    }

    fun onWoodchuckDismissed() {
        // A dismiss that arrives while the woodchuck is not showing has no effect.
        if (screenState == ProfileScreenState.SHOWING_WOODCHUCK) {
            screenState = ProfileScreenState.IDLE
            _events.dispatch(KidsProfileUiEvent.Ready)
        }
    }

    fun onProfileChecked() {
        if (selectionState is SelectionState.Idle) {
            when {
                // Branch order matters: the room check runs before the login check, so a
                // logged-out user with room gets Failed, not the woodchuck.
                userFamilyManager.hasRoomForProfile()               -> _events.dispatch(KidsProfileUiEvent.Failed)
                !accountManager.isUserLoggedIn()                    -> showWoodchuck()
                else                                                -> _events.dispatch(KidsProfileUiEvent.Pending)
            }
        }
    }

    fun onAvatarSelected(emoteId: String) {
        val currentState = selectionState
        // Selections are ignored unless the avatar picker was opened through onEditAvatarClicked.
        if (currentState !is SelectionState.ShowingAvatarSelection) return

        // Ignore new selections while an avatar change is still running
        if (currentState.changeAvatarJob != null) return

        when {
            // For an unavailable avatar, a logged-out user sees the woodchuck. A logged-in user
            // without the premium feature gets Pending. A logged-in user with the feature gets no
            // event and no change.
            !kidsAvatarManager.isAvatarAvailable(emoteId) -> {
                val isPremiumAndHasPremium = accountManager.hasFeature(Feature.SELECT_PREMIUM_AVATAR)
                val shouldShowWoodchuck    = !accountManager.isUserLoggedIn()

                when {
                    shouldShowWoodchuck                     -> showWoodchuck()
                    !isPremiumAndHasPremium                 -> _events.dispatch(KidsProfileUiEvent.Pending)
                }
            }
            else -> changeAvatar(emoteId)
        }
    }

    fun onAvatarSelectionDismissed() {
        if (selectionState is SelectionState.ShowingAvatarSelection) {
            // This drops the job reference but does not cancel the job. A running change
            // continues, and when it ends it finds the state is not ShowingAvatarSelection and
            // leaves it Idle.
            selectionState = SelectionState.Idle
            _events.dispatch(KidsProfileUiEvent.Idle)
        }
    }

    fun onEditAvatarClicked() {
        if (selectionState is SelectionState.Idle) {
            // A fresh state with no job, so the first avatar selection is accepted.
            selectionState = SelectionState.ShowingAvatarSelection()
            analytics.renvoriaEvent(Analytics.EventType.CLICK_EDIT_CHILD_PROFILE_AVATAR)
            _events.dispatch(KidsProfileUiEvent.Empty)
        }
    }

    fun onUserSelected(user: ProfileListItems.ProfileItem) {
        // Re-selecting the current profile is skipped, so the switch is not tracked twice.
        if (selectionState is SelectionState.Idle &&
            userFamilyManager.selectedProfileState.value != user.profile.userFamilyProfileData
        ) {
            trackProfileView()
            // Writing the manager's state is enough: the observers in observeProfiles push it into
            // _profileFlow and rebuild the list.
            userFamilyManager.selectedProfileState.value = user.profile.userFamilyProfileData
        }
    }

    // ----------------------------------------------------------------
    // Private helpers
    // ----------------------------------------------------------------

    private fun showWoodchuck() {
        // Only a move from IDLE dispatches Hidden, so repeated calls send one event until
        // onWoodchuckDismissed resets the state.
        if (screenState == ProfileScreenState.IDLE) {
            screenState = ProfileScreenState.SHOWING_WOODCHUCK
            _events.dispatch(KidsProfileUiEvent.Hidden)
        }
    }

    private fun observeProfiles() {
        viewModelScope.launch {
            userFamilyManager.selectedProfileState.collectLatest { profile ->
                _profileFlow.emit(profile)
            }
        }
        viewModelScope.launch {
            // The list is rebuilt whenever either the profiles or the selection emits. isSelected
            // compares the profile data by equality.
            combine(
                userFamilyManager.combinedFlow,
                userFamilyManager.selectedProfileState,
            ) { profiles, selectedProfile ->
                profiles.map { profile ->
                    val nickname = profile.userFamilyProfileData.nickname
                    ProfileListItems.ProfileItem(
                        isSelected = profile.userFamilyProfileData == selectedProfile,
                        profile = if (nickname == defaultChildName) {
                            // Only the displayed copy's nickname is blanked. The stored profile
                            // keeps the default name.
                            profile.copy(userFamilyProfileData = profile.userFamilyProfileData.copy(nickname = ""))
                        } else profile,
                    )
                }
            }.collectLatest { items -> _avatarStateFlow.emit(items) }
        }
    }

    private fun changeAvatar(emoteId: String) {
        val profile  = _profileFlow.value
        val renvoriaId = profile?.id
        // If either id is empty, nothing happens and the selection state keeps no job.
        if (emoteId.isNotEmpty() && renvoriaId?.isNotEmpty() == true) {
            val job = viewModelScope.launch(start = CoroutineStart.LAZY) {
                val result = userFamilyManager.setAvatar(emoteId, renvoriaId)
                if (result.isError()) {
                    // Errors with status code 1005 send no event. Every other error sends
                    // AvatarUpdateFailed. Success sends nothing.
                    val profileUpdateFailed = result.errorOrNull()?.statusCode == 1005
                    if (profileUpdateFailed.not()) _events.dispatch(KidsProfileUiEvent.AvatarUpdateFailed)
                }
                // Clear the finished job so another avatar can be selected
                if (selectionState is SelectionState.ShowingAvatarSelection) {
                    // Replaces the job with null only while the picker is still open, which lets
                    // another avatar be chosen.
                    selectionState = SelectionState.ShowingAvatarSelection(changeAvatarJob = null)
                }
            }
            selectionState = SelectionState.ShowingAvatarSelection(changeAvatarJob = job)
            job.start()
        }
    }

    private fun trackProfileView() {
        KidsProfileAnalytics.trackSwitchProfile(
            analytics, "Kids-Profile", userFamilyManager.profileCount, true
        )
    }

    private fun resolveSelectedProfileId(): String {
        val profile = userFamilyManager.profiles
        // Falls back in order: the selected id, then the first profile's id, then an empty string.
        // For example, with no selection and profiles [a, b] the result is a's id; with no
        // profiles it is "".
        return userFamilyManager.selectedProfileState.value?.id
            ?: profile.firstOrNull()?.id
            ?: ""
    }

    private fun createAvatarList(currentUserProfile: UserFamilyProfileData?): List<RecyclerViewLabelData> {
        val profileNickname = currentUserProfile?.nickname.orEmpty()
        // For example, "Mia" displays, but "" or a value equal to defaultChildName does not.
        val shouldDisplayAvatar = profileNickname.isNotBlank() && profileNickname != defaultChildName

        // Builds ten identical labels with ids "0" to "9". Item 0 gets 24 horizontal padding and
        // the others get 40.
        val content = List(10) { it }.map {
            RecyclerViewLabelData(
                id = it.toString(),
                textSize = 48f,
                textColor = R.color.colorBrandPurple2,
                fontName = R.string.renvoriaFontBold,
                text = if (shouldDisplayAvatar) profileNickname else "",
                gravity = Gravity.CENTER,
                paddingStart = 40.takeIf { _ -> it != 0 } ?: 24,
                paddingEnd = 40.takeIf { _ -> it != 0 } ?: 24,
                paddingTop = 40,
                paddingBottom = 40,
            )
        }

        // When the nickname is not displayable, the built labels are discarded and an empty list
        // is returned.
        return if (shouldDisplayAvatar) {
            content
        } else {
            emptyList()
        }
    }

    // ----------------------------------------------------------------
    // Screen and selection states
    // ----------------------------------------------------------------

    private enum class ProfileScreenState {
        IDLE,
        SHOWING_WOODCHUCK,
    }

    /**
     * ShowingAvatarSelection holds a job only while an avatar change is in flight. Idle means the
     * picker is closed.
     */
    private sealed class SelectionState {
        object Idle : SelectionState()
        data class ShowingAvatarSelection(
            val changeAvatarJob: Job? = null,
        ) : SelectionState()
    }

}
