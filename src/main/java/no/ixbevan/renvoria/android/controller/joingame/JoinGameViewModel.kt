/*
 * Turns a typed or scanned code into an action on the join-game screen. The code can be a
 * student-pass URI or link, a goal or challenge link, another app deep link, a web link or a
 * numeric PIN, and each kind goes to a redemption, a challenge launch, a browser or an org-access
 * check. Every outcome is written into uiStateMutable as a copied UiStateEvents, while inputResult
 * merges the three input flows for the text field. codeCopy, lastPinVerifiedTime and shouldWait
 * decide whether a resubmission is verified again or shown as an error. After an org dialog,
 * onAccountChanged or onConsentsApproved resubmits the stored pinCode, and showOrgNoAccessDone or
 * showOrgNoConsentsDone clears the dialog params.
 */
package no.ixbevan.renvoria.android.controller.joingame

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.orgaccess.OrgAccessChecker
import app.android.containsDigit
import app.android.openUrl
import app.android.removeNonDigits
import app.api.isRenvoriaLink
import app.api.isRenvoriaUri
import app.api.normalizeHost
import app.api.parseUri
import app.api.findActivity
import app.challenge.ChallengeManager
import app.collection.StudentPassManager
import app.device.HapticFeedbackHelper
import app.featureflags.VerifyPinDomainFlag
import app.network.result.errorOrNull
import app.network.result.isSuccess
import app.network.result.valueOrNull
import app.reaction.KidsDialogs
import app.reaction.KidsDialogs.KidsDialogAction
import app.studentpass.StudentPassData
import auth.AccountAuthenticator
import com.google.gson.Gson
import com.renvoria.kids.R
import game.launch.FeedSection
import deeplink.goals.GoalsLinkFactory
import deeplink.goals.GoalsUriParser
import deeplink.goals.LinkBuilder
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountOrgNoAccessContentType
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.controller.WebViewControllerHelper
import no.ixbevan.renvoria.android.controller.joingame.ui.JoinGameActivity
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinCreateRedemptionData
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import timber.log.Timber
import java.net.HttpURLConnection

/**
 * Numeric PINs that are not game challenges are checked through repo. Leading-zero PINs and
 * challenge deep links go through challengeManager instead.
 */
