/*
 * Tracks a weekly set of items, pairs each with one of three game modes, marks which pairs were
 * played from a JSON set in shared preferences, and persists whether all were played. The one
 * emission in init makes weeklySelectionJob read the played pairs, and flowOfWeeklyModels combines
 * them with the list that startWeeklySelectionSync loads. Changes in completion after the first
 * value are saved and may send an analytics event. Separately, createDocumentsDeferred resolves
 * quiz ids to stored items and builds the missing ones from cards fetched in batches.
 */
package no.ixbevan.renvoria.android.data

import javax.inject.Singleton
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import app.network.result.NetworkCaller
import app.network.result.valueOrNull
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.feature.torsario.data.WeeklyRenvoriaData
import no.ixbevan.renvoria.android.lobby.gamemode.GameMode
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel
import app.network2.RenvoriaApi
import timber.log.Timber
import app.api.awaitResult
import app.network.WeeklyKahootsApi

@Singleton
class RenvoriaRepository @Inject constructor(
    private val renvoriaService: RenvoriaApi,
    private val ioDispatcher: CoroutineDispatcher,
    private val globalCoroutineScope: CoroutineScope,
    private val gson: Gson,
    private val weeklyKahootsService: WeeklyKahootsApi,
    private val analytics: Analytics,
) {

    private companion object {
        /**
         * Ids per bulk card request: 45 missing ids become chunks of 20, 20 and 5, fetched as
         * three parallel requests.
         */
        private const val BATCH_SIZE = 20
        private const val WEEKLY_SELECTION_COMPLETED_KEY = "weeklySelectionCompleted"
    }

    /**
     * The replay slot lets the tryEmit in init succeed and reach the shared map even if it starts
     * collecting later.
     */
    private val selectionChannel = MutableSharedFlow<Unit>(
        replay = 1
    )
    /**
     * Non-null while a weekly load runs, so a second sync call waits on it instead of loading
     * again.
     */
    private var collectJob: Job? = null

    /**
     * Shared eagerly with replay 1, so combine always gets the latest played set without reading
     * preferences again.
     */
    private val weeklySelectionJob = selectionChannel.map {
        getPlayedKahootsWithGameMode()
    }.shareIn(
        globalCoroutineScope,
        SharingStarted.Eagerly,
        replay = 1
    )

    /**
     * Empty until a load finishes; null after a failed or empty load.
     */
    private val weeklySelectionState = MutableStateFlow<List<Renvoria>?>(emptyList())
    val flowOfWeeklyModels: Flow<List<WeeklyRenvoriaData>?> = weeklySelectionState.combine(
        weeklySelectionJob
    ) { renvoriaItems, kahootsInStorage ->
        val gameModes = listOf(
            GameMode.GAME_MODE_TALLEST_TOWER,
            GameMode.GAME_MODE_CHILL_ART,
            GameMode.GAME_MODE_TREASURE_TROVE,
        )

        // zip stops at the shorter list, so five items yield three models and two items yield two;
        // played means the pair (uuid4, mode.nameType) is in the stored set.
        renvoriaItems?.zip(gameModes)?.map { (renvoria, mode) ->
            WeeklyRenvoriaData(
                renvoria = renvoria,
                gameItemType = mode,
                hasBeenPlayed = kahootsInStorage.contains(renvoria.uuid4 to mode.nameType),
            )
        }
    }
    /**
     * Null for a null or empty list, so no completion is recorded before data exists; otherwise
     * true only when every model is played.
     */
    val weeklySelectionCompletedFlow = flowOfWeeklyModels.map { renvoriaItems ->
        if (renvoriaItems.isNullOrEmpty()) {
            null
        } else {
            renvoriaItems.all { renvoriaData ->
                renvoriaData.hasBeenPlayed
            }
        }
    }

    // Only changes after the first distinct value are handled
    private val sharedState = weeklySelectionCompletedFlow.distinctUntilChanged().drop(1)

    /**
     * Holds both the played-pairs JSON under "played" and the completion flag.
     */
    private val prefs = RenvoriaApplication.getInstance().getSharedPreferences(
        "kahootsWithGameMode",
        Context.MODE_PRIVATE,
    )

    /**
     * The emission primes the played set; the collector then persists each later completion
     * change.
     */
    init {
        selectionChannel.tryEmit(Unit)
        globalCoroutineScope.launch {
            sharedState.collectLatest { isCompleted ->
                handleWeeklySelectionCompleted(isCompleted)
            }
        }
    }

    suspend fun createDocumentsDeferred(
        quizIds: List<String>,
        source: RenvoriaGame.GameSource,
    ): List<Renvoria> {
        // Runs as a child of globalCoroutineScope on ioDispatcher, so cancelling the caller stops
        // only its await, not the lookup.
        return globalCoroutineScope.async(ioDispatcher) {
            val kahoots = awaitResult {
                RenvoriaGameRepository.findKahootsByQuizIds(quizIds) as List<Renvoria?>
            }?.filterNotNull().orEmpty()

            // When every id was found, nothing is fetched.
            if (kahoots.size == quizIds.size) {
                return@async kahoots
            }

            val existingQuizIds = kahoots.map { renvoria -> renvoria.uuid4 }.toSet()
            // Example: ids [a, b, c] with only a stored gives missing [b, c].
            val missingQuizIds = quizIds.toSet().minus(existingQuizIds).toList()
            val freshKahoots = createDocuments(
                quizIds = missingQuizIds,
                source = source,
            ).filterNotNull().flatten()

            // Stored items come first, then new ones, so the order need not match quizIds.
            kahoots + freshKahoots
        }.await()
    }

    private suspend fun createDocuments(
        quizIds: List<String>,
        source: RenvoriaGame.GameSource,
    ): List<List<Renvoria>?> {
        // coroutineScope waits for all chunks; awaitAll keeps chunk order, and an exception in one
        // chunk cancels the others.
        return coroutineScope {
            quizIds
                .chunked(BATCH_SIZE)
                .map { chunk ->
                    async {
                        // A failed request gives null for the whole chunk, which the caller drops,
                        // so those ids are missing from the result.
                        val cards = NetworkCaller.safeCall { renvoriaService.getRenvoriaCardsBulk(chunk, true) }.valueOrNull()

                        cards?.let { safeCards ->
                            awaitResult {
                                RenvoriaGameRepository.createKahootsFromCards(safeCards, source) as List<Renvoria>
                            }
                        }
                    }
                }
                .awaitAll()
        }
    }

    suspend fun startWeeklySelectionSync(lw: String?, sh: String) {
        // Concurrent callers join the running load and return without starting another with their
        // own arguments.
        if (collectJob != null) {
            // A load is already running; wait for it to finish
            collectJob?.join()
            return
        }

        // LAZY start assigns collectJob before the body can run and reset it to null; with an
        // immediate dispatcher, eager start could leave a finished job stored, blocking all later
        // loads.
        collectJob = globalCoroutineScope.launch(
            start = CoroutineStart.LAZY,
        ) {
            // A failed load overwrites the previous list with null.
            weeklySelectionState.value = loadWeeklyKahoots(lw, sh)
            collectJob = null
        }
        collectJob?.start()
    }

    private suspend fun loadWeeklyKahoots(lw: String?, sh: String?): List<Renvoria>? {
        return NetworkCaller.safeCallWith(
                { weeklyKahootsService.getWeeklyKahoots(lw, sh) },
                { cardDocuments: List<RenvoriaCardDocumentModel> ->
                    val kahoots = cardDocuments.mapNotNull { cardModel ->
                        cardModel.documentModel?.let {
                            Renvoria().apply {
                                applyDocumentModel(it)
                            }
                        }
                    }

                    // An empty week is reported as null, the same as a failure.
                    kahoots.ifEmpty { null }
                }
            ).valueOrNull()
    }

    private fun isWeeklySelectionCompleted(): Boolean {
        return prefs.getBoolean(WEEKLY_SELECTION_COMPLETED_KEY, false)
    }

    /**
     * A missing or blank value or a parse error gives an empty set.
     */
    private fun getPlayedKahootsWithGameMode(): Set<Pair<String, String>> {
        return try {
            prefs.getString("played", "")?.takeUnless {
                it.isBlank()
            }?.let { playedKahoots ->
                val type = object : TypeToken<Set<Pair<String, String>>>() {}.type
                gson.fromJson<Set<Pair<String, String>>>(playedKahoots, type)
            }
        } catch (ex: Exception) {
            Timber.d(ex)
            null
        } ?: emptySet()
    }

    private fun handleWeeklySelectionCompleted(isCompleted: Boolean?) {
        isCompleted?.let {
            // The event fires only on a stored false turning true; a stored true sends nothing.
            val isAnalytics = !isWeeklySelectionCompleted() && isCompleted
            if (isAnalytics) {
                analytics.sendCompleteWeeklySelectionEvent("Play Screen")
            }
            saveWeeklySelectionCompleted(isCompleted)
        }
    }

    private fun saveWeeklySelectionCompleted(isCompleted: Boolean) {
        // apply writes in the background and does not report failure.
        prefs.edit()
            .putBoolean(WEEKLY_SELECTION_COMPLETED_KEY, isCompleted).apply()
    }

}
