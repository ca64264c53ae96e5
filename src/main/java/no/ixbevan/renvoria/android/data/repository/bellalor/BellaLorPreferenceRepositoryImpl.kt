/*
 * Persists weekly-goal data in SecurePrefs. Gson turns the cached goal wrapper, the pending
 * time-played data and the selected goal-type map into JSON strings under fixed keys, and the read
 * methods turn them back. When a key is absent, empty or holds malformed JSON, the readers fall
 * back to null, a default instance or an empty map. A separate integer counter, raised by
 * resetProgress, gates isGoalsEnabled, while clearAll sets two boolean flags together, one of
 * which hasPendingUpdate reads. refreshGoals drops only the cached wrapper, so getGoalsStatus
 * returns null until setGoalsWrapper runs again.
 */
package no.ixbevan.renvoria.android.data.repository.bellalor

import app.network.result.ApiResult
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import no.ixbevan.renvoria.android.data.appmodel.weeklygoal.BellaLorWrapperData
import no.ixbevan.renvoria.android.feature.bellalor.data.WeeklyGoalPendingTimePlayedData
import app.storage3.SecurePrefs

class BellaLorPreferenceRepositoryImpl @Inject constructor(
    private val securePreference: SecurePrefs,
    private val gson: Gson
) : BellaLorLocalStorage {

    /**
     * The counter defaults to 0 until resetProgress first writes it.
     */
    private fun getUnreadCount(): Int = securePreference.prefs.getInt(WEEKLY_GOALS_NOTIFICATION_UNREAD_COUNT, 0)

    /**
     * Writes true to both flags instead of removing keys, so hasPendingUpdate returns true
     * afterwards; every other key is left untouched.
     */
    override fun clearAll() {
        securePreference.edit {
            putBoolean(SetBellaLorAdded, true)
            putBoolean(SetBellaLorButtonClicked, true)
        }
    }

    override fun setGoalsWrapper(data: BellaLorWrapperData) {
        securePreference.edit { putString(LocalBellaLor, gson.toJson(data)) }
    }

    /**
     * Returns Success only when the stored JSON parses to a non-null wrapper; a missing key, an
     * empty string or a JsonSyntaxException yields null.
     */
    override fun getGoalsStatus(): ApiResult<BellaLorWrapperData>? {
        val status = securePreference.prefs.getString(LocalBellaLor, "") ?: ""

        return try {
            val model = if (status.isNotEmpty()) {
                gson.fromJson(status, BellaLorWrapperData::class.java)
            } else {
                null
            }

            model?.let {
                ApiResult.Success(model)
            }
        } catch (ex: JsonSyntaxException) {
            null
        }
    }

    override fun setPendingTimePlayed(data: WeeklyGoalPendingTimePlayedData) {
        securePreference.edit { putString(PendingTimePlayed, gson.toJson(data)) }
    }

    /**
     * Never returns null: absent, empty or malformed data all yield a default
     * WeeklyGoalPendingTimePlayedData().
     */
    override fun getPendingTimePlayed(): WeeklyGoalPendingTimePlayedData {
        val pendingTimePlayed = securePreference.prefs.getString(PendingTimePlayed, "") ?: ""

        return try {
            (if (pendingTimePlayed.isNotEmpty()) {
                gson.fromJson(pendingTimePlayed, WeeklyGoalPendingTimePlayedData::class.java)
            } else {
                null
            }) ?: WeeklyGoalPendingTimePlayedData()
        } catch (ex: JsonSyntaxException) {
            WeeklyGoalPendingTimePlayedData()
        }
    }

    override fun setGoalsMap(types: HashMap<*, *>) {
        securePreference.edit { putString(UserSelectedGoalTypes, gson.toJson(types)) }
    }

    override fun hasPendingUpdate(): Boolean {
        return securePreference.prefs.getBoolean(SetBellaLorAdded, false)
    }

    override fun getGoalsMap(): HashMap<String, String> {
        val userSelectedGoalTypesString = securePreference.prefs.getString(UserSelectedGoalTypes, "") ?: ""
        // The TypeToken keeps the String-to-String generic type at runtime, so Gson builds the map
        // with those key and value types.
        val type = object : TypeToken<HashMap<String, String>>() {}.type
        return try {
            if (userSelectedGoalTypesString.isNotEmpty()) {
                gson.fromJson(userSelectedGoalTypesString, type)
            } else {
                HashMap()
            }
        } catch (ex: JsonSyntaxException) {
            HashMap()
        }
    }

    /**
     * With MAX_ITEMS = 2, a count of 0 or 1 gives true; after two resetProgress calls the count is
     * 2 and this returns false.
     */
    override fun isGoalsEnabled(): Boolean {
        return getUnreadCount() < MAX_ITEMS
    }

    /**
     * Each call raises the counter by one, with no upper bound.
     */
    override fun resetProgress() {
        securePreference.edit {
            putInt(
                WEEKLY_GOALS_NOTIFICATION_UNREAD_COUNT,
                getUnreadCount() + 1
            )
        }
    }

    override fun refreshGoals() {
        securePreference.edit {
            remove(LocalBellaLor)
        }
    }

    companion object {
        private const val MAX_ITEMS = 2
        private const val WEEKLY_GOALS_NOTIFICATION_UNREAD_COUNT = "weekly_goals_notification_unread_count"
        private const val LocalBellaLor = "local_weekly_goals"
        private const val PendingTimePlayed = "pending_time_played_data"
        private const val UserSelectedGoalTypes = "user_selected_goal_types"
        private const val SetBellaLorAdded = "set_weekly_goals_added"
        private const val SetBellaLorButtonClicked = "set_weekly_goals_button_clicked"
    }
}
