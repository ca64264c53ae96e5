/*
 * A ViewModel that registers itself on the default EventBus for three event types, each delivered
 * on the main thread, and that holds a UI state flow and an action callback. It registers in init,
 * so subscription begins as soon as an instance is built. It unregisters in onCleared, so the bus
 * drops its reference once the ViewModel's owner is gone.
 */
package app.course.viewmodel

import androidx.lifecycle.ViewModel
import app.courses.CourseLauncher
import app.workspace.CourseInstanceRepository
import game.launch.GameLauncher
import game.state.DidFinishGameEvent
import game.state.DidFinishTaskEvent
import game.state.DidStopPlayingGameEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.game.GameState
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CoursePreviewViewModel @Inject constructor(
    private val courseRepository: CourseInstanceRepository,
    private val previewHelper: CourseLauncher,
    private val accountManager: AccountManager,
    private val gameLauncher: GameLauncher,
    private val readAloudRepository: ReadAloudRepository,
    private val gameState: GameState
) : ViewModel() {

    /**
     * This is the mutable source of the UI state and starts from a default
     * CourseCurrentActivityUiData; uiState below is a read-only view of this same flow.
     */
    private val uiStateFlow = MutableStateFlow(CourseCurrentActivityUiData())
    private val uiState: StateFlow<CourseCurrentActivityUiData> = uiStateFlow.asStateFlow()
    private var eventHandler: (CoursePreviewAction) -> Unit = {}

    init {
        // EventBus rejects a subscriber class that has no @Subscribe methods, and the three
        // methods below meet that requirement.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didFinishGame(event: DidFinishGameEvent) {
        throw NullPointerException()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didFinishTask(event: DidFinishTaskEvent) {
        throw NullPointerException()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didStopPlayingGame(event: DidStopPlayingGameEvent) {
        throw NullPointerException()
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }
}
