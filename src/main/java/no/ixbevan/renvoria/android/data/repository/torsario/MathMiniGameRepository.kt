/*
 * Keeps math mini game progress per game pack as JSON in shared preferences and exposes it as a
 * shared flow that replays the latest map. Each save or clear emits into progressUpdates, which
 * makes progressState read and decode the stored JSON again, cancelling any read still running. A
 * login event starts a sync that fetches remote progress, merges it with stored change times,
 * saves it and records whether any pack has progress. A logout event removes both stored values.
 * The played flag has three states: null means unknown, and false makes later syncs return before
 * calling the network.
 */
package no.ixbevan.renvoria.android.data.repository.torsario

import android.content.Context.MODE_PRIVATE
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import app.network.MathMiniGameApi
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.appmodel.torsario.MathMiniGameProgressData
import app.network.result.NetworkCaller
import app.network.result.valueOrNull
import timber.log.Timber

class MathMiniGameRepository @Inject constructor(
    private val accountManager: AccountManager,
    private val miniGameService: MathMiniGameApi,
    private val gson: Gson,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * A replay of 1 keeps the last signal, so the emit in init is still seen when progressState
     * starts collecting after its first subscriber.
     */
    private val progressUpdates: MutableSharedFlow<Unit> = MutableSharedFlow(1)
    /**
     * Holds the running sync, or null; the job clears it when it finishes.
     */
    private var syncJob: Job? = null

    val progressState: SharedFlow<Map<String, MathMiniGameProgressData>>

    private val prefs = RenvoriaApplication.getContext().getSharedPreferences("MathMiniGames", MODE_PRIVATE)

    init {
        // mapLatest drops a decode that is still running when a newer signal arrives, so
        // collectors only get the newest stored state.
        progressState = progressUpdates
            .mapLatest { loadMiniGamesProgress() }
            .shareIn(coroutineScope, SharingStarted.Lazily, replay = 1)

        coroutineScope.launch {
            accountManager.renvoriaLogoutEvent.collectLatest {
                clearProgress()
            }
        }
        coroutineScope.launch {
            accountManager.renvoriaLoginEvent.collectLatest {
                startSync()
            }
        }

        // Lets the first collectors receive the stored map without waiting for a write.
        progressUpdates.tryEmit(Unit)
    }

    @Suppress("PrivatePropertyName")
    companion object {
        private const val MINI_GAME_PROGRESS_KEY = "mini_games_progress"

        private const val HAS_PLAYED_MINI_GAME = "has_played_mini_game"
    }

    /**
     * Returns null when the key was never written or was removed, so callers can tell unknown
     * apart from false.
     */
    fun hasPlayedMiniGame(): Boolean? {
        return if (prefs.contains(HAS_PLAYED_MINI_GAME)) {
            prefs.getBoolean(HAS_PLAYED_MINI_GAME, false)
        } else {
            null
        }
    }

    // A sync already in progress is awaited instead of starting another one.
    suspend fun startSync() {
        val existingJob = syncJob
        if (existingJob != null) {
            syncJob?.join()
            return
        }

        // The job starts lazily so syncJob is assigned before its body can set it to null.
        // Otherwise a fast job could finish first, and a later startSync would only join that
        // finished job and never sync again.
        syncJob = coroutineScope.launch(start = CoroutineStart.LAZY) {
            fetchRemoteProgress()
            syncJob = null
        }
        syncJob?.start()
    }

    fun setHasPlayedMiniGame(hasPlayed: Boolean?) {
        if (hasPlayed != null) {
            prefs.edit { putBoolean(HAS_PLAYED_MINI_GAME, hasPlayed) }
        } else {
            prefs.edit { remove(HAS_PLAYED_MINI_GAME) }
        }
    }

    private fun clearProgress() {
        prefs.edit {
            remove(MINI_GAME_PROGRESS_KEY)
        }
        setHasPlayedMiniGame(null)
        progressUpdates.tryEmit(Unit)
    }

    private fun loadMiniGamesProgress(): Map<String, MathMiniGameProgressData> {
        return try {
            // A missing key gives an empty string, so a missing key, blank JSON and unparsable
            // JSON all end as an empty map.
            val progressJson = prefs.getString(MINI_GAME_PROGRESS_KEY, "")
            progressJson?.let {
                if (progressJson.isNotBlank()) {
                    gson.fromJson<Map<String, MathMiniGameProgressData>>(progressJson, object : TypeToken<Map<String, MathMiniGameProgressData>>() {}.type)
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            Timber.d(e)
            null
        } ?: emptyMap()
    }

    private fun saveProgress(progress: Map<String, MathMiniGameProgressData>) {
        val progressJson = gson.toJson(progress)
        prefs.edit {
            putString(MINI_GAME_PROGRESS_KEY, progressJson)
        }
        progressUpdates.tryEmit(Unit)
    }

    private suspend fun fetchRemoteProgress() {
        // A null played flag still syncs; only a known false skips the call.
        if (accountManager.uuidOrStubUuid.isNullOrBlank() || hasPlayedMiniGame() == false) {
            return
        }
        val response = NetworkCaller.safeCall {
            val uuid = accountManager.uuidOrStubUuid.orEmpty()
            miniGameService.getMathMiniGamesProgress(uuid)
        }
        // A failed call leaves the stored progress unchanged.
        response.valueOrNull()?.let { progress ->
            val currentProgress = loadMiniGamesProgress()
            // The previous change time is kept while the progress of a game pack is unchanged.
            val mappedProgress = progress.associate {
                it.gamePack to MathMiniGameProgressData(
                    progress = it.totalProgress,
                    lastChanged = if (currentProgress[it.gamePack]?.progress == it.totalProgress) {
                        currentProgress[it.gamePack]!!.lastChanged
                    } else {
                        System.currentTimeMillis()
                    },
                    isCompleted = it.freeCompleted ?: false
                )
            }

            // The whole stored map is replaced, so packs missing from the response are dropped.
            saveProgress(mappedProgress)
            // An empty response, or one where every pack is at 0, stores false, so later syncs
            // skip the network until a logout clears the flag.
            setHasPlayedMiniGame(progress.isNotEmpty() && progress.any { it.totalProgress != 0f })
        }
    }
}
