/*
 * Runs the join screen: onCreate reads the open mode from the launching intent, wires the consent
 * dialogs' results back to JoinGameViewModel and draws JoinGameContent from the view model's
 * flows. Each new UI state goes through handleUiState, which shows the organisation dialogs or
 * leaves the screen. A state that is loading with a non-blank pin starts the controller, and a
 * completed state returns any student pass to the caller. The screen finishes in both cases.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.ViewModelProvider
import app.android.isDarkMode
import com.google.accompanist.insets.ProvideWindowInsets
import dagger.android.AndroidInjection
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountOrgConsentsFragment
import no.ixbevan.renvoria.android.account.AccountOrgConsentsOrigin
import no.ixbevan.renvoria.android.account.AccountOrgConsentsResult
import no.ixbevan.renvoria.android.account.AccountOrgNoAccessFragment
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.controller.ControllerActivity
import no.ixbevan.renvoria.android.controller.joingame.JoinGameViewModel
import no.ixbevan.renvoria.android.controller.joingame.UiStateEvents

/**
 * The join screen: a game pin typed or scanned goes to JoinGameViewModel. A live game pin opens the
 * controller, a challenge opens through ChallengeManager, and in STUDENT_PASS mode the redeemed
 * pass goes back to the caller as "result_data".
 */
class JoinGameActivity : BaseActivity() {
    enum class OpenMode { JOIN_GAME, STUDENT_PASS }

    /**
     * Injection fills this in onCreate before super.onCreate runs, so it is set before the lazy
     * viewModel below first reads it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: JoinGameViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come first: reading viewModel before injection would touch an uninitialised
        // lateinit factory and throw.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // A missing extra falls back to JOIN_GAME. A string that names no OpenMode makes valueOf
        // throw. getIntent writes the enum name, so its intents always parse.
        val openMode = intent.getStringExtra(EXTRA_OPEN_MODE)?.let { OpenMode.valueOf(it) } ?: OpenMode.JOIN_GAME
        // The mode is stored on the view model before any other call to it, so later calls see the
        // mode the screen was opened in.
        viewModel.openMode = openMode
        viewModel.checkValueFromSplitTool()
        // Both dialogs are shown from handleUiState, and their results come back through these
        // callbacks tied to this activity's lifecycle.
        AccountOrgNoAccessFragment.registerResultCallback(supportFragmentManager, this) { accountChanged ->
            if (accountChanged) viewModel.onAccountChanged(this)
        }
        AccountOrgConsentsFragment.registerResultCallback(supportFragmentManager, this) { result ->
            if (result == AccountOrgConsentsResult.CONSENTS_APPROVED) viewModel.onConsentsApproved(this)
        }
        val themeCode = viewModel.getThemeCode()
        // The && binds before ||, so code 2 forces dark and code -1 follows the system setting.
        // Any other code, for example 1, gives light colours.
        val darkMode = themeCode == 2 || themeCode == -1 && isDarkMode()
        setContent {
            ProvideWindowInsets {
                MaterialTheme(colors = if (darkMode) darkColors() else lightColors()) {
                    // Until the flow emits, a default UiStateEvents stands in, so the first frame
                    // has a state to draw.
                    val uiState = viewModel.uiStateFlow.collectAsState(UiStateEvents()).value
                    val input = viewModel.inputResult.collectAsState().value
                    // Keyed on uiState, so handleUiState runs again only when a state not equal to
                    // the last one arrives.
                    LaunchedEffect(uiState) { handleUiState(uiState) }
                    // The spinner shows while loading or waiting. The camera freezes only while
                    // waiting.
                    JoinGameContent(
                        modifier = Modifier,
                        uiEvents = JoinGameContentUIEvents(
                            onClose = { finish() },
                            onBackgroundChange = { viewModel.clickOnScanCode(it == true) },
                            onPinResultReceived = { viewModel.resultReceived(this, it) },
                            onUserInput = { isShown, _ -> viewModel.isEnterButtonShown.value = isShown },
                            formattedGamePin = formatPinWithSpaces(uiState.pinCode),
                            showQrScanner = uiState.isScanCodeVisible,
                            snackBarVisibleState = viewModel.snackVisibleState,
                            isLoading = uiState.isLoading || uiState.isWaiting,
                            freezeCamera = uiState.isWaiting,
                            isEnterButtonShown = input.isEnterButtonShown,
                            onSuccess = uiState.isSuccess,
                            darkMode = darkMode,
                            startLiveGameOnWeb = { ControllerActivity.openControllerInBrowser(this) },
                            snackBarErrorMessage = getString(uiState.errorMessageRes),
                            userInput = viewModel.userInput
                        ),
                        keyboardController = LocalSoftwareKeyboardController.current,
                        shouldShowToggleButtons = openMode != OpenMode.STUDENT_PASS,
                        mode = openMode,
                        liveGameState = viewModel.getLiveGameState(),
                        onJoinLiveGameListener = { pin, nickname, _ ->
                            viewModel.onNotificationHandled()
                            ControllerActivity.startActivity(this, pin, nickname, true, ControllerActivity.REFERRAL_METHOD_MANUAL)
                        },
                        skinsFlow = viewModel.skinsFlow
                    )
                }
            }
        }
    }

    /**
     * Each dialog is shown whenever the state carries its params, and the view model is then told
     * the dialog was shown.
     */
    private fun handleUiState(uiState: UiStateEvents) {
        uiState.orgNoAccessParams?.let {
            AccountOrgNoAccessFragment.newInstance(it.orgId, it.contentType)
                .show(supportFragmentManager, AccountOrgNoAccessFragment::class.java.canonicalName)
            viewModel.showOrgNoAccessDone()
        }
        uiState.orgNoConsentsParams?.let {
            AccountOrgConsentsFragment.newInstance(it.orgId, it.invitationToken, false, AccountOrgConsentsOrigin.ORG_PROTECTED_CONTENT)
                .show(supportFragmentManager, AccountOrgConsentsFragment::class.java.canonicalName)
            viewModel.showOrgNoConsentsDone()
        }
        when {
            // A live game pin was accepted: the controller joins it.
            uiState.isLoading && uiState.pinCode.isNotBlank() -> {
                // A visible scanner means the pin came from a QR scan. Otherwise it was typed.
                val referralMethod = if (uiState.isScanCodeVisible) ControllerActivity.REFERRAL_METHOD_QR else ControllerActivity.REFERRAL_METHOD_MANUAL
                ControllerActivity.startActivity(this, uiState.pinCode, viewModel.nickname, true, referralMethod)
                finish()
            }
            uiState.isCompleted -> {
                // Without a student pass the activity finishes with no result set, so the caller
                // gets the default cancelled result.
                uiState.studentPass?.let { setResult(RESULT_OK, Intent().putExtra(RESULT_DATA, it)) }
                finish()
            }
        }
    }

    companion object {
        private const val EXTRA_OPEN_MODE = "open_mode"
        private const val RESULT_DATA = "result_data"

        fun getIntent(context: Context, openMode: OpenMode = OpenMode.JOIN_GAME): Intent =
            Intent(context, JoinGameActivity::class.java).putExtra(EXTRA_OPEN_MODE, openMode.name)
    }
}
