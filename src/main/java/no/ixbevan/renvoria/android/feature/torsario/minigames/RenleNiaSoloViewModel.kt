/*
 * Backs a screen that hosts a web mini game: it builds the game URL for the current environment,
 * turns JSON messages from the page into events, and drives a single UiState2 value that the
 * screen observes. The screen acts on each requested state and then calls the matching on…Shown,
 * on…Done or on…Handled method to move it on. Most new requests only start from Idle, so the
 * screen handles one action at a time. Dependencies are injected in init, so every property that
 * reads them must be declared after that block.
 */
package no.ixbevan.renvoria.android.feature.torsario.minigames

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.api.appendCommonParamsToUrl
import com.google.gson.Gson
import app.crashreporting.CrashReporter
import app.provider.viewmodel.ElveNixEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.collection.AuthSession
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.RenvoriaEnvironment
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixEventRequestModel
import no.ixbevan.renvoria.android.data.repository.torsario.MathMiniGameRepository
import renlenia.RenleniaEvent
import app.character.factories.ElveNixViewModel
import app.ui2.RenvoriaSelection
import app.media.NavigationGlobalStorage
import javax.inject.Inject

class RenleNiaSoloViewModel(urlEnding: String, private val isDailyMission: Boolean) : ViewModel() {

    /**
     * Set by the inject call in init; reading any of these fields before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var accountManager: AccountManager
    @Inject
    lateinit var mathMiniGameRepository: MathMiniGameRepository
    @Inject
    lateinit var elveNixManager: ElveNixViewModel
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var kidsDailyMissionsManager: AuthSession
    @Inject
    lateinit var globalStorage: NavigationGlobalStorage

    /**
     * Changed only by SHOW_EXIT and HIDE_EXIT messages, separately from the UiState2 machine.
     */
    private val mutableExitButtonVisible = MutableStateFlow(false)
    val exitButtonVisible: StateFlow<Boolean> = mutableExitButtonVisible

    /**
     * Chosen once at construction. CUSTOM points at the saved IP on port 3000, and any environment
     * not listed falls back to the default host.
     */
    private val renleNiaBaseUrl =
        when (UserPreferences.environment) {
            RenvoriaEnvironment.CUSTOM -> "http://${UserPreferences.customIp}:3000"
            RenvoriaEnvironment.STAGE -> "https://renvoria-stage.it"
            RenvoriaEnvironment.QA -> "https://renvoria-qa.it"
            else -> "https://renvoria.it"
        }
    /**
     * For example, urlEnding "world1" gives "<base>/renlenia/solo/world1".
     */
    private val renleNiaUrl = "$renleNiaBaseUrl/renlenia/solo/${urlEnding}"

    private val _uiState = MutableStateFlow<UiState2>(UiState2.Idle)
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * Starts false and is written only by updateRestrictedAccess, as the inverse of isReady.
     */
    private val restrictedAccess = MutableStateFlow(false)

    /**
     * Common params are appended first, then the upsell params on top of that URL.
     */
    fun getRenleNiaUrl(): String {
        return appendUpsellParams(renleNiaUrl.appendCommonParamsToUrl())
    }

    /**
     * Only daily missions get the extra query params; restrictedAccess is written as the text
     * "true" or "false" taken from isReady.
     */
    private fun appendUpsellParams(url: String): String {
        val isReady = kidsDailyMissionsManager.isReady
        return if (isDailyMission) {
            return Uri.parse(url).buildUpon()
                .appendQueryParameter("upsellFlow", "daily-mission")
                .appendQueryParameter("restrictedAccess", isReady.toString())
                .build()
                .toString()
        } else {
            url
        }
    }

    /**
     * A Show/Open state asks the screen to do something, and the matching Showing state records
     * that the screen has done it; the callbacks below move between them.
     */
    sealed class UiState2 {
        data class StartKidsPostGameActivity(
            val globalStorageId: Int,
        ) : UiState2()

        data class ShowElveNix(
            val elveNixData: ElveNixEvent.MathMiniGameGameData,
            val isUserOrStubUserCreated: Boolean,
            val isTeacherUser: Boolean,
        ) : UiState2()

        data class RestartingActivity(
            val resetWebView: Boolean,
        ) : UiState2()

