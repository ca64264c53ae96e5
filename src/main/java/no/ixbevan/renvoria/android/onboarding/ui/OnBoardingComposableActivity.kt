/*
 * Runs the onboarding flow as a Compose screen that reads its state from AgeGateViewModel flows
 * and shows either the age-gate questions or the welcome screen. Flags in that state start one-off
 * effects, which either open the profile creator or call navigateNext to choose the next activity.
 * When navigateNext opens a profile chooser, its result comes back through onLaunchActivityResult,
 * which calls navigateNext again with full progress. The AndroidViewBinding block sets
 * kidsReadAloudHelper, and the eventFlow collector started in onCreate reads it, so an event that
 * arrives before the binding exists is reported and dropped. Pause and resume are passed on to the
 * view model, which cancels or restarts its timer.
 */
package no.ixbevan.renvoria.android.onboarding.ui

import app.hints.AgeGateViewModel
import app.hints.ProfileUIEvent
import app.hints.StartHomeActivityEvent
import app.hints.UiStateEvents
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.core.content.IntentCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.renvoria.kids.R
import app.crashreporting.CrashReporter
import dagger.android.AndroidInjection
import app.api.startWithBackStack
import model.DialogAction
import app.android.isDarkMode
import cards.RefreshableScreen
import javax.inject.Inject
import app.ui.components.RenvoriaDialog
import app.reaction.KidsDialogs
import kotlinx.coroutines.flow.collectLatest
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.application.KidsAppSplashActivity
import no.ixbevan.renvoria.android.common.AppEdition
import no.ixbevan.renvoria.android.common.BaseActivity
import app.ui.binding.KidsReadAloudBinding
import no.ixbevan.renvoria.android.kids.feature.profile.KidsProfileCreatorActivity
import no.ixbevan.renvoria.android.profile.chooser.view.ProfileChooserActivity
import app.velnono.AddProfileViewModel
import app.readaloud.audio.ReadAloudAudioProvider
import app.readaloud.ReadAloudBarController
import onboarding.ui.OnBoardingQuestionsContent
import onboarding.ui.OnBoardingWelcomeScreenContent
import app.android.openUrl
import no.ixbevan.renvoria.android.profile.SettingsPresenter
import app.audio2.SoundManager

/**
 * Activity that owns the view model, the read-aloud controller and the SoundManager, and that
 * routes the user out of onboarding once the view model signals it.
 */
class OnBoardingComposableActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The delegate is lazy, so the factory only has to be injected before the first access, which
     * is getThemeCode in onCreate.
     */
    private val viewModel: AgeGateViewModel by viewModels { viewModelFactory }
    /**
     * This SoundManager is passed to ReadAloudBarController as its audio player and is released in
     * onDestroy.
     */
    private val analytics = SoundManager(AppEdition.RENVORIA_KIDS)
    /**
     * Stays null when kids mode is off, and until the AndroidViewBinding update block has run at
     * least once.
     */
    private var kidsReadAloudHelper: ReadAloudBarController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to happen before anything reads viewModel, because the viewModels delegate
        // needs viewModelFactory to be set.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        initializeActivityResultLauncher()
        // Content is drawn edge to edge behind the system bars, which is why the tree is wrapped
        // in ProvideWindowInsets and the read-aloud bar uses navigationBarsPadding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val themeCode = viewModel.getThemeCode()
        // && binds tighter than ||, so this reads as 2, or -1 while the system is dark. For
        // example, 2 gives dark, -1 follows the system setting, and 1 gives light. It is worked
        // out once per onCreate.
        val isDarkMode = themeCode == 2 || themeCode == -1 && isDarkMode()
        setContent {
            ProvideWindowInsets {
                MaterialTheme(colors = if (isDarkMode) darkColors() else lightColors()) {
                    Surface(
                        modifier = Modifier.fillMaxSize().background(colorResource(id = R.color.colorBackground)),
                        color = colorResource(id = R.color.colorBackground)
                    ) {
                        // The initial value matters: until the flow emits, a default
                        // UiStateEvents() drives which screen is shown.
                        val uiStateValue = viewModel.getUiStateFlow().collectAsStateWithLifecycle(UiStateEvents()).value
                        val showActualQuestionScreen = uiStateValue.showQuestionScreen
                        val questions = uiStateValue.showQuestion
                        val shouldCreateProfile = uiStateValue.createKidProfile
                        val progressPercentage = uiStateValue.progressPercentage
                        val ageGateUserInput = viewModel.getAgeInputState()
                        val welcomeScreenDetails = uiStateValue.welcomeScreenDetails
                        // This flow is separate from the main UI state. Its default
                        // StartHomeActivityEvent() keeps navigation off until the view model
                        // emits.
                        val startHomeActivity = viewModel.getWelcomeStateFlow().collectAsStateWithLifecycle(StartHomeActivityEvent()).value
                        if (startHomeActivity.startHomeActivity) {
                            LaunchedEffect(Unit) {
                                viewModel.syncSharedUser()
                                // progressPercentage is treated as a fraction from 0 to 1 and turned
                                // into a whole percent, so 0.75 becomes 75. This runs once each
                                // time startHomeActivity becomes true, not on every recomposition.
                                navigateNext(startHomeActivity.shouldShowCreateAccountDialog, (progressPercentage * 100).toInt())
                            }
                        }
                        // Only the welcome screen uses this state, but it is collected on every
                        // recomposition whichever branch is shown.
                        val profileState = viewModel.getProfileStateFlow().collectAsStateWithLifecycle(ProfileUIEvent()).value

                        //Main onboarding screens
                        if (showActualQuestionScreen) {
                            // Sets the system bar colour to the background again on each
                            // recomposition of the question branch.
                            rememberSystemUiController().setSystemBarsColor(colorResource(id = R.color.colorBackground))
                            // The lifecycle observer exists only while the question screen is in
                            // composition. onDispose removes it when the branch is left, so the
                            // view model gets no lifecycle events while the welcome screen is
                            // showing.
                            DisposableEffect(this@OnBoardingComposableActivity) {
                                val observer = LifecycleEventObserver { _, event -> viewModel.onLifecycleEvent(event) }
                                lifecycle.addObserver(observer)
                                onDispose {
                                    lifecycle.removeObserver(observer)
                                }
                            }

                            // True means the latest input failed isValidAge and is passed on as
                            // showError. rememberSaveable keeps it across configuration changes.
                            val okButtonWiggleAnimation = rememberSaveable { mutableStateOf(false) }

                            // Each keystroke checks the age again. Submit sends the current text
                            // together with the id of the question that is showing.
                            OnBoardingQuestionsContent(
                                ageGateUserInput = ageGateUserInput,
                                onAnswerClicked = { age, digit ->
                                    viewModel.onAnswer(
                                        age = age,
                                        lastDigit = digit,
                                    )
                                },
                                onUserInput = {
                                    okButtonWiggleAnimation.value = !viewModel.isValidAge(age = it)
                                },
                                onClickSubmit = {
                                    viewModel.onAgeConfirmed(ageGateUserInput.value.text, questions.question.id)
                                },
                                showError = okButtonWiggleAnimation.value,
                                uiEvents = uiStateValue
                            )
                        } else {
                            // The same profile list is shown on the screen and passed to
                            // onStartClicked when Next is tapped.
                            val profilesWithGrownUp = welcomeScreenDetails.listOfProfiles
                            OnBoardingWelcomeScreenContent(
                                clickOnNextButton = {
                                    viewModel.onStartClicked(welcomeScreenDetails.listOfProfiles)
                                },
                                clickOnContinueButton = {
                                    viewModel.onContinueClicked(this@OnBoardingComposableActivity)
                                },
                                clickOnLogin = {
                                    requireAgeVerification(KidsDialogs.KidsDialogAction.OPEN_EXTERNAL_LINK) {
                                        // Runs only from the onSuccess callback of the KidsDialogs
                                        // account dialog, so login or signup opens only after that
                                        // dialog reports success.
                                        viewModel.openLoginOrSignup(this@OnBoardingComposableActivity, false)
                                    }
                                },
                                clickOnPrivacy = { openUrl(SettingsPresenter.getPrivacyPolicyUrl()) },
                                clickOnTerms = { openUrl(SettingsPresenter.getTermsUrl()) },
                                onProfileSelected = { viewModel.loginWithProfile(userProfileData = it) },
                                welcomeScreenDetails = welcomeScreenDetails,
                                profileList = profilesWithGrownUp,
                                profileUiEvents = profileState)
                        }

                        //Parse the typed age, -1 when it is not a number below 100
                        val digit = ageGateUserInput.collectAsStateWithLifecycle().value.text
                        // Examples: "7" gives 7, "42" gives 42, "100" gives -1 because it is three
                        // characters long, "" gives -1, and "4a" gives -1. A minus sign fails
                        // isDigitsOnly, so negative input also gives -1.
                        val digitInt = if (digit.isBlank() || !TextUtils.isDigitsOnly(digit) || digit.length >= 3) -1 else digit.toInt()

                        //Cannot use account dialog
                        if (uiStateValue.showCannotUseAccountDialog) {
                            // Dismissing and OK both clear the age input. Whether the dialog stays
                            // visible depends only on showCannotUseAccountDialog from the view
                            // model.
                            RenvoriaDialog(
                                title = stringResource(id = R.string.kids_dialog_cannot_use_account_title),
                                message = stringResource(id = R.string.kids_dialog_cannot_use_account_message),
                                onDismiss = { viewModel.clearAgeGateInput() },
                                items = listOf(
                                    DialogAction(
                                        text = stringResource(id = R.string.ok),
                                        color = colorResource(id = R.color.blue2),
                                        onClick = {
                                            //Clear age input
                                            viewModel.clearAgeGateInput()
                                        }
                                    )
                                )
                            )
                        }

                        //Closing ageGate and navigating on to profileCreator
                        if (shouldCreateProfile) {
                            // This runs once each time createKidProfile becomes true. The age
                            // passed on is -1 when the typed
                            // text is not a valid one or two digit number.
                            LaunchedEffect(Unit) {
                                // digitInt is read when the effect launches, so the profile
                                // creator gets the age text as it was at that moment.
                                openProfileCreator(digitInt)
                            }
                        }

                        // The flag is read again on each recomposition, so the bar is added to the
                        // tree only while kids mode is on.
                        if (KidsAppConfig.kidsModeEnabled) {
                            AndroidViewBinding(
                                factory = KidsReadAloudBinding::inflate,
                                modifier = Modifier.wrapContentSize(Alignment.BottomCenter).navigationBarsPadding(),
                            ) {
                                // The bar's own background is cleared, and its parent stops
                                // clipping, so the bar's content can draw outside the bar's
                                // bounds.
                                root.background = null
                                (root.parent as? ViewGroup)?.clipChildren = false
                                // A new controller is assigned each time this update block runs.
                                // The latest one is what the eventFlow collector shows and what
                                // onDestroy dismisses.
                                kidsReadAloudHelper = ReadAloudBarController(
                                    context = this@OnBoardingComposableActivity,
                                    lifeCycle = lifecycle,
                                    viewBinding = this,
                                    audioPlayer = analytics,
                                    readAloudRepository = viewModel.readAloudRepository,
                                )
                            }
                        }
                    }
                }
            }
        }

        if (KidsAppConfig.kidsModeEnabled) {
            // The collector runs while the lifecycle is at least CREATED. collectLatest cancels
            // handling of the previous event when a newer one arrives.
            lifecycleScope.launchWhenCreated {
                viewModel.eventFlow.collectLatest {
                    // An event that comes before the AndroidViewBinding update block has created
                    // the controller is reported to CrashReporter and skipped.
                    if (kidsReadAloudHelper == null) {
                        CrashReporter.captureMessage("kidsReadAloudHelper is null")
                        return@collectLatest
                    }

                    // The null check just above means the !! finds a controller. When playback
                    // finishes, the view model is asked to start its timer if idle.
                    kidsReadAloudHelper!!.show(
                        ReadAloudAudioProvider.INSTANCE.askGrownUpForHelpAudio(),
                        getString(R.string.kids_subscription_need_adult_to_continue),
                        1000L,
                        onFinishedCallback = { viewModel.startTimerIfIdle() },
                    )
                }
            }
        }
    }

    /**
     * Kids mode always uses the VelnoNo launch mode and ignores the age. Otherwise the
     * parsed age, which can be -1, is passed along with any pending deep link.
     */
    private fun openProfileCreator(kidsAge: Int) {
        KidsProfileCreatorActivity.start(
            context = this,
            launchMode = if (KidsAppConfig.kidsModeEnabled) AddProfileViewModel.LaunchMode.VelnoNo else AddProfileViewModel.LaunchMode.Onboarding(kidsAge),
            deepLinkIntent = IntentCompat.getParcelableExtra(intent, "extra-pending-deeplink", Intent::class.java))
    }

    private fun openAgeGate() {
        AccountActivity.startActivity(this, false, "Age gate")
    }

    /**
     * The action runs only through onSuccess, so it is skipped when the account dialog does not
     * report success.
     */
    private fun requireAgeVerification(action: KidsDialogs.KidsDialogAction, onAgeVerified: () -> Unit) {
        KidsDialogs.showAccountDialog(
            activity = this,
            action = action,
            accountManager = viewModel.accountManager,
            onSuccess = onAgeVerified,
        )
    }

    /**
     * Called from the composition effect and from onLaunchActivityResult. The checks run in order:
     * kids mode, then workspace selection, then multiple profiles, then home. The two chooser
     * branches do not finish the activity; their result comes back here with progress 100, and the
     * home branch is reached once neither chooser condition holds.
     */
    fun navigateNext(shouldShowCreateAccountDialog: Boolean, progressPercentage: Int) {
        if (KidsAppConfig.kidsModeEnabled) {
            KidsAppSplashActivity.start(this, true)
            finish()
        } else {
            when {
                viewModel.shouldSelectWorkspace() -> {
                    launchActivityForResult(ProfileChooserActivity.createIntent(this, openedForWorkspaceSelection = true))
                }
                viewModel.hasMultipleProfiles() -> {
                    launchActivityForResult(ProfileChooserActivity.createIntent(this, openedForWorkspaceSelection = false))
                }
                else -> {
                    val startHomeActivityIntent = Intent(this, RefreshableScreen::class.java)
                    // All incoming extras are copied to the home intent, including the pending
                    // deep link extra.
                    val bundle = intent.extras
                    bundle?.let { startHomeActivityIntent.putExtras(it) }
                    // "scad" is added only when it is true. Without it the key is absent.
                    if (shouldShowCreateAccountDialog) startHomeActivityIntent.putExtra("scad", true)
                    startHomeActivityIntent.putExtra("from_ob", true)
                    // The caller's whole percent is passed on: the computed value from the
                    // onboarding effect, or 100 after a chooser result.
                    startHomeActivityIntent.putExtra("onboarding-progress", progressPercentage)

                    val deepLinkIntent = IntentCompat.getParcelableExtra(intent, "extra-pending-deeplink", Intent::class.java)
                    if (deepLinkIntent != null) {
                        // When a deep link is pending, the home intent goes to startWithBackStack
                        // on that deep link instead of being started directly.
                        deepLinkIntent.startWithBackStack(this, startHomeActivityIntent)
                    } else {
                        startActivity(startHomeActivityIntent)
                    }
                    // Finishing in both cases keeps onboarding out of the back stack once home or
                    // the deep link has started.
                    finish()
                }
            }
        }
    }

    public override fun onBackPressed() {
        // When the view model reports that it consumed the press for an account switch, the
        // default back handling is skipped.
        if (viewModel.consumeAccountSwitch()) {
            return
        }

        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The SoundManager is released after super.onDestroy. The read-aloud bar is dismissed next
        // if it was ever created.
        analytics.release()
        kidsReadAloudHelper?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // The timer is cancelled while the screen is paused. onResume hands control back to the
        // view model.
        viewModel.cancelTimer()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onLaunchActivityResult(result: ActivityResult) {
        // If the chooser was cancelled, the view model picks a workspace when needed before
        // routing again. Any other result code goes straight to navigateNext.
        if (result.resultCode == Activity.RESULT_CANCELED) {
            viewModel.selectWorkspaceIfNeeded()
        }
        // A finished chooser step never shows the create-account dialog and always reports full
        // progress.
        navigateNext(shouldShowCreateAccountDialog = false, progressPercentage = 100)
    }

    companion object {
        /**
         * The extras and the pending deep link are stored under "extra-pending-deeplink", the key
         * that openProfileCreator and navigateNext read back.
         */
        fun start(context: Context, extras: Bundle?, pendingIntent: Intent?) {
            val intent = Intent(context, OnBoardingComposableActivity::class.java)
            extras?.let { intent.putExtras(it) }
            pendingIntent?.let { intent.putExtra("extra-pending-deeplink", it) }
            context.startActivity(intent)
        }

        fun startForResult(
            context: Context,
            launcher: ActivityResultLauncher<Intent>
        ) {
            // No extras are added here, so onboarding started this way has no pending deep link to
            // forward.
            launcher.launch(Intent(context, OnBoardingComposableActivity::class.java))
        }
    }
}
