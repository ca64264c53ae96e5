/*
 * Holds the state for one playlist screen, seeded from a SinglePlaylist. The playlist instance and
 * its renvorias keyed by uuid sit in state flows, and uiState combines them with completion
 * progress. A collector refetches the learner's course on each emission of the selected profile's
 * flow and replaces the stored instance. onContentCountChanged sends the first unfinished game's
 * index through events once, and selectRenvoria caches a renvoria until onCleared drops it.
 */
package bravelio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import kids.collection.CollectionState
import app.crashreporting.CrashReporter
import app.collection.AuthSession
import app.collection.UserFamilyManager
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.network2.RenvoriaApi
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.courses.model.CourseWithKahootsData
import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection
import no.ixbevan.renvoria.android.kids.feature.game.view.GameSource
import app.family2.FeedbackView
import app.network.result.valueOrNull
import app.workspace.CourseInstanceRepository

class QuizGamesPlaylistViewModel(
    private val params: CollectionState.SinglePlaylist
) : ViewModel() {
    private val courseInstanceState = MutableStateFlow(params.playlist)
    private val kahootsByUuid = MutableStateFlow(params.kahoots.associateBy { it.uuid })

    /**
     * With no replay, an index emitted before anyone collects events is lost. The one-slot
     * DROP_OLDEST buffer keeps emit from suspending on a slow collector.
     */
    private val eventChannel = MutableSharedFlow<Int>(0, 1, BufferOverflow.DROP_OLDEST)
    val events: Flow<Int> = eventChannel

    /**
     * Becomes false after the first accepted call, so the scroll index is emitted at most once.
     */
    private var awaitingInstance = true

    @Inject
    lateinit var userFamilyManager: UserFamilyManager

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var playlistManager: FeedbackView

    @Inject
    lateinit var kidsDailyMissionsManager: AuthSession

    @Inject
    lateinit var courseRepository: CourseInstanceRepository

    @Inject
    lateinit var kidsRenvoriaCollection: KidsRenvoriaCollection

    @Inject
    lateinit var progressTracker: RenvoriaApi

    val isQuizGame = params.showProgress

    init {
        // Must run before uiState's initializer, which reads the injected
        // kidsDailyMissionsManager, because Kotlin runs initializers and init blocks in
        // declaration order.
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.appContext).inject(this)
    }

    fun getGameItemForRenvoria(renvoriaId: String): GameSource {
        // Throws NoSuchElementException when no renvoria in params has this uuid.
        return params.kahoots.first { renvoriaId == it.uuid }.let {
            // Built from params, so it holds the initial playlist and not one refreshed by the
            // collector.
            val courseInstanceData = CourseWithKahootsData(params.playlist, params.kahoots)
            GameSource.Playlist(it, courseInstanceData)
        }
    }

    /**
     * Emits only after all three sources have a value. The LiveData source gives its current
     * value, if it has one, when collected.
     */
    val uiState = combine(
        courseInstanceState,
        kahootsByUuid,
        kidsDailyMissionsManager.navigator.asFlow()
    ) { instance, kahoots, progress -> QuizGamesPlaylistData(instance, progress.isCompleted(), kahoots) }

    init {
        viewModelScope.launch {
            // collectLatest cancels a fetch still running when the flow emits again, so only the
            // newest emission can update the instance.
            playlistManager.reasonFor(userFamilyManager.selectedProfileId).collectLatest {
                // The id is read from the current state, so each fetch asks for the instance last
                // stored.
                val courseInstance = courseRepository.getLearnerCourse(
                    courseInstanceId = courseInstanceState.value.id,
                    userId = accountManager.getUuidOrStubUuid().orEmpty()
                ).valueOrNull()

                // A failed fetch turns into null through valueOrNull and keeps the previous
                // instance.
                if (courseInstance != null) {
                    courseInstanceState.emit(courseInstance)
                }
            }
        }
    }

    fun onContentCountChanged(contentCount: Int) {
        if (!awaitingInstance) return
        val singlePlaylist = params as? CollectionState.SinglePlaylist ?: return

        // Waits until the list shows every renvoria, so the index emitted below points at a laid-out
        // row; non-progress playlists never emit.
        if (singlePlaylist.kahoots.size != contentCount || !singlePlaylist.showProgress) return

        // Cleared before launching, so later calls return early even while the emit is still
        // pending.
        awaitingInstance = false
        // Uses the playlist from params, not the refreshed courseInstanceState.
        val instance = singlePlaylist.playlist

        viewModelScope.launch {
            // index of the first game that is not finished yet, -1 if all are finished
            val mostCompletedGameIndex = instance.content.indexOfFirst { content ->
                !content.hasFinished()
            }

            // For example, with games 0 and 1 finished and game 2 not, index 2 is emitted. When
            // all games are finished the index is -1 and nothing is emitted.
            if (mostCompletedGameIndex != -1) {
                eventChannel.emit(mostCompletedGameIndex)
            }
        }
    }

    fun selectRenvoria(id: String): Boolean {
        // Only the uuid map built from params is searched. A miss is reported and returns false
        // without caching anything.
        val selectedRenvoria = kahootsByUuid.value[id]
        if (selectedRenvoria != null) {
            kidsRenvoriaCollection.addCachedRenvoria(selectedRenvoria)
        } else {
            CrashReporter.captureMessage("QuizGamesPlaylistViewModel request renvoria was not found")
            return false
        }
        return true
    }

    /**
     * Drops kahoots cached by selectRenvoria when the screen's view model goes away.
     */
    override fun onCleared() {
        kidsRenvoriaCollection.clearCachedKahoots()
    }
}
