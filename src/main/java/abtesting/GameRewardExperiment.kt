/*
 * Reads the game reward season settings from configContent into a GameRewardConfigData, with an
 * all-default instance as the fallback value.
 */
package abtesting

import app.android.orFalse
import javax.inject.Inject

class GameRewardExperiment @Inject constructor() : ConfigValue<GameRewardExperiment.GameRewardConfigData>() {

  data class GameRewardConfigData(val enabled: Boolean = false, val timerEnabled: Boolean = false, val countDownHours: Int? = null, val onBoardingEnabled: Boolean = false)

  override fun fallbackValue() = GameRewardConfigData()

  override fun primaryValue(): GameRewardConfigData? {
    val content = configContent
    /**
     * Without a season enabled value, primaryValue returns null and reads nothing else.
     */
    val enabled = content.getGameRewardSeasonEnabled() ?: return null

    val timer = content.getGameRewardSeasonCountDownEnabled()
    return GameRewardConfigData(enabled, timer?.getAlwaysOn().orFalse(), timer?.getCountdownHours(), content.getGameRewardSeasonOnboardingEnabled().orFalse())
  }
}
