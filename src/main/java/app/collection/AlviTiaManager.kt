/*
 * Builds the ordered level list for one learning app from the loaded configuration model, gives
 * each level a status, and publishes the list through a state flow. Each value from the injected
 * session's navigator LiveData triggers a rebuild, and so does delete, which first stores the
 * level as completed. Level statuses and per-app tutorial flags share one preferences file:
 * getLabel reads the flag into a launch URL and save clears it.
 */
package app.collection

import android.content.Context
import android.net.Uri

import androidx.lifecycle.Observer

import app.featureflags.ImagePickerViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import no.ixbevan.renvoria.android.restapi.models.KidsAlviTiaConfigurationModel

@Singleton
class AlviTiaManager @Inject constructor(
    private val kidsDailyMissionsManager: AuthSession,
    private val globalCoroutineScope: CoroutineScope
) : TaskRepository {

    /**
     * Starts as an empty map, so collectors see no levels until the first publishLevels that finds
     * a model.
     */
    private val missionsState = MutableStateFlow(
        mapOf<LearningApp, List<KidsAlviTiaLevelsInfo>>()
    )
    override val source: StateFlow<Map<LearningApp, List<KidsAlviTiaLevelsInfo>>> = missionsState

    init {
        // Registered for the singleton's lifetime and, as observeForever requires, on the main
        // thread; each value delivered re-runs publishLevels.
        kidsDailyMissionsManager.navigator.observeForever(Observer {
            publishLevels()
        })
    }

    override fun save(levelInfo: KidsAlviTiaLevelsInfo) {
        preferences.edit().putBoolean(levelInfo.promotionApp.tutorialKey, false).apply()
    }

    override fun getLabel(levelInfo: KidsAlviTiaLevelsInfo): String {
        // The tutorial parameter is true until save has run for the level's app, and the puzzle
        // parameter is the level name.
        return Uri.parse(levelInfo.baseUrl).buildUpon()
            .appendQueryParameter("tutorial", levelInfo.shouldShowTutorial.toString())
            .appendQueryParameter("puzzle", levelInfo.levelName)
            .toString()
    }

    override fun delete(data: KidsAlviTiaLevelsInfo) {
        markCompleted(data.levelKey)
        publishLevels()
    }

    private val preferences
        get() = RenvoriaApplication.getAppContext().getSharedPreferences("AlviTia", Context.MODE_PRIVATE)

    /**
     * A missing key reads as true. The key depends only on the app, so one save clears the
     * tutorial for every level of that app.
     */
    private val KidsAlviTiaLevelsInfo.shouldShowTutorial
        get() = preferences.getBoolean(promotionApp.tutorialKey, true)

    private val LearningApp.tutorialKey
        get() = "${this.name}_tutorial_completed"

    private fun markCompleted(key: String) {
        preferences.edit().putString(key, "COMPLETED").apply()
    }

    private fun loadLevelStatus(key: String): ItemStatus {
        // Levels with no stored value count as OPEN; markCompleted stores COMPLETED under the same
        // levelKey.
        val status = preferences.getString(key, "OPEN")
        return try {
            ItemStatus.valueOf(status!!)
        } catch (e: IllegalStateException) {
            ItemStatus.OPEN
        }
    }

    private fun publishLevels() {
        val missionsCompleted = kidsDailyMissionsManager.isReady
        // Without a model nothing is emitted and collectors keep the previous list.
        val model: KidsAlviTiaConfigurationModel = ImagePickerViewModel.value ?: return
        var openLevelFound = false
        // Example: stored statuses COMPLETED, OPEN, OPEN become COMPLETED, OPEN, LOCKED; with
        // isReady true they become COMPLETED, LOCKED, LOCKED, since a locked level never sets
        // openLevelFound.
        val levels = model.levels.map { level ->
            var status = loadLevelStatus(level.key)
            val lockedByMissions = missionsCompleted && status == ItemStatus.OPEN
            // Levels after the first open one, and open levels once the daily missions are done, are locked
            if (openLevelFound || lockedByMissions) {
                status = ItemStatus.LOCKED
            }
            val info = KidsAlviTiaLevelsInfo(
                LearningApp.DRAGONBOX_NUMBERS,
                model.domainUrl,
                level.type,
                level.levelName,
                level.coverImageURL,
                status
            )
            if (status == ItemStatus.OPEN) {
                openLevelFound = true
            }
            info
        }
        // The emit is suspending, so it runs in a coroutine on the injected scope instead of in
        // the observer callback.
        globalCoroutineScope.launch {
            missionsState.emit(mapOf(LearningApp.DRAGONBOX_NUMBERS to levels))
        }
    }
}