        data object Idle : UiState2()
        data object ShowQuitGameDialog : UiState2()
        data object ShowingQuitGameDialog : UiState2()
        data object OpenUpgradeFlow : UiState2()
        data object ShowingUpgradeFlow : UiState2()
        data object ShowingElveNix : UiState2()
        data object Finishing : UiState2()
        data object Finished : UiState2()
    }

    /**
     * This must run before the properties declared below it, because their initializers read
     * injected fields.
     */
    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
    }

    /**
     * It is declared after init so the injected manager exists when this line runs; null values
     * from the LiveData are dropped.
     */
    private val dailyMissionFlow = kidsDailyMissionsManager.navigator.asFlow().filterNotNull()
    /**
     * Emits a new pair each time either source changes, once both have a value.
     */
    val dailyMissionsParamsFlow = combine(dailyMissionFlow, restrictedAccess) { data, locked ->
        Pair(data, locked)
    }

    /**
     * If access is ready and the screen is Idle, the NumbersAdventure selection is registered in
     * global storage, and the returned id is passed to the post-game screen.
     */
    private fun updateRestrictedAccess() {
        val isReady = kidsDailyMissionsManager.isReady
        restrictedAccess.value = !isReady
        if (_uiState.value == UiState2.Idle && isReady) {
            _uiState.value = UiState2.StartKidsPostGameActivity(globalStorage.addItem(RenvoriaSelection.NumbersAdventure))
        }
    }

    /**
     * The state changes before the sync is launched. The sync runs in viewModelScope and is not
     * awaited by onFinishingDone.
     */
    private fun startFinishing() {
        _uiState.value = UiState2.Finishing
        viewModelScope.launch {
            mathMiniGameRepository.startSync()
        }
    }

    /**
     * A session needs both id and stars, while a world needs only id; any other type never shows
     * rewards.
     */
    private fun showElveNix(
        id: Double?,
        activityType: ElveNixEventRequestModel.ActivityType,
        stars: Int? = null,
    ) {
        val hasId = id != null
        val hasStars = stars != null
        val canShowRewards = when (activityType) {
            ElveNixEventRequestModel.ActivityType.MATH_MINI_GAME_SESSION -> hasId && hasStars
            ElveNixEventRequestModel.ActivityType.MATH_MINI_GAME_WORLD -> hasId
            else -> false
        }
        if (_uiState.value == UiState2.Idle && canShowRewards) {
            // id.toString() formats the Double, so an id of 12 is sent as "12.0".
            _uiState.value =
                UiState2.ShowElveNix(
                    ElveNixEvent.MathMiniGameGameData(activityType, id.toString(), stars),
                    accountManager.isUserOrStubUserLoggedIn(),
                    accountManager.isUserTeacher(),
                )
        }
    }

    private fun showUpgradeFlow() {
        if (_uiState.value == UiState2.Idle) {
            _uiState.value = UiState2.OpenUpgradeFlow
        }
    }

    fun onUpgradeFlowShown() {
        if (_uiState.value == UiState2.OpenUpgradeFlow) {
            _uiState.value = UiState2.ShowingUpgradeFlow
        }
    }

    /**
     * Returns false when it has acted (finishing a daily mission, or asking for the quit dialog
     * otherwise); returns true and changes nothing when the state is not Idle.
     */
    fun onBackPressed(): Boolean {
        val isIdle = _uiState.value == UiState2.Idle
        if (isIdle) {
            if (isDailyMission) {
                startFinishing()
            } else {
                _uiState.value = UiState2.ShowQuitGameDialog
            }
            return false
        }
        return true
    }

    /**
     * Gson maps untyped JSON numbers to Double, which is why id and stars are read with as?
     * Double. For example, {"event":…,"id":7,"stars":3} gives id 7.0 and stars 3.
     */
    fun handleGameMessage(message: String) {
        val toRenleniaMessage =
            try {
                gson.fromJson(message, Map::class.java) as Map<String, Any?>? ?: emptyMap()
            } catch (e: Exception) {
                CrashReporter.captureMessageWithSampleRate(
                    "Couldn't parse math game message: $message; from $renleNiaUrl",
                )
                emptyMap<String, Any?>()
            }
        // A null parse result (blank message) or a failed parse yields an empty map, so
        // the event is "" and matches no branch.
        val event = toRenleniaMessage.getOrDefault("event", "")
        when {
            event == RenleniaEvent.SHOW_EXIT.eventKey -> mutableExitButtonVisible.value = true
            event == RenleniaEvent.HIDE_EXIT.eventKey -> mutableExitButtonVisible.value = false
            event == RenleniaEvent.SHOW_UPGRADE.eventKey -> showUpgradeFlow()
            event == RenleniaEvent.COMPLETE_SESSION.eventKey -> {
                if (!isDailyMission) {
                    val id = toRenleniaMessage["id"] as? Double
                    // Missing stars count as zero
                    val stars = ((toRenleniaMessage["stars"] as? Double) ?: 0).toInt()
                    // Because stars is never null here, a missing or non-numeric id is the only
                    // thing that blocks the rewards.
                    showElveNix(id, ElveNixEventRequestModel.ActivityType.MATH_MINI_GAME_SESSION, stars)
                }
            }
            event == RenleniaEvent.COMPLETE_WORLD.eventKey -> {
                if (!isDailyMission) {
                    val id = toRenleniaMessage["id"] as? Double
                    showElveNix(id, ElveNixEventRequestModel.ActivityType.MATH_MINI_GAME_WORLD)
                }
            }
            // Handled only in daily-mission mode; isReady is read after retry() has been called.
            event == RenleniaEvent.COMPLETE_DAILY_SESSION.eventKey -> {
                if (isDailyMission) {
                    kidsDailyMissionsManager.retry()
                    updateRestrictedAccess()
                }
            }
        }
    }

    /**
     * After the upgrade flow, the activity restarts only if the premium world feature is now
     * present; resetWebView takes the daily-mission flag. A quit dialog that is still pending or
     * showing is reset to Idle.
     */
    fun onResume() {
        when (_uiState.value) {
            is UiState2.ShowingUpgradeFlow ->
                if (accountManager.hasFeature(Feature.RENLENIA_SOLO_PREMIUM_WORLD)) {
                    _uiState.value = UiState2.RestartingActivity(isDailyMission)
                } else {
                    _uiState.value = UiState2.Idle
                }
            is UiState2.ShowQuitGameDialog,
            is UiState2.ShowingQuitGameDialog,
            -> {
                _uiState.value = UiState2.Idle
            }
            is UiState2.Idle,
            is UiState2.OpenUpgradeFlow,
            is UiState2.ShowingElveNix,
            is UiState2.Finishing,
            is UiState2.Finished,
            is UiState2.StartKidsPostGameActivity,
            is UiState2.ShowElveNix,
            is UiState2.RestartingActivity,
            -> {
                // do nothing
            }
        }
    }

    fun getIsDailyMission(): Boolean {
        return isDailyMission
    }

    /**
     * This callback and the ones below it act only from their expected state, so stale or repeated
     * calls are ignored.
     */
    fun onQuitDialogDismissed() {
        if (_uiState.value == UiState2.ShowingQuitGameDialog) {
            _uiState.value = UiState2.Idle
        }
    }

    /**
     * Quitting is accepted only while the dialog is showing, not while it is only requested.
     */
    fun confirmQuit() {
        if (_uiState.value == UiState2.ShowingQuitGameDialog) {
            startFinishing()
        }
    }

    fun onFinishingDone() {
        if (_uiState.value == UiState2.Finishing) {
            _uiState.value = UiState2.Finished
        }
    }

    fun onQuitDialogShown() {
        if (_uiState.value == UiState2.ShowQuitGameDialog) {
            _uiState.value = UiState2.ShowingQuitGameDialog
        }
    }

    /**
     * Once the post-game screen has started, this screen starts finishing.
     */
    fun onKidsPostGameStarted() {
        if (_uiState.value is UiState2.StartKidsPostGameActivity) {
            startFinishing()
        }
    }

    fun onElveNixShown() {
        if (_uiState.value is UiState2.ShowElveNix) {
            _uiState.value = UiState2.ShowingElveNix
        }
    }

    fun onElveNixDismissed() {
        if (_uiState.value == UiState2.ShowingElveNix) {
            _uiState.value = UiState2.Idle
        }
    }

    /**
     * Any RestartingActivity value returns to Idle, whatever its resetWebView flag.
     */
    fun onRestartHandled() {
        if (_uiState.value is UiState2.RestartingActivity) {
            _uiState.value = UiState2.Idle
        }
    }

    private companion object
}
