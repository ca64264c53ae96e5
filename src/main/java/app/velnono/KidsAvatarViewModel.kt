/*
 * Runs an avatar-picking screen as a state machine: a private AvatarState holds the current step,
 * and it is combined with the loaded avatar list into the public UiState stream. At construction
 * the injected manager loads the reaction sets; an empty result flags a network error, and a
 * network listener reloads when connectivity returns. A pick moves from showing avatars to answer
 * feedback, or to the upgrade flow if that avatar is unavailable. startDelayedMove then waits 2200
 * ms before Finalizing, and onFinalized ends in Finalized. Each public transition first checks the
 * current state, so calls made in the wrong state are ignored.
 */
package app.velnono

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device.NetworkMonitor
import app.quiz.ProfileProgressValue
import app.reaction.ReactionSetManager
import app.layout.Insets
import avatar.RecyclerViewAvatarData
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.avatars.model.ReactionSet

class KidsAvatarViewModel(
    private val progress: Int?,
    private val session: ProfileProgressValue?,
) : ViewModel() {

    companion object {
        /**
         * Wait in milliseconds between startDelayedMove and the switch to Finalizing.
         */
        private const val AVATAR_DELAY = 2200L
    }

    /**
     * Filled by the application component in init, before anything reads it.
     */
    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var kidsAvatarManager: ReactionSetManager

    /**
     * Holds the current step and starts on the avatar list with no error shown.
     */
    private val stateFlow: MutableStateFlow<AvatarState> =
        MutableStateFlow(AvatarState.ShowingAvatars(showNetworkError = false))
    /**
     * Stays empty until a load returns a non-empty result; any update re-emits uiStateFlow.
     */
    private val avatarsFlow: MutableStateFlow<List<RecyclerViewAvatarData>> = MutableStateFlow(emptyList())

    /**
     * Set by each load result; the network callback reads it to decide whether a reload is needed.
     */
    private var avatarsEmpty = false

    /**
     * Emits again whenever either source changes; the session is passed so each state can choose
     * between initialProgress and getTotalProgress.
     */
    val uiStateFlow: Flow<UiState> = combine(stateFlow, avatarsFlow) { state, avatars ->
        state.toUiState(avatars, session)
    }

    // Retries loading when the network comes back after an empty result.
    private val networkCallback = object : NetworkMonitor.NetworkListener {
        override fun onNetworkAvailable() {
            if (avatarsEmpty) {
                // Reloads only after an empty result, so a reconnect after a good load does
                // nothing.
                loadAvatars()
            }
        }

        override fun onConnectionLost() {
            //no-op
        }
    }

    init {
        // Must run before loadAvatars below, because reading the lateinit manager before injection
        // throws UninitializedPropertyAccessException.
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
        // Registered for the ViewModel's lifetime and removed again in onCleared.
        NetworkMonitor.addListener(networkCallback)
        loadAvatars()
    }

    /**
     * Does nothing unless the avatar list is showing, so taps during feedback, the upgrade flow or
     * finalizing are dropped.
     */
    fun selectAvatar(selectedAvatar: String) {
        (stateFlow.value as? AvatarState.ShowingAvatars)?.let {
            if (kidsAvatarManager.isAvatarAvailable(selectedAvatar)) {
                stateFlow.value = AvatarState.ShowingAnswerFeedback(selectedAvatar)
            } else {
                stateFlow.value = AvatarState.ShowUpgradeFlow
            }
        }
    }

    /**
     * Going back to ShowingAnswerFeedback lets a later startDelayedMove begin a fresh full 2200 ms
     * wait.
     */
    fun cancelDelayedMove() {
        (stateFlow.value as? AvatarState.ShowingAnswerFeedbackDelayingMoveToNextState)?.let {
            it.changeStateJob.cancel()
            stateFlow.value = AvatarState.ShowingAnswerFeedback(it.getSelectedAvatar())
        }
    }

    fun startDelayedMove() {
        (stateFlow.value as? AvatarState.ShowingAnswerFeedback)?.let {
            // Created lazily so the state that holds this job is stored before the coroutine
            // starts; moveToFinalizing only acts in that state.
            val changeStateJob = viewModelScope.launch(start = CoroutineStart.LAZY) {
                delay(AVATAR_DELAY)
                // If the job is cancelled during the delay, this line is never reached.
                moveToFinalizing()
            }
            stateFlow.value =
                AvatarState.ShowingAnswerFeedbackDelayingMoveToNextState(it.selectedAvatar, changeStateJob)
            changeStateJob.start()
        }
    }

    /**
     * Only moves on from the delaying state, so a state change during the wait leaves the state as
     * it is.
     */
    private fun moveToFinalizing() {
        (stateFlow.value as? AvatarState.ShowingAnswerFeedbackDelayingMoveToNextState)?.let {
            stateFlow.value = AvatarState.Finalizing(it.getSelectedAvatar())
        }
    }

    /**
     * Acts only in Finalizing, so Finalized can be reached only through the delayed move.
     */
    fun onFinalized() {
        (stateFlow.value as? AvatarState.Finalizing)?.let {
            stateFlow.value = AvatarState.Finalized
        }
    }

    /**
     * Clears the error flag but keeps the avatar-list state; in any other state it does nothing.
     */
    fun hideNetworkError() {
        (stateFlow.value as? AvatarState.ShowingAvatars)?.let {
            stateFlow.value = AvatarState.ShowingAvatars(showNetworkError = false)
        }
    }

    fun dismissUpgradeFlow() {
        (stateFlow.value as? AvatarState.ShowUpgradeFlow)?.let {
            stateFlow.value = AvatarState.ShowingAvatars(showNetworkError = false)
        }
    }

    private fun loadAvatars() {
        // The manager reports back through onAvatarsLoaded.
        kidsAvatarManager.loadReactionSets(::onAvatarsLoaded)
    }

    private fun onAvatarsLoaded(avatars: List<ReactionSet>) {
        // An empty list sets the flag; if the list is showing, it becomes ShowingAvatars(true),
        // which maps to UiState.ShowNetworkError. Other states stay as they are.
        avatarsEmpty = avatars.isEmpty()
        if (avatarsEmpty) {
            if (stateFlow.value is AvatarState.ShowingAvatars) {
                stateFlow.value = AvatarState.ShowingAvatars(true)
            }
        } else {
            // The received list is used only for the empty check; the displayed items are built
            // separately by the manager.
            avatarsFlow.value = fetchAvatars()
        }
    }

    private fun fetchAvatars(): List<RecyclerViewAvatarData> {
        // Always passes the same arguments, with Insets(12, 12, 0, 0).
        return kidsAvatarManager.buildAvatarItems(
            "",
            false,
            Insets(12, 12, 0, 0)
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the listener added in init, so the monitor holds no reference to this cleared
        // ViewModel.
        NetworkMonitor.removeListener(networkCallback)
    }

    /**
     * Each state maps itself to a UiState, so uiStateFlow needs no branching.
     */
    private sealed class AvatarState {

        abstract fun toUiState(avatars: List<RecyclerViewAvatarData>, session: ProfileProgressValue?): UiState

        /**
         * Default state when avatars are rendered and user is allowed to choose one. It is also displayed when network error happen.
         */
        data class ShowingAvatars(private val showNetworkError: Boolean) : AvatarState() {
            /**
             * The progress comes from initialProgress; a null session gives null progress.
             */
            override fun toUiState(avatars: List<RecyclerViewAvatarData>, session: ProfileProgressValue?): UiState =
                session?.initialProgress.let { progress ->
                    val uiData = UiData(progress, avatars)
                    if (showNetworkError) {
                        UiState.ShowNetworkError(uiData)
                    } else {
                        UiState.Default(uiData)
                    }
                }
        }

        /**
         * Avatar is chosen and its animation is rendered.
         */
        data class ShowingAnswerFeedback(val selectedAvatar: String) : AvatarState() {
            /**
             * Uses total progress instead of initialProgress.
             */
            override fun toUiState(avatars: List<RecyclerViewAvatarData>, session: ProfileProgressValue?): UiState {
                return UiData(session?.getTotalProgress(), avatars).let { UiState.ShowingAnswerFeedback(it) }
            }
        }

        /**
         * Animation of selected avatar has been finished. [changeStateJob] cycle is used to switch to [Finalizing] state.
         * See [moveToFinalizing] and [cancelDelayedMove].
         */
        data class ShowingAnswerFeedbackDelayingMoveToNextState(
            private val selectedAvatar: String,
            val changeStateJob: Job
        ) : AvatarState() {
            /**
             * Reports Default while the wait is running, not ShowingAnswerFeedback.
             */
            override fun toUiState(avatars: List<RecyclerViewAvatarData>, session: ProfileProgressValue?): UiState {
                return UiData(session?.getTotalProgress(), avatars).let { UiState.Default(it) }
            }

            /**
             * Exposes the selection so cancelDelayedMove and moveToFinalizing can carry it into
             * the next state.
             */
            fun getSelectedAvatar(): String = selectedAvatar
        }

        /**
         * The selected avatar is not available to the user.
         */
        data object ShowUpgradeFlow : AvatarState() {
            /**
             * Keeps the initialProgress, like the avatar list.
             */
            override fun toUiState(avatars: List<RecyclerViewAvatarData>, session: ProfileProgressValue?): UiState {
                val uiData = UiData(session?.initialProgress, avatars)
                return UiState.ShowUpgradeFlow(uiData)
            }
        }

        /**
         * The selected avatar is handed over as the result.
         */
        data class Finalizing(private val selectedAvatar: String) : AvatarState() {
            /**
             * Only this state produces ProvideResults, so the selection is emitted while in
             * Finalizing.
             */
            override fun toUiState(avatars: List<RecyclerViewAvatarData>, session: ProfileProgressValue?): UiState {
                val uiData = UiData(session?.getTotalProgress(), avatars)
                return UiState.ProvideResults(selectedAvatar, uiData)
            }
        }

        /**
         * Final state which marks that the flow is finished.
         */
        data object Finalized : AvatarState() {
            /**
             * Falls back to Default with total progress.
             */
            override fun toUiState(avatars: List<RecyclerViewAvatarData>, session: ProfileProgressValue?): UiState {
                return UiData(session?.getTotalProgress(), avatars).let { UiState.Default(it) }
            }
        }
    }

    /**
     * Each variant carries UiData, so progress and avatars are always present whatever the screen
     * shows.
     */
    sealed class UiState {
        abstract val uiData: UiData

        /**
         * Default state of avatars screen.
         */
        data class Default(override val uiData: UiData) : UiState()

        /**
         * End state of selection process which provide information about chosen avatar.
         */
        data class ProvideResults(
            val selectedAvatar: String,
            override val uiData: UiData,
        ) : UiState()

        /**
         * If avatars list cannot be fetched then this alert will be shown.
         */
        data class ShowNetworkError(override val uiData: UiData) : UiState()

        /**
         * When user selects locked avatar then this flow should be displayed.
         */
        data class ShowUpgradeFlow(override val uiData: UiData) : UiState()

        /**
         * User selects avatar and its animation is played.
         */
        data class ShowingAnswerFeedback(override val uiData: UiData) : UiState()

    }

    /**
     * Progress is null when there is no session.
     */
    data class UiData(val progress: Int?, val avatars: List<RecyclerViewAvatarData>)
}
