/*
 * Counts the daily missions finished on the current logical day, turns the count into a progress
 * percentage and pushes a DailyMissionsData snapshot through LiveData. Counts are stored under a
 * per-day key, so a new day starts at zero without clearing old entries. Snapshots are rebuilt
 * when the kids feature, the daily time limit or the count changes. A debug fast mode resets a
 * finished count one minute later.
 */
package app.collection

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import app.android.orZero
import app.dailymissions.DailyMissionsData
import app.config.KidsMaxFreeKahoots

import java.util.Calendar

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil

@Singleton
class DailyMissionsManager @Inject constructor(
    private val accountManager: AccountManager,
    private val analytics: Analytics
) : AuthSession {

    private val missionsLiveData = MutableLiveData<DailyMissionsData>()
    private var missionEndTime: Long = 0

    init {
        accountManager.hasFeatureLiveData(Feature.RENVORIA_KIDS).observeForever(Observer {
            postMissionsState()
        })
        KidsSharedPrefUtil.getDailyTimeLimitLiveData().observeForever(Observer {
            postMissionsState()
        })
        // In debug fast mode, a count that is already finished at startup is wiped at once.
        if (KidsSharedPrefUtil.isDebugFastDailyMissions && isReady) {
            resetMissions()
        }
    }

    private fun getDayStartMillis(): Long {
        // Subtracting five hours before truncating to midnight moves the day boundary to 05:00: at
        // 03:00 the time becomes 22:00 of the previous date, and that date's midnight is returned.
        return Calendar.getInstance().apply {
            timeInMillis -= DateUtils.HOUR_IN_MILLIS * 5
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }.timeInMillis
    }

    /**
     * Dividing the day start by the day length gives a per-day number, used in the preference key
     * P_<number>.
     */
    private fun getDayKey() = (getDayStartMillis() / DateUtils.DAY_IN_MILLIS).toString()
    private fun getDayPrefKey() = "P_${getDayKey()}"
    private fun getMissionEndTimeOrNull() = if (isReady) missionEndTimeOrDefault else null

    /**
     * Progress as it stood one retry earlier, never counting fewer than zero retries.
     */
    private fun getYesterdayProgress() = calculateProgress((retryCount - 1).coerceAtLeast(0))

    private fun getTodayProgress() = calculateProgress(retryCount)

    /**
     * For kids users each retry takes three minutes off the daily limit: a 30 minute limit with 4
     * retries leaves 18, giving 100 - 90 = 10, and 10 retries leave 0, giving 100. A limit above
     * 60 or a remainder above 20 gives null. For other users, with a maximum of 5, 2 retries give
     * 40.
     */
    private fun calculateProgress(retryCount: Int): Int? {
        if (isKidsUser) {
            val dailyTimeLimit = KidsSharedPrefUtil.getDailyTimeLimit()
            if (dailyTimeLimit > 60) {
                return null
            }
            val remainingMinutesAfterDailyMissions = dailyTimeLimit - (retryCount * 3)
            if (remainingMinutesAfterDailyMissions > 20) {
                return null
            }
            return (100 - (remainingMinutesAfterDailyMissions * 100 / 20)).coerceIn(0, 100)
        }
        // Non-kids users progress linearly toward the daily free kahoots in retries, capped to the
        // range 0 to 100.
        return (retryCount * 100 / KidsMaxFreeKahoots.getValue().toInt()).coerceIn(0, 100)
    }

    private val preferences: SharedPreferences
        get() = RenvoriaApplication.getAppContext().getSharedPreferences("DailyMissions", Context.MODE_PRIVATE)

    private val isKidsUser
        get() = accountManager.hasFeature(Feature.RENVORIA_KIDS)

    private fun incrementCompletedCount() {
        // Reads today's count through retryCount and writes it back plus one under the same day
        // key.
        preferences.edit().putInt(getDayPrefKey(), retryCount + 1).apply()
    }

    private val missionEndTimeOrDefault
        get() = missionEndTime.takeIf { it > 0 } ?: (getDayStartMillis() + (29 * DateUtils.HOUR_IN_MILLIS))

    /**
     * Completely resets all dailyMissions for the day, progress included
     */
    private fun resetMissions() {
        // Only today's key is zeroed. Setting missionEndTime to 0 returns the timestamp to its
        // default.
        preferences.edit().putInt(getDayPrefKey(), 0).apply()
        missionEndTime = 0
        postMissionsState()
    }

    /**
     * Schedules a reset of the dailyMissions one minute from now.
     */
    private fun scheduleReset() {
        val timeToResetAt = 60000L
        missionEndTime = System.currentTimeMillis() + timeToResetAt
        // Posted to the main looper so that resetMissions, which calls setValue, runs on the main
        // thread.
        Handler(Looper.getMainLooper()).postDelayed({
            resetMissions()
        }, timeToResetAt)
    }

    private fun postMissionsState() {
        // setValue must run on the main thread, so every caller of postMissionsState must be on
        // it. showProgress is true only while today's progress is non-null and below 100 after
        // orZero.
        missionsLiveData.setValue(
            DailyMissionsData(
                previousProgress = getYesterdayProgress(),
                progress = getTodayProgress(),
                nextDailyMissionsTimestamp = getMissionEndTimeOrNull(),
                upsellEnabled = !isKidsUser,
                showProgress = getTodayProgress() != null && !isReady
            )
        )
    }

    /**
     * Today's progress goes through orZero and is compared with 100.
     */
    override val isReady: Boolean
        get() = getTodayProgress().orZero() >= 100
    override val retryCount: Int
        get() = preferences.getInt(getDayPrefKey(), 0)

    override fun retry() {
        incrementCompletedCount()
        // The event carries the count after the increment.
        analytics.sendCompletedDailyMissionEvent(retryCount)
        // Only in debug fast mode does finishing the count schedule a reset one minute later.
        if (KidsSharedPrefUtil.isDebugFastDailyMissions && isReady) {
            scheduleReset()
        }
        postMissionsState()
    }

    override val navigator: LiveData<DailyMissionsData>
        get() = missionsLiveData
}
