/*
 * Backs the parent area screen, where a parent sees the kids profiles, picks one and opens that
 * profile's other screens. It builds the profile tile list and a learning-path flag from the
 * family, learning-path and preference flows, and keeps the chosen profile in a state flow. User
 * clicks become one-off navigation events. A private screen state lets a click start a new screen
 * only while the screen is idle, and onResume moves that state on once the opened screen returns.
 * Dependencies are field-injected in the first init block, which must come before the flow
 * properties because Kotlin runs initializers and init blocks in declaration order.
 */
package no.ixbevan.renvoria.android.kids.parentarea

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import events.ActionDispatcher
import app.android.isNotNullOrEmpty
import app.family.KidsProfileInfoData
import app.kids.ui.MyKidsFragmentArgs
import app.navigation.MyKidsGraphDirections
import kids.profiles.ProfileListItems
import app.reaction.KidsScreen
import app.collection.UserFamilyManager

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileStorageRepository
import no.ixbevan.renvoria.android.kids.parentarea.playlists.list.OpenPlaylistListSource
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil

/**
 * The args supply profileId, one of the fallbacks for the first selection, and startLearningPath,
 * which makes the first onResume open the learning path straight away.
 */
class ParentAreaViewModel2(
    private val args: MyKidsFragmentArgs,
) : ViewModel() {
    @Inject
    lateinit var userFamilyManager: UserFamilyManager

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var userFamilyProfileStorageRepository: UserFamilyProfileStorageRepository

    @Inject
    lateinit var reactionAssetsRepository: ReactionAssetsRepository

    /**
     * Events are dispatched through this private field, and observers see the same object as
     * read-only LiveData.
     */
    private val navigationEventChannel = ActionDispatcher<KidsProfileEvent>()
    val navigationEvent: LiveData<KidsProfileEvent> = navigationEventChannel

    private val mutableSelectedProfile =
        MutableStateFlow<KidsProfileInfoData?>(null)
    val selectedProfile: StateFlow<KidsProfileInfoData?> = mutableSelectedProfile.asStateFlow()

    /**
     * This is a plain field, not a flow, so the UI never observes it; it only gates the handlers
     * below.
     */
    private var screenState: ScreenState = ScreenState.Idle(args.startLearningPath)

    // Injection has to happen before the flows below read the injected dependencies.
    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)

        // The selection stays null until combinedFlow emits for the first time.
        viewModelScope.launch {
            refreshSelectedProfile()
        }
    }

    /**
     * Each emission holds the User tiles followed by at most one AddAccount tile, rebuilt whenever
     * any of the four inputs emits; combine is cold, so this work runs once per collector. The
     * lambda may write mutableSelectedProfile, which is one of its own inputs, so it can run
     * again, and distinctUntilChanged drops the repeated identical list.
     */
    val profileItems =
        combine(
            userFamilyManager.combinedFlow,
            userFamilyProfileStorageRepository.getCombinedLearningPath(),
            KidsSharedPrefUtil.getLearningPathNotification(),
            mutableSelectedProfile,
        ) { profiles, profileIdsWithSkills, showUninitialized, selectedProfile ->
            val currentProfileId = selectedProfile?.userFamilyProfileData?.id
            // For example, canCreateProfile true with hasRoomForProfile false yields one
            // AddAccount tile with showUpsell true.
            val actionItem =
                if (userFamilyManager.canCreateProfile()) {
                    listOf(
                        // Without room for another profile the add tile shows the upsell.
                        ProfileListItems.AddAccount(
                            showUpsell = !userFamilyManager.hasRoomForProfile(),
                        ),
                    )
                } else {
                    emptyList()
                }

            // This is set as a side effect inside the map below, so it is only meaningful after
            // profileList is built.
            var selectedProfileFound = false
            val profileList =
                profiles.map { profile ->
                    val isSelected = profile.userFamilyProfileData.id == currentProfileId
                    if (isSelected) {
                        selectedProfileFound = true
                    }
                    // The learning path notification marks every profile without skills while it is
                    // on; only the selected profile can be edited.
                    ProfileListItems.User(
                        isSelected = isSelected,
                        profileData = profile,
                        hasNotification = showUninitialized && profile.userFamilyProfileData.id !in profileIdsWithSkills,
                        showEditProfile = isSelected,
                    )
                } + actionItem

            // This compares whole profiles, not ids, so a selected profile whose data changed
            // (same id, new skills) counts as gone and is replaced by its fresh copy. With no
            // selection it is false, so the refresh runs on every emission until a profile is
            // selected.
            val currentSelectedProfileStillExists =
                selectedProfile?.let { selected ->
                    profiles.any { it == selected }
                } ?: false

            // The selected profile is gone from the list, so pick a new one
            if ((!selectedProfileFound && currentProfileId.isNotNullOrEmpty()) || !currentSelectedProfileStillExists) {
                refreshSelectedProfile()
            }

            profileList
        }.distinctUntilChanged()

    /**
     * True when the notification preference is on or the selected profile's learning-path flow
     * emits true. flatMapLatest drops the old profile's observation whenever the selection
     * changes.
     */
    val showLearningPath =
        combine(
            KidsSharedPrefUtil.getLearningPathNotification(),
            mutableSelectedProfile.flatMapLatest { profile ->
                userFamilyProfileStorageRepository.observeLearningPath(profile?.userFamilyProfileData?.id ?: "")
            },
        ) { booleans -> booleans.any { it } }

    /**
     * This runs after every property above is initialized, so analytics is already injected.
     */
    init {
        sendOpenMyKidsEvent()
    }

    /**
     * Prefers the fresh copy of the current selection, then the profile named in the navigation
     * args, then the first one, and yields null when there are no profiles. Only the current
     * snapshot is read, not later updates.
     */
    private suspend fun refreshSelectedProfile() {
        // first() suspends until the family flow has a value and then takes that single snapshot.
        val profiles = userFamilyManager.combinedFlow.first()
        val currentId = mutableSelectedProfile.value?.userFamilyProfileData?.id
        val selectedFromCurrent = profiles.find { it.userFamilyProfileData.id == currentId }
        val selectedFromArgs = profiles.find { it.userFamilyProfileData.id == args.profileId }
        // Example: the current id is no longer present and args.profileId matches "b", so "b" is
        // chosen even if "a" comes first.
        val selected = selectedFromCurrent ?: selectedFromArgs ?: profiles.firstOrNull()
        mutableSelectedProfile.value = selected
    }

    /**
     * A profile with valid skills goes straight to its learning path graph and the screen returns
     * to idle. Otherwise the setup is shown, and the next onResume resets the screen to idle.
     */
    private fun onProfileSelected(profile: KidsProfileInfoData) {
        if (profile.skills?.isValid == true) {
            screenState = ScreenState.Idle(false)
            navigationEventChannel.dispatch(
                KidsProfileEvent.NavigateToDestination(
                    MyKidsGraphDirections.actionGraphMyKidsPopUntilRootAndGoToLearningPathGraph(profile.userFamilyProfileData.id),
                ),
            )
        } else {
            screenState = ScreenState.ShowingLearningPathSetup
            navigationEventChannel.dispatch(
                KidsProfileEvent.ShowLearningPathSetup(
                    MyKidsGraphDirections.actionPopUntilRoot(),
                    profile.userFamilyProfileData.id,
                ),
            )
        }
    }

    private fun sendOpenMyKidsEvent() {
        analytics.renvoriaEvent(Analytics.EventType.OPEN_MY_KIDS)
    }

    /**
     * After the subscription screen returns, having room now leads straight into creating a kid;
     * otherwise the screen goes back to idle.
     */
    private fun resetScreenState() {
        if (userFamilyManager.hasRoomForProfile()) {
            screenState = ScreenState.ShowingAddKid
            navigationEventChannel.dispatch(
                KidsProfileEvent.StartCreateKidFlow,
            )
        } else {
            screenState = ScreenState.Idle(false)
        }
    }

    /**
     * Clicks outside Idle are ignored, so a second tap cannot stack navigations. A full family is
     * sent to the upgrade flow instead.
     */
    fun onAddKidClicked() {
        if (screenState is ScreenState.Idle) {
            if (userFamilyManager.hasRoomForProfile()) {
                screenState = ScreenState.ShowingAddKid
                navigationEventChannel.dispatch(
                    KidsProfileEvent.StartCreateKidFlow,
                )
            } else {
                screenState = ScreenState.ShowingSubscription
                navigationEventChannel.dispatch(
                    KidsProfileEvent.StartUpgradeFlow,
                )
            }
        }
    }

    /**
     * This acts only while the tutorial is open; the skip is logged and the back stack pops to the
     * root.
     */
    fun onSkipLearningPathClicked() {
        if (screenState != ScreenState.ShowingLearningPathTutorial) {
            return
        }

        screenState = ScreenState.Idle()
        analytics.sendEvent(
            Analytics.EventType.SKIP_LEARNING_PATH,
            mapOf("position" to KidsScreen.CHILD_PROFILE_PAGE.analyticsName),
        )
        navigationEventChannel.dispatch(
            KidsProfileEvent.NavigateToDestination(
                MyKidsGraphDirections.actionPopUntilRoot(),
            ),
        )
    }

    /**
     * The id comes from the tapped tile, not from the stored selection.
     */
    fun onEditProfileClicked(selectedProfile: ProfileListItems.User) {
        if (screenState is ScreenState.Idle) {
            screenState = ScreenState.ShowingEditingProfile
            navigationEventChannel.dispatch(
                KidsProfileEvent.EditKidsProfile(
                    selectedProfile.profileData.userFamilyProfileData.id,
                ),
            )
        }
    }

    fun onLearningPathGetStartedClicked() {
        if (screenState != ScreenState.ShowingLearningPathTutorial) {
            return
        }

        screenState = ScreenState.Idle()
        analytics.sendEvent(
            Analytics.EventType.LEARNING_PATH_DIALOG_CLICK_GET_STARTED,
            hashMapOf("position" to KidsScreen.CHILD_PROFILE_PAGE.analyticsName),
        )

        startLearningPath()
    }

    /**
     * Turning the notification preference off feeds both profileItems and showLearningPath,
     * clearing tile badges and the flag. The selection is read before launch, so the coroutine
     * uses that snapshot.
     */
    fun startLearningPath() {
        val currentSelectedProfile = mutableSelectedProfile.value
        if (screenState is ScreenState.Idle && currentSelectedProfile != null) {
            analytics.sendEvent(Analytics.EventType.LEARNING_PATH_OPEN, hashMapOf())
            KidsSharedPrefUtil.setShowLearningPathNotification(false)
            viewModelScope.launch {
                onProfileSelected(currentSelectedProfile)
            }
        }
    }

    /**
     * Idle may start the learning path or the tutorial. Setup, editing and add-kid return to idle,
     * subscription rechecks for room, and the tutorial stays until one of its buttons is pressed.
     */
    fun onResume() {
        when (screenState) {
            is ScreenState.Idle -> {
                // The explicit cast is needed because screenState is a mutable property, which
                // Kotlin will not smart-cast.
                if ((screenState as ScreenState.Idle).openLearningPath) {
                    startLearningPath()
                } else if (!KidsSharedPrefUtil.isShowedLearningPathTutorial() && mutableSelectedProfile.value != null) {
                    screenState = ScreenState.ShowingLearningPathTutorial
                    navigationEventChannel.dispatch(
                        KidsProfileEvent.NavigateToDestination(
                            MyKidsProfileDirections.toLearningPathTutorial(),
                        ),
                    )
                }
            }

            ScreenState.ShowingLearningPathSetup, ScreenState.ShowingEditingProfile, ScreenState.ShowingAddKid -> {
                screenState = ScreenState.Idle(false)
            }

            ScreenState.ShowingSubscription -> {
                resetScreenState()
            }

            ScreenState.ShowingLearningPathTutorial -> {
            }
        }
    }

    /**
     * Like the other handlers, this needs an idle screen and a selected profile, and it passes
     * PARENTS_AREA as the source.
     */
    fun onPlaylistsClicked() {
        val currentSelectedProfile = mutableSelectedProfile.value
        if (screenState is ScreenState.Idle && currentSelectedProfile != null) {
            navigationEventChannel.dispatch(
                KidsProfileEvent.NavigateToDestination(
                    MyKidsProfileDirections.toPlaylistListGraph(
                        currentSelectedProfile.userFamilyProfileData.id,
                        OpenPlaylistListSource.PARENTS_AREA,
                    ),
                ),
            )
        }
    }

    /**
     * Changing the selection re-runs profileItems, which moves isSelected and showEditProfile to
     * this tile.
     */
    fun selectProfileForEdit(profile: ProfileListItems.User) {
        if (screenState is ScreenState.Idle) {
            viewModelScope.launch {
                mutableSelectedProfile.value = profile.profileData
            }
        }
    }

    /**
     * Idle carries whether the next onResume should open the learning path; each other state
     * records which screen was opened, so onResume knows how to return.
     */
    sealed class ScreenState {
        data class Idle(
            val openLearningPath: Boolean = false,
        ) : ScreenState()

        data object ShowingAddKid : ScreenState()

        data object ShowingEditingProfile : ScreenState()

        data object ShowingLearningPathSetup : ScreenState()

        data object ShowingLearningPathTutorial : ScreenState()

        data object ShowingSubscription : ScreenState()
    }
}
