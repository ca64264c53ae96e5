package app.collection

import androidx.lifecycle.LiveData
import app.dailymissions.DailyMissionsData

/**
 * The kids' daily missions (DailyMissionsManager): today's retries, whether they are done, and their
 * state for the screens. Without a standard subscription the kids' quizzes are open until today's
 * missions are done, then locked for the rest of the day.
 */
interface AuthSession {
    val isReady: Boolean
    val retryCount: Int
    val navigator: LiveData<DailyMissionsData>

    fun retry()

    companion object {
        @JvmStatic
        fun isLockedFor(isDailyMissionReady: Boolean, hasStandardSubscription: Boolean): Boolean =
            isDailyMissionReady && !hasStandardSubscription

        @JvmStatic
        fun isAvailable(hasSubscription: Boolean, isDailyMissionReady: Boolean): Boolean =
            hasSubscription || isDailyMissionReady
    }
}
