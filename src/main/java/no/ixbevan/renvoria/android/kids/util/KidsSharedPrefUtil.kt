/*
 * Keeps the kids app's settings in a private SharedPreferences file, fetched on each access and
 * written with apply. Two values are also mirrored for observers: the daily time limit in a
 * LiveData and the learning path notification flag in a StateFlow. Each is seeded lazily from the
 * stored value and updated by its setter. Boolean flags default to false and the time limit to 10
 * minutes. Several getters and setters are aliases over the same keys.
 */
package no.ixbevan.renvoria.android.kids.util

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renvoria.kids.R
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import no.ixbevan.renvoria.android.application.RenvoriaApplication

/**
 * The kids app's own settings and seen-flags: the quiz language, the parents' daily screen time
 * (over 60 minutes means unlimited), today's free quizzes and which tutorials were shown.
 */
object KidsSharedPrefUtil {
    private const val PREFS_FILE = "KidsPrefs"
    private const val KEY_DISCOVER_LANGUAGE = "DiscoverLanguage"
    private const val KEY_DAILY_TIME_LIMIT = "DailyTimeLimit"
    private const val KEY_FAST_DAILY_MISSIONS = "FastDailyMissions"
    private const val KEY_FREE_QUIZZES_DATE = "LastFreeQuizzesSelectionDate"
    private const val KEY_FREE_QUIZZES_IDS = "LastFreeQuizzesIds"
    private const val KEY_LEARNING_PATH_NOTIFICATION = "ShowLearningPathNotification"
    private const val DEFAULT_DAILY_TIME_LIMIT = 10
    /**
     * Limits above this many minutes are shown as unlimited.
     */
    private const val UNLIMITED_DAILY_TIME = 60

