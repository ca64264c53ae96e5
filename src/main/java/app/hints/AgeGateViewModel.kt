/*
 * Keeps onboarding in separate flows: uiState for which screen or dialog shows, welcomeState for
 * the signal to open home, profileState for the shared profile picked, and ageInput for the age
 * field, which the screen writes to directly. On creation the shared profiles are fetched and the
 * welcome texts are chosen by whether any exist. Starting leads to the question and age gate, or
 * straight to the profile creator in kids mode, and confirming an age records it and asks for a
 * kid profile. A restartable countdown, running only while resumed, emits on eventFlow to trigger
 * the grown-up prompt.
 */
package app.hints

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collection.UserFamilyManager
import auth.AccountAuthenticator
import com.google.gson.Gson
import com.renvoria.kids.R
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.manager.SharedLoginManager
import no.ixbevan.renvoria.android.account.profiledata.data.UserProfileData
import no.ixbevan.renvoria.android.account.profiledata.repository.ProfileDataRepository
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository
import onboarding.OnboardingFeedbackHelper

/**
 * Drives the onboarding screen: the welcome screen with the profiles shared by the other apps on
 * the device, the age gate, and the "ask a grown-up" prompt of the read-aloud bar.
 */
class AgeGateViewModel @Inject constructor(
    val accountManager: AccountManager,
    private val accountAuthenticator: AccountAuthenticator,
    private val subscriptionRepository: SubscriptionRepository,
    private val analytics: Analytics,
    private val profileDataRepository: ProfileDataRepository,
    private val sharedLoginManager: SharedLoginManager,
    private val workspaceManager: RenvoriaWorkspaceManager,
    private val userFamilyManager: UserFamilyManager,
    val readAloudRepository: ReadAloudRepository,
    private val skinsRepository: SkinsRepository,
    private val gson: Gson,
) : ViewModel() {

    private companion object {
        // The prompt waits briefly the first time and longer after each time it has spoken
        const val GROWN_UP_PROMPT_INITIAL_DELAY = 2000L
        const val GROWN_UP_PROMPT_NORMAL_DELAY = 10000L
        /**
         * How long the praise stays on screen before the age gate appears.
         */
        const val FEEDBACK_DELAY = 1000L
    }

    private val uiState = MutableStateFlow(UiStateEvents())
    private val welcomeState = MutableStateFlow(StartHomeActivityEvent())
    private val profileState = MutableStateFlow(ProfileUIEvent(isContinueButtonDisabled = true))
    private val ageInput = MutableStateFlow(TextFieldValue(""))
    /**
     * One buffer slot lets emit return without waiting on a slow collector; with no collector the
     * signal is dropped, since nothing is replayed.
     */
    private val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val eventFlow: Flow<Unit> = events

    /**
     * Switches to the normal delay only once a countdown completes, and keeps that value for the
     * rest of this instance.
     */
    private var promptDelay = GROWN_UP_PROMPT_INITIAL_DELAY
    private var promptJob: Job? = null

    /**
     * Until this fetch returns, welcomeScreenDetails holds whatever UiStateEvents starts with.
     */
    init {
        viewModelScope.launch {
            val profiles = profileDataRepository.fetchProfileData()
            val context = RenvoriaApplication.getAppContext()
            uiState.update {
                it.copy(welcomeScreenDetails = welcomeScreen(context, profiles))
            }
        }
    }

    /**
     * With no profiles the button reads get_started, the subtitle is empty and the list is hidden;
     * with profiles the button reads onboarding_continue and get_started moves into the subtitle.
     */
    private fun welcomeScreen(context: Context, profiles: List<UserProfileData>) = WelcomeScreen(
        title = context.getString(R.string.app_name),
        buttonTitle = context.getString(if (profiles.isEmpty()) R.string.get_started else R.string.onboarding_continue),
        loginSubtitle = if (profiles.isEmpty()) "" else context.getString(R.string.get_started),
        showProfileList = profiles.isNotEmpty(),
        listOfProfiles = profiles,
    )

    /**
     * The theme code is read for the currently selected workspace.
     */
    fun getThemeCode(): Int = UserPreferences.getThemeCode(workspaceManager.getWorkspaceId(), gson)

    fun getUiStateFlow(): Flow<UiStateEvents> = uiState

    fun getWelcomeStateFlow(): Flow<StartHomeActivityEvent> = welcomeState

    fun getProfileStateFlow(): Flow<ProfileUIEvent> = profileState

    fun getAgeInputState(): MutableStateFlow<TextFieldValue> = ageInput

    /** Kids mode goes straight to the profile creator; otherwise the age gate is asked first. */
    fun onStartClicked(profiles: List<UserProfileData>) {
        if (KidsAppConfig.kidsModeEnabled) {
            uiState.update { it.copy(createKidProfile = true) }
        } else {
            // Both flags are set together here, and consumeAccountSwitch clears both together.
            uiState.update { it.copy(showQuestionScreen = true, showAgeGateScreen = true) }
        }
    }

    /** An answer gets a word of praise, then the age gate follows. */
    fun onAnswer(age: Int, lastDigit: Int) {
        // Disabling the answer buttons keeps a second tap from starting another round of praise
        // while this one is showing.
        uiState.update {
            it.copy(areAnswerButtonsEnabled = false, showFeedback = ShowFeedback(true, OnboardingFeedbackHelper.getRandomFeedbackText()))
        }
        viewModelScope.launch {
            delay(FEEDBACK_DELAY)
            uiState.update { it.copy(showFeedback = ShowFeedback(), showAgeGateScreen = true) }
        }
    }

    /** One or two digits, the same form the screen parses the age from. */
    fun isValidAge(age: String): Boolean = age.isNotBlank() && TextUtils.isDigitsOnly(age) && age.length < 3

    fun onAgeConfirmed(age: String, questionId: Long) {
        // For example "7" and "42" pass, while "", "4a" and "100" return here with no state
        // changed.
        if (!isValidAge(age)) return
        accountManager.didFinishAgeGateQuestions()
        accountManager.didFinishOnboarding()
        skinsRepository.showHint()
        // isValidAge allowed one or two digits only, so the parsed age lies between 0 and 99.
        accountManager.setAgeGateBirthday(age.toInt())
        accountManager.saveAgeGateData()
        // createKidProfile is the same flag kids mode sets in onStartClicked, so both paths end at
        // the profile creator.
        uiState.update { it.copy(progressPercentage = 1f, createKidProfile = true) }
    }

    fun clearAgeGateInput() {
        ageInput.value = TextFieldValue("")
        uiState.update { it.copy(showCannotUseAccountDialog = false) }
    }

    fun loginWithProfile(userProfileData: UserProfileData) {
        // Picking any profile replaces the earlier choice and enables the continue button.
        profileState.value = ProfileUIEvent(selectedProfile = userProfileData, isContinueButtonDisabled = false)
    }

    /** Signs in with the shared profile chosen on the welcome screen; one that can't be used says so. */
    fun onContinueClicked(activity: AppCompatActivity) {
        val profile = profileState.value.selectedProfile
        // A profile failing isValid never reaches createAccount; the same dialog as a failed
        // sign-in is shown instead.
        if (!profile.isValid()) {
            uiState.update { it.copy(showCannotUseAccountDialog = true) }
            return
        }
        // A null uuid is passed on as an empty string; success signals home through welcomeState,
        // failure shows the cannot-use dialog.
        accountAuthenticator.createAccount(
            idToken = profile.idToken,
            deviceSecret = profile.deviceSecret,
            shouldRegisterStubUser = profile.isStubUser,
            stubUserUuid = profile.uuid.orEmpty(),
            successListener = { welcomeState.value = StartHomeActivityEvent(startHomeActivity = true) },
            errorListener = { uiState.update { it.copy(showCannotUseAccountDialog = true) } },
        )
    }

    fun openLoginOrSignup(activity: AppCompatActivity, isSignUp: Boolean) {
        AccountActivity.startActivity(activity, isSignUp, "Age gate")
    }

    fun syncSharedUser() {
        sharedLoginManager.manageSharedUser()
    }

    fun shouldSelectWorkspace(): Boolean = workspaceManager.shouldSelectWorkspace()

    fun hasMultipleProfiles(): Boolean = workspaceManager.workspaceProfileList.size > 1

    fun selectWorkspaceIfNeeded() {
        if (shouldSelectWorkspace()) {
            // Only the first workspace profile is chosen, and an empty list leaves the selection
            // unchanged.
            workspaceManager.workspaceProfileList.firstOrNull()?.let { accountManager.setSelectedWorkspaceProfile(it) }
        }
    }

    /** Back from the questions returns to the welcome screen instead of leaving. */
    fun consumeAccountSwitch(): Boolean {
        // Returning false tells the caller the back press was not handled here, so its default
        // handling goes ahead.
        if (!uiState.value.showQuestionScreen) return false
        uiState.update { it.copy(showQuestionScreen = false, showAgeGateScreen = false) }
        return true
    }

    fun onLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            // Resume starts the countdown and pause cancels it, so the prompt never fires while
            // the screen is paused; other events are ignored.
            Lifecycle.Event.ON_RESUME -> startTimerIfIdle()
            Lifecycle.Event.ON_PAUSE -> cancelTimer()
            else -> Unit
        }
    }

    fun onResume() {
        startTimerIfIdle()
    }

    /** Restarts the countdown to the "ask a grown-up" prompt unless one is already running. */
    fun startTimerIfIdle() {
        // Only an active job blocks a new start; a finished or cancelled one lets a fresh
        // countdown begin.
        if (promptJob?.isActive == true) return
        promptJob = viewModelScope.launch {
            // Example: resuming waits 2000 ms; a pause after 1000 ms cancels it, and the next
            // resume waits the full 2000 ms again, because promptDelay changes only after a delay
            // completes.
            delay(promptDelay)
            promptDelay = GROWN_UP_PROMPT_NORMAL_DELAY
            // The job ends after this single emission, so each further prompt needs another
            // startTimerIfIdle call.
            events.emit(Unit)
        }
    }

    fun cancelTimer() {
        promptJob?.cancel()
        // Dropping the reference along with cancelling leaves startTimerIfIdle free to launch a
        // new countdown.
        promptJob = null
    }
}