class JoinGameViewModel @Inject constructor(
    private val repo: OrgAccessChecker,
    private val challengeManager: ChallengeManager,
    private val studentPassManager: StudentPassManager,
    private val accountManager: AccountManager,
    private val authenticationManager: AccountAuthenticator,
    private val workspaceManager: RenvoriaWorkspaceManager,
    private val webViewControllerHelper: WebViewControllerHelper,
    private val analytics: Analytics,
    private val skinsRepository: SkinsRepository,
    private val gson: Gson
) : ViewModel() {
    /**
     * Epoch millis of the last submission that passed the gate in resultReceived. Together with
     * VERIFICATION_THRESHOLD it blocks re-verifying the same code within 5000 ms. Starting at 0
     * means the first submission is never held back by time.
     */
    private var lastPinVerifiedTime: Long = 0
    var nickname: String? = null
    /**
     * In STUDENT_PASS mode, any input that is not a student-pass URI or link is rejected with the
     * invalid QR code error instead of being parsed as a PIN.
     */
    var openMode: JoinGameActivity.OpenMode = JoinGameActivity.OpenMode.JOIN_GAME
    var userInput: MutableStateFlow<TextFieldValue> = MutableStateFlow(TextFieldValue(""))
    var isEnterButtonShown: MutableStateFlow<Boolean> = MutableStateFlow(false)
    var snackVisibleState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Emits a new UserInputValues whenever any of the three flows changes. SharingStarted.Eagerly
     * starts collecting in viewModelScope at once, so value is current even with no collector.
     * UserInputValues() is the value until the first combined emission.
     */
    val inputResult: StateFlow<UserInputValues> = combine(
        userInput,
        isEnterButtonShown,
        snackVisibleState,
        ::UserInputValues
    ).stateIn(viewModelScope, SharingStarted.Eagerly, UserInputValues())

    /**
     * All writes go through update with copy, which is an atomic compare-and-set on the flow.
     * Callbacks from challengeManager and coroutines can therefore change different fields without
     * overwriting each other.
     */
    internal val uiStateMutable: MutableStateFlow<UiStateEvents> = MutableStateFlow(UiStateEvents())
    val uiStateFlow: Flow<UiStateEvents> = uiStateMutable.asStateFlow()
    val skinsFlow = skinsRepository.getSelectedSkinModelFlow()

    /**
     * The coroutine currently showing an error. It is cancelled before a new one starts, so only
     * one timer ever resets isError.
     */
    private var showErrorJob: Job? = null

    /**
     * While true, shouldWaitBeforeVerifyPinAgain returns true no matter how much time has passed.
     * It is set while a student-pass activation runs and after an error in kids mode, and cleared
     * when redemption ends or stub-user creation fails.
     */
    private var shouldWait = false
    /**
     * The last code that passed the gate. Org no-access and no-consents handlers reset it to "",
     * so the same PIN can be submitted again right after the user switches account or approves
     * consents.
     */
    private var codeCopy: String = ""

    init {
        // -1 is treated as "nothing stored", and ENTER_PIN becomes the default.
        var lastUsedOption = UserPreferences.getIntValue("JoinGameLastUsedOption")
        if (lastUsedOption == -1) {
            lastUsedOption = JoinGameOption.ENTER_PIN.id
        }
        // The scan view is visible only when the stored option id equals SCAN_QR_CODE's id.
        uiStateMutable.update {
            it.copy(
                isScanCodeVisible = lastUsedOption == JoinGameOption.SCAN_QR_CODE.id
            )
        }
    }

    /**
     * Pads the response so the success state lasts at least DEFAULT_RESPONSE_DELAY after the call
     * was made. Example: if the call took 400 ms, this waits 1100 ms. If it took 2000 ms, the
     * argument is -500 and delay returns at once.
     */
    private suspend fun addDelayBeforeResponse(timeOfApiCallMade: Long) {
        delay(DEFAULT_RESPONSE_DELAY - (System.currentTimeMillis() - timeOfApiCallMade))
    }

    /**
     * In kids mode the link goes through the account dialog and an external app. Otherwise
     * challengeManager loads it and its callbacks are mapped onto UI state. The org callbacks here
     * store no pinCode, so onAccountChanged later finds a blank code and does nothing.
     */
    private fun handleChallengeLink(context: Context, uri: Uri, timeOfApiCallMade: Long) {
        val activityContext = context.findActivity() as? AppCompatActivity
        if (KidsAppConfig.kidsModeEnabled) {
            handleKidsChallengeLink(activityContext, uri)
        } else {
            challengeManager.handleUniversalLink(
                activity = activityContext,
                uri = uri,
                onLoaded = {
                    viewModelScope.launch {
                        // onLoaded is not a suspend callback, so the padded success sequence needs
                        // its own coroutine.
                        onSuccessReceived(timeOfApiCallMade)
                    }
                },
                onError = {
                    handleErrorReceived()
                },
                onGameFound = {
                    uiStateMutable.update { current ->
                        current.copy(
                            isError = false,
                            isCompleted = true,
                            isWaiting = false
                        )
                    }
                },
                onJoinFinished = {
                    uiStateMutable.update { current ->
                        current.copy(
                            isCompleted = true
                        )
                    }
                },
                onNoOrgAccess = { orgId ->
                    codeCopy = ""
                    uiStateMutable.update {
                        it.copy(orgNoAccessParams = ShowOrgNoAccessParams(orgId.orEmpty(), AccountOrgNoAccessContentType.ASSIGNMENT))
                    }
                },
                onNoConsents = { orgId, invitationToken ->
                    codeCopy = ""
                    uiStateMutable.update {
                        it.copy(orgNoConsentsParams = ShowOrgNoConsentsParams(orgId.orEmpty(), invitationToken))
                    }
                }
            )
        }
    }

    /**
     * Same mapping as handleChallengeLink, but the pin is passed to challengeManager directly. The
     * org callbacks store pinCode so that onAccountChanged or onConsentsApproved can resubmit it.
     */
    private fun handleChallengePin(code: String, timeOfApiCallMade: Long, context: Context) {
        val activityContext = context.findActivity() as? AppCompatActivity
        if (KidsAppConfig.kidsModeEnabled) {
            // Kids mode has only the pin, so a goal link is built from it before the same external
            // launch is used.
            handleKidsChallengeLink(activityContext, GoalsLinkFactory.buildLink(code, null))
        } else {
            challengeManager.openChallenge(
                activity = activityContext,
                challengeIdOrPin = code,
                skipJoinDialog = false,
                position = "Enter Pin",
                launchReason = FeedSection.CHALLENGE,
                onLoaded = {
                    viewModelScope.launch {
                        onSuccessReceived(
                            timeOfApiCallMade = timeOfApiCallMade,
                            pin = code
                        )
                    }
                },
                onError = {
                    Timber.e("Error while loading the challenge with pin code: $code")
                    handleErrorReceived()
                },
                onJoinFinished = {
                    uiStateMutable.update { current ->
                        current.copy(
                            isCompleted = true
                        )
                    }
                },
                onNoOrgAccess = { orgId ->
                    codeCopy = ""
                    uiStateMutable.update { current ->
                        current.copy(
                            pinCode = code,
                            orgNoAccessParams = ShowOrgNoAccessParams(orgId.orEmpty(), AccountOrgNoAccessContentType.ASSIGNMENT)
                        )
                    }
                },
                onNoConsents = { orgId, invitationToken ->
                    codeCopy = ""
                    uiStateMutable.update { current ->
                        current.copy(
                            pinCode = code,
                            orgNoConsentsParams = ShowOrgNoConsentsParams(orgId.orEmpty(), invitationToken)
                        )
                    }
                }
            )
        }
    }

    /**
     * httpErrorCode defaults to 0, which onErrorReceived shows as the generic message.
     */
    private fun handleErrorReceived(httpErrorCode: Int = 0) {
        showErrorJob?.cancel()
        // LAZY start puts the job into showErrorJob before its body can run. Otherwise the body's
        // reset to null could run before the assignment, and the finished job would stay
        // referenced.
        showErrorJob = viewModelScope.launch(start = CoroutineStart.LAZY) {
            onErrorReceived(httpErrorCode)
            showErrorJob = null
        }.also {
            it.start()
        }
    }

    private fun handleKidsChallengeLink(
        activityContext: AppCompatActivity?,
        uri: Uri
    ) {
        // Without an activity, neither the dialog nor the chooser can be shown, so the error
        // display is used instead.
        if (activityContext == null) {
            handleErrorReceived()
            return
        }
        KidsDialogs.showAccountDialog(
            activity = activityContext,
            action = KidsDialogAction.OPEN_CHALLENGE,
            accountManager = accountManager
        ) {
            // An exception from resolving or starting the chooser shows a generic dialog instead
            // of propagating.
            try {
                launchChallengeUri(uri, activityContext)
            } catch (e: Exception) {
                RenvoriaDialog.showGeneric(activityContext)
            }
        }
    }

    /**
     * A leading zero marks a game challenge. "0123456" goes to handleChallengePin, "123456" goes
     * to the org-access check, and "" is neither.
     */
    private fun isGameChallenge(pin: String) = pin.startsWith("0")

    private fun launchChallengeUri(uri: Uri, context: Context) {
        // Collects one package-targeted ACTION_VIEW intent per app that is neither the Renvoria
        // app nor the kids app.
        val validAppsToHandleUri = mutableListOf<Intent>()
        val baseIntent = Intent(Intent.ACTION_VIEW, uri)
        // Flags 0 applies no extra filter to the activity query.
        val packages = context.packageManager.queryIntentActivities(baseIntent, 0)

        // Walks the apps that can open the URI. If the Renvoria app is among them, the chooser opens
        // with the plain URI and the method returns, so the remaining apps are ignored.
        if (packages.isNotEmpty()) {
            packages.forEach { resolveInfo ->
                val packageName = resolveInfo.activityInfo.packageName
                when (packageName) {
                    LearningApp.RENVORIA.packageName -> {
                        val pickerIntent = Intent.createChooser(
                            Intent(Intent.ACTION_VIEW, uri),
                            null
                        )
                        context.startActivity(pickerIntent)
                        return
                    }
                    "com.renvoria.kids" -> {
                        // Skip opening KIDS APP
                    }
                    else -> {
                        // setPackage limits each intent to one app, so the chooser lists exactly
                        // the collected apps.
                        validAppsToHandleUri.add(Intent(Intent.ACTION_VIEW, uri).apply { setPackage(packageName) })
                    }
                }
            }
        }

        // Reached only when the Renvoria app did not match. The first intent is the chooser
        // target, and every collected intent is also offered through EXTRA_INITIAL_INTENTS. If no
        // app qualified, nothing is launched.
        if (validAppsToHandleUri.isNotEmpty()) {
            val pickerIntent = Intent.createChooser(validAppsToHandleUri[0], null)
            pickerIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                validAppsToHandleUri.toTypedArray()
            )
            context.startActivity(Intent.createChooser(pickerIntent, null))
        }
    }

    /**
     * HTTP 404 shows the "not found" message. Any other code, including the default 0, shows the
     * generic one. isError stays set for ERROR_MESSAGE_DELAY (3500 ms) and is then cleared.
     * snackVisibleState is set here but not reset.
     */
    private suspend fun onErrorReceived(errorCode: Int) {
        HapticFeedbackHelper.vibrateTick()
        uiStateMutable.update { current ->
            current.copy(
                isError = true,
                errorMessageRes = if (errorCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    R.string.join_game_error_message
                } else {
                    R.string.join_game_generic_error_message
                },
                isWaiting = false
            )
        }
        snackVisibleState.value = true

        if (RenvoriaApplication.isKidsMode()) {
            // In kids mode, the next submission of the same code is treated as an error until
            // shouldWait is cleared.
            shouldWait = true
        }
        delay(ERROR_MESSAGE_DELAY)
        uiStateMutable.update { current ->
            current.copy(
                isError = false
            )
        }
    }

    /**
     * Runs in two phases. First isWaiting and isSuccess are raised. After the padding delay, the
     * pin and isLoading are stored and both flags are lowered. isLoading is true only when the
     * org-access check returned Granted.
     */
    private suspend fun onSuccessReceived(
        timeOfApiCallMade: Long,
        isLoading: Boolean = false,
        pin: String = ""
    ) {
        uiStateMutable.update { current ->
            current.copy(
                isWaiting = true,
                isSuccess = true
            )
        }
        addDelayBeforeResponse(timeOfApiCallMade)

        uiStateMutable.update { current ->
            current.copy(
                pinCode = pin,
                isLoading = isLoading,
                isWaiting = false,
                isSuccess = false
            )
        }
        HapticFeedbackHelper.vibrateTick()
    }

    /**
     * There are three outcomes. Success marks the screen completed with the pass id. A 404 means
     * the QR code is expired and shows an error for 3500 ms. Any other failure marks the screen
     * completed with the HTTP and API error codes. Every outcome clears shouldWait afterwards.
     */
    private fun redeemStudentPass(userId: String, token: String) {
        viewModelScope.launch {
            val apiResult = studentPassManager.redeemStudentPass(userId, token)
            val apiError = apiResult.errorOrNull()

            if (apiResult.isSuccess()) {
                val redemptionData: TeltaLinCreateRedemptionData? = apiResult.valueOrNull()
                // The id becomes "" when the redemption or its id is missing.
                val studentPassId = redemptionData?.teltaLin?.id.orEmpty()
                Timber.d("Student pass activation is success - $studentPassId")

                uiStateMutable.update { it.copy(
                    isCompleted = true,
                    isInputEnabled = false,
                    studentPass = StudentPassData(studentPassId = studentPassId)
                ) }
            } else if (apiError?.statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                // 404, qr code is expired
                uiStateMutable.update { it.copy(
                    isError = true,
                    errorMessageRes = R.string.profile_active_student_pass_qr_code_expired_error_text,
                    isWaiting = false
                ) }
                viewModelScope.launch {
                    delay(ERROR_MESSAGE_DELAY)
                    uiStateMutable.update { it.copy(isError = false) }
                }
            } else { // else show an error screen
                // Missing error details become 0 for both codes.
                val errorCode = apiError?.body?.errorCode ?: 0
                val httpErrorCode = apiError?.statusCode ?: 0

                uiStateMutable.update { it.copy(isCompleted = true, isInputEnabled = false, studentPass = StudentPassData(httpErrorCode = httpErrorCode, apiErrorCode = errorCode)) }
            }
            shouldWait = false
        }
    }

    /**
     * The input is trimmed and lowercased first. Example: "  PIN 12-34 " becomes "pin 12-34",
     * which is not a link but contains digits, so onPin gets "1234". Input with no digits that is
     * not a link triggers no callback at all.
     */
    private fun sanitizePinCode(
        text: String,
        onPin: (String) -> Unit,
        onDeepLink: (Uri) -> Unit,
        onLink: (String) -> Unit
    ) {
        val code = text.trim().lowercase()

        if (isRenvoriaLink(code)) {
            val uri = Uri.parse(code)
            if (GoalsUriParser.isGoalUri(uri)) {
                val goalId = GoalsUriParser.getGoalPin(uri)
                // A goal link whose pin cannot be read yields "", which resultReceived then
                // ignores.
                onPin(goalId.orEmpty())
            } else if (isRenvoriaUri(uri)) {
                onDeepLink(uri)
            } else {
                // Any Renvoria link that is neither a goal nor a Renvoria deep link is opened as a
                // web URL with its host normalized.
                onLink(uri.normalizeHost().toString())
            }
        } else if (code.containsDigit()) {
            onPin(code.filter { it.isDigit() }.removeNonDigits)
        }
    }

    // Skips verifying again shortly after the last check or while an activation is pending
    private fun shouldWaitBeforeVerifyPinAgain(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Example: a code verified at time t and resubmitted at t+3000 gives 3000 <= 5000, so the
        // caller waits. At t+6000 it goes through, unless shouldWait is set.
        return currentTime - lastPinVerifiedTime <= VERIFICATION_THRESHOLD || shouldWait
    }

    // EXTERNAL USE

    fun activateStudentPass(userId: String, token: String) {
        // An authenticated user or an existing stub user can redeem immediately.
        if (accountManager.isUserOrStubUserAuthenticated()) {
            redeemStudentPass(userId, token)
        } else {
            // A stub user is created before redeeming. If creation fails, a generic error is shown
            // and shouldWait is cleared.
            authenticationManager.createStubUser { isSuccess, _ ->
                if (isSuccess) {
                    redeemStudentPass(userId, token)
                } else {
                    shouldWait = false
                    // Restores isInputEnabled from the feature flag, because resultReceived turned
                    // input off before activation started.
                    checkValueFromSplitTool()
                    uiStateMutable.update { it.copy(
                        isError = true,
                        errorMessageRes = R.string.join_game_generic_error_message,
                        isWaiting = false
                    ) }
                    viewModelScope.launch {
                        delay(ERROR_MESSAGE_DELAY)
                        uiStateMutable.update { it.copy(isError = false) }
                    }
                }
            }
        }
    }

    /**
     * Input stays disabled whenever the flag resolves to a non-blank redirect URL.
     */
    fun checkValueFromSplitTool() {
        val redirectUrl = VerifyPinDomainFlag.INSTANCE.resolve()
        // Input is enabled only when the flag resolves to no redirect URL.
        val isInputEnabled = redirectUrl.isNullOrBlank()
        uiStateMutable.update { it.copy(isInputEnabled = isInputEnabled) }
    }

    fun clickOnScanCode(isSelected: Boolean) {
        // Switching between scan and PIN entry also hides any error that is showing.
        uiStateMutable.update { it.copy(isError = false, isScanCodeVisible = isSelected) }
    }

    fun getLiveGameState() = webViewControllerHelper.liveGameState

    fun getThemeCode(): Int {
        // The theme is stored per workspace, so the current workspace id selects the value.
        return UserPreferences.getThemeCode(workspaceManager.getWorkspaceId(), gson)
    }

    fun onAccountChanged(context: Context) {
        // codeCopy was reset when the org dialog appeared, so the same pinCode passes the gate
        // again. A blank pinCode does nothing.
        resultReceived(context, uiStateMutable.value.pinCode)
    }

    fun onConsentsApproved(context: Context) {
        resultReceived(context, uiStateMutable.value.pinCode)
    }

    fun onNotificationHandled() =
        webViewControllerHelper.onNotificationHandled()

    /**
     * Returns right after the dispatch block. Only a non-blank code rejected by the gate reaches
     * the error path at the end.
     */
    fun resultReceived(context: Context, code: String) {
        // hide previous error message
        val shouldHandleError = code.isBlank()
        // A blank code does nothing. A non-blank code goes through if it differs from the last
        // one, or if the time and wait checks allow it. Example: the same code resubmitted 2 s
        // later fails the gate and shows the generic error.
        if (shouldHandleError.not() && (codeCopy != code || shouldWaitBeforeVerifyPinAgain().not())) {
            showErrorJob?.cancel()
            uiStateMutable.update { it.copy(isError = false) }

            codeCopy = code

            var actualPin = ""

            // lastPinVerifiedTime feeds the resubmission gate, and timeOfApiCallMade feeds the
            // success padding.
            lastPinVerifiedTime = System.currentTimeMillis()

            val timeOfApiCallMade = System.currentTimeMillis()

            // A student-pass URI completes the screen with the user uuid and makes no network
            // call.
            if (LinkBuilder.isStudentPassUri(parseUri(code))) {
                uiStateMutable.update {
                    it.copy(
                        isCompleted = true,
                        isInputEnabled = false,
                        isWaiting = false,
                        studentPass = StudentPassData(userUuid = LinkBuilder.getUserUuid(parseUri(code)))
                    )
                }
            } else if (LinkBuilder.isStudentPassLink(code)) {
                // Setting shouldWait here blocks resubmitting this link until redemption or
                // stub-user creation ends.
                shouldWait = true
                uiStateMutable.update { it.copy(isInputEnabled = false, isWaiting = true) }
                val ids = LinkBuilder.getStudentPassIds(code)
                activateStudentPass(ids.first, ids.second)
            } else if (openMode == JoinGameActivity.OpenMode.STUDENT_PASS) {
                uiStateMutable.update {
                    it.copy(
                        isError = true,
                        errorMessageRes = R.string.profile_active_student_pass_invalid_qr_code_error_text,
                        isWaiting = false
                    )
                }
                viewModelScope.launch {
                    delay(ERROR_MESSAGE_DELAY)
                    uiStateMutable.update { it.copy(isError = false) }
                }
            } else {
                // The callbacks run inside sanitizePinCode, so actualPin is already set when the
                // checks below run. Deep links and web links leave actualPin as "", so neither
                // branch below runs for them.
                sanitizePinCode(
                    text = code,
                    onPin = { actualPin = it },
                    onDeepLink = { uri -> handleChallengeLink(context, uri, timeOfApiCallMade) },
                    onLink = { link -> context.openUrl(link) }
                )

                if (isGameChallenge(actualPin)) {
                    handleChallengePin(
                        code = actualPin,
                        timeOfApiCallMade = timeOfApiCallMade,
                        context = context
                    )
                } else if (actualPin.isNotBlank()) {
                    viewModelScope.launch {
                        when (val result = repo.checkPinAccess(actualPin)) {
                            is OrgAccessChecker.OrgAccessState.Granted -> onSuccessReceived(timeOfApiCallMade, true, actualPin)
                            is OrgAccessChecker.OrgAccessState.OrgNoAccess -> {
                                codeCopy = ""
                                uiStateMutable.update { current ->
                                    current.copy(
                                        pinCode = actualPin,
                                        orgNoAccessParams = ShowOrgNoAccessParams(result.orgId, AccountOrgNoAccessContentType.RENVORIA)
                                    )
                                }
                            }
                            is OrgAccessChecker.OrgAccessState.OrgNoConsents -> {
                                codeCopy = ""
                                uiStateMutable.update { current ->
                                    current.copy(
                                        pinCode = actualPin,
                                        orgNoConsentsParams = ShowOrgNoConsentsParams(result.orgId, result.invitationToken)
                                    )
                                }
                            }
                            is OrgAccessChecker.OrgAccessState.Error -> {
                                Timber.e("Error while verifying the pin code: ${result.error}, code: ${result.error?.statusCode}")
                                // The status code is passed on, so a 404 shows the "not found"
                                // message.
                                handleErrorReceived(result.error?.statusCode ?: 0)
                            }
                        }
                    }
                }
            }
            return
        }

        if (shouldHandleError.not()) {
            handleErrorReceived()
        }
    }

    fun sendClickLiveGameEvent(analyticsMessageType: String) {
        analytics.sendClickLiveGameEvent(analyticsMessageType, "Enter Pin")
    }

    /**
     * Clearing the params after the dialog has been handled keeps it from being shown again on the
     * next state emission.
     */
    fun showOrgNoAccessDone() {
        uiStateMutable.update { it.copy(orgNoAccessParams = null) }
    }

    fun showOrgNoConsentsDone() {
        uiStateMutable.update { it.copy(orgNoConsentsParams = null) }
    }

    companion object {
        /**
         * Times in milliseconds: error display 3500, minimum success duration 1500, resubmission
         * window 5000.
         */
        private const val ERROR_MESSAGE_DELAY = 3500L
        private const val DEFAULT_RESPONSE_DELAY = 1500L
        private const val VERIFICATION_THRESHOLD = 5000L
    }
}