    /**
     * Fetched through the application context on every access; the framework returns the same
     * instance for the same file name.
     */
    private val prefs: SharedPreferences
        get() = RenvoriaApplication.getAppContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)

    /**
     * Changes reach this LiveData only through setDailyTimeLimit, which both stores the value and
     * posts it.
     */
    private val dailyTimeLimitLiveData by lazy { MutableLiveData(getDailyTimeLimit()) }
    private val learningPathNotification by lazy { MutableStateFlow(prefs.getBoolean(KEY_LEARNING_PATH_NOTIFICATION, false)) }

    private fun flag(key: String) = prefs.getBoolean(key, false)

    private fun setFlag(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /** The language of the quizzes the kid plays; the device language until one is chosen. */
    val discoverLanguage: String
        /**
         * The JVM name is set because the default getter name would clash with
         * getDiscoverLanguage() below. When no language is stored, this falls back to the device
         * language code, for example "en".
         */
        @JvmName("discoverLanguage") get() = prefs.getString(KEY_DISCOVER_LANGUAGE, null) ?: Locale.getDefault().language

    fun getDiscoverLanguage(): String = discoverLanguage

    fun getSelectedLanguage(): String = discoverLanguage

    /**
     * Passing null removes the key, so the getter falls back to the device language again.
     */
    fun setDiscoverLanguage(languageCode: String?) = prefs.edit().putString(KEY_DISCOVER_LANGUAGE, languageCode).apply()

    fun getDailyTimeLimit(): Int = prefs.getInt(KEY_DAILY_TIME_LIMIT, DEFAULT_DAILY_TIME_LIMIT)

    fun setDailyTimeLimit(minutes: Int) {
        prefs.edit().putInt(KEY_DAILY_TIME_LIMIT, minutes).apply()
        // postValue can be called from any thread; observers get the new value later, on the main
        // thread.
        dailyTimeLimitLiveData.postValue(minutes)
    }

    fun getDailyTimeLimitLiveData(): LiveData<Int> = dailyTimeLimitLiveData

    fun getDailyMissionsScreenTime(): Int = getDailyTimeLimit()

    fun setDailyMissionsScreenTime(minutes: Int) = setDailyTimeLimit(minutes)

    fun formatScreenTime(context: Context, minutes: Int?): String =
        if ((minutes ?: getDailyTimeLimit()) > UNLIMITED_DAILY_TIME) {
            context.getString(R.string.kids_daily_missions_screen_time_unlimited)
        } else {
            String.format(context.getString(R.string.duration_minutes_short), minutes ?: getDailyTimeLimit())
        }

    fun getDailyMissionsScreenTimeText(context: Context): String = formatScreenTime(context, getDailyTimeLimit())

    /** Debug setting: daily missions last one minute. */
    val isDebugFastDailyMissions: Boolean
        @JvmName("debugFastDailyMissions") get() = flag(KEY_FAST_DAILY_MISSIONS)

    fun isFastDailyMissionsEnabled(): Boolean = isDebugFastDailyMissions

    /**
     * Writes the negation of the stored flag, so two calls bring it back to where it started.
     */
    fun toggleFastDailyMissions() = setFlag(KEY_FAST_DAILY_MISSIONS, !isDebugFastDailyMissions)

    fun getLastFreeQuizzesSelectionDate(): String? = prefs.getString(KEY_FREE_QUIZZES_DATE, null)

    fun setLastFreeQuizzesSelectionDate(date: String?) = prefs.edit().putString(KEY_FREE_QUIZZES_DATE, date).apply()

    /**
     * Reads the JSON array written by setLastFreeQuizzesIds; a missing key gives an empty list.
     */
    fun getFreeQuizzesIds(gson: Gson): List<String> =
        prefs.getString(KEY_FREE_QUIZZES_IDS, null)
            ?.let { gson.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) }
            .orEmpty()

    /**
     * Stores the caller's JSON as given; it must be a JSON array of strings for getFreeQuizzesIds
     * to parse it.
     */
    fun setLastFreeQuizzesIds(idsJson: String?) = prefs.edit().putString(KEY_FREE_QUIZZES_IDS, idsJson).apply()

    fun getLearningPathNotification(): StateFlow<Boolean> = learningPathNotification

    fun setShowLearningPathNotification(show: Boolean) {
        // The flag is stored first and the StateFlow updated second, so collectors and later reads
        // agree.
        setFlag(KEY_LEARNING_PATH_NOTIFICATION, show)
        learningPathNotification.value = show
    }

    /**
     * These flags use literal keys, so a getter and its setter must spell the key the same way.
     */
    fun isShowedLearningPathTutorial(): Boolean = flag("ShowedLearningPathTutorial")

    fun setShowedLearningPathTutorial(showed: Boolean) = setFlag("ShowedLearningPathTutorial", showed)

    fun setShowLearningPathTooltip(show: Boolean) = setFlag("ShowLearningPathTooltip", show)

    fun isShowedPlaylistsTutorial(): Boolean = flag("ShowedPlaylistsTutorial")

    fun setShowedPlaylistsTutorial(showed: Boolean) = setFlag("ShowedPlaylistsTutorial", showed)

    fun isShowedKidsAppTeaser(): Boolean = flag("ShowedKidsAppTeaser")

    fun setShowedKidsAppTeaser(shouldShowAppTeaser: Boolean) = setFlag("ShowedKidsAppTeaser", shouldShowAppTeaser)

    fun setShowOverlayForKidsApp(show: Boolean) = setFlag("ShowOverlayForKidsApp", show)

    fun isKidsOptedIntoPersonalization(): Boolean = flag("KidsOptedIntoPersonalization")

    fun setKidsOptedIntoPersonalization(optedIn: Boolean) = setFlag("KidsOptedIntoPersonalization", optedIn)

    /** Whether the parent has opened the playlist creator, which clears the playlists "new" badge. */
    fun getViewedPlaylists(): Boolean = flag("KidsPlaylistCreatorOpened")

    fun setKidsPlaylistCreatorOpened(opened: Boolean) = setFlag("KidsPlaylistCreatorOpened", opened)
}
