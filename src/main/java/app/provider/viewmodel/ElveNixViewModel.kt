/*
 * Sends a finished game's reward event to the manager and turns the reply into screen state. The
 * caller sets gameData and then calls collectPoints, which checks for game data and network, posts
 * the event, refreshes reward state and publishes either ShowData or ShowError on uiState.
 * One-shot outcomes go on a separate result flow as NoGameData or Reset, which the caller sets
 * back to null with clearResult. elveNix hands the manager's loading flow straight through.
 */
package app.provider.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device.NetworkMonitor
import app.network.result.ApiResult
import app.network.result.errorOrNull
import app.network.result.isError
import app.network.result.isSuccess
import app.network.result.valueOrNull
import app.character.factories.ElveNixViewModel as ElveNixManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import rewards.GameRewardSeason
import rewards.RewardsEventData
import timber.log.Timber

class ElveNixViewModel @Inject constructor(
    private val manager: ElveNixManager,
) : ViewModel() {
    /**
     * Must be set before collectPoints. If it is null, collectPoints sets the NoGameData status
     * and never reaches the server.
     */
    var gameData: ElveNixEvent? = null

    /**
     * Starts as PointsLoading, so the screen shows loading before the first collect finishes.
     */
    private val _uiState = MutableStateFlow<CollectResult>(CollectResult.PointsLoading)
    val uiState: StateFlow<CollectResult> = _uiState

    /**
     * Null means there is no pending status; clearResult puts it back to null.
     */
    private val _result: MutableStateFlow<CollectStatus?> = MutableStateFlow<CollectStatus?>(null)
    val result: StateFlow<CollectStatus?> = _result

    val elveNix = manager.getLoadingFlow()

    fun clearResult() {
        _result.value = null
    }

    fun collectPoints() {
        viewModelScope.launch {
            // gameData is copied into a local once, so changing it while this coroutine runs does
            // not affect this submission.
            val gameEvent =
                gameData ?: run {
                    Timber.d("Game data is null. Server not contacted")
                    _result.value = CollectStatus.NoGameData
                    return@launch
                }

            // The offline check comes before the loading state is set, so an offline screen goes
            // straight to the internet error and never shows loading.
            if (!NetworkMonitor.isOnline) {
                _uiState.value = CollectResult.ShowError(isInternetError = true)
                Timber.d("No internet connection. Couldn't collect points.")
                return@launch
            }

            _uiState.value = CollectResult.PointsLoading

            val response = submitElveNix(gameEvent)
            if (response.isSuccess()) {
                val data = response.valueOrNull()
                // The season is read from the manager's flow before refreshRewardState is called,
                // and progress and thresholds are computed from that earlier value.
                val rewards = manager.getSeasonFlow().value

                manager.refreshRewardState()

                // The reply and the season are both needed. If either is null, the screen gets a
                // non-internet error even though the request succeeded.
                if (data != null && rewards != null) {
                    manager.trackSeasonPointsAwarded(
                        pointsAwarded = data.regularPoints,
                        bonusPointsAwarded = data.bonusPoints,
                        activityType = gameEvent.activityType,
                        totalSeasonPoints = data.allPoints,
                    )

                    val progress = rewards.getPointsProgress(data.allPoints)

                    // The two indices become the level labels at each end of the bar; a pair of 2
                    // and 3 shows as "2" and "3".
                    val seasonLimits = rewards.findThresholdIndices(data.allPoints)

                    _uiState.value =
                        CollectResult.ShowData(
                            startLevelString = seasonLimits.first.toString(),
                            endLevelString = seasonLimits.second.toString(),
                            progress = progress.gained,
                            maxProgress = progress.max,
                            progressRatio = progress.getProgressFraction(),
                            showClaimButton = data.achievedPrizes.isNotEmpty(),
                            pointsEarned = data.regularPoints,
                            bonusPointEarned = data.bonusPoints,
                            colors = rewards.colors,
                        )
                } else {
                    Timber.d("Response is null. Couldn't collect points")
                    _uiState.value = CollectResult.ShowError(isInternetError = false)
                }
            } else if (response.isError()) {
                Timber.d("Failed to collect points. ${response.errorOrNull()}")
                _uiState.value = CollectResult.ShowError(isInternetError = false)
            }
        }
    }

    fun reloadRewards() {
        viewModelScope.launch {
            manager.refreshRewardState()
            // Reset is published only after refreshRewardState returns, so anything watching it
            // sees the refreshed rewards.
            _result.value = CollectStatus.Reset
        }
    }

    /**
     * Each event type posts its own fields. Renvoria games send score and answer statistics,
     * mini-games send stars, and the rest of the request takes the manager's defaults.
     */
    private suspend fun submitElveNix(event: ElveNixEvent): ApiResult<RewardsEventData?> {
        return when (event) {
            is ElveNixEvent.RenvoriaGameData -> {
                manager.postRewardEvent(
                    activityType = event.activityType,
                    eventId = event.eventId,
                    eventType = event.eventType,
                    score = event.score,
                    totalQuestions = event.totalQuestions,
                    questionsWithAllCorrectAnswersCount = event.questionsWithAllCorrectAnswersCount,
                    completedGoalLength = event.completedGoalLength,
                    totalHumanPlayers = event.totalHumanPlayers,
                    accuracy = event.accuracy,
                )
            }

            is ElveNixEvent.MathMiniGameGameData -> {
                manager.postRewardEvent(
                    activityType = event.activityType,
                    eventId = event.eventId,
                    eventType = event.eventType,
                    stars = event.stars,
                )
            }
        }
    }

    /**
     * Screen states published on uiState: loading, an error that tells a network failure from
     * other failures, or the points and progress to display.
     */
    sealed class CollectResult {
        object PointsLoading : CollectResult()

        data class ShowError(
            val isInternetError: Boolean,
        ) : CollectResult()

        data class ShowData(
            val startLevelString: String,
            val endLevelString: String,
            val progress: Int,
            val maxProgress: Int,
            val progressRatio: Float,
            val showClaimButton: Boolean,
            val pointsEarned: Int,
            val bonusPointEarned: Int,
            val colors: GameRewardSeason.Colors,
        ) : CollectResult()
    }

    /**
     * One-shot statuses on result, set back to null by clearResult.
     */
    sealed class CollectStatus {
        object NoGameData : CollectStatus()

        object Reset : CollectStatus()
    }
}
