/*
 * Tracks when a Lottie animation may be hidden, making sure it stays up for at least
 * HIDDEN_LOTTIE_DELAY (3000 ms) from the view model's creation. The state starts as Idle with a
 * creation timestamp. onAnimationStopped either hides at once or starts a coroutine that waits out
 * the rest of that time. onHideFinished then moves from hidden to finished. visibilityFlow exposes
 * these private states as three public visibility values.
 */
package app.velnono

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class LottieVisibilityViewModel : ViewModel() {
    private val state: MutableStateFlow<LottieState> = MutableStateFlow(LottieState.Idle(System.currentTimeMillis()))

    /**
     * Idle and DelayHidingLottie both map to IDLE, so distinctUntilChanged stops the switch into a
     * pending hide from emitting anything new.
     */
    val visibilityFlow: Flow<LottieVisibility> = state.map { it.toVisibility() }.distinctUntilChanged()

    private fun LottieState.toVisibility(): LottieVisibility {
        return when (this) {
            is LottieState.Idle, is LottieState.DelayHidingLottie -> LottieVisibility.IDLE
            LottieState.HiddenLottie -> LottieVisibility.HIDE_LOTTIE
            LottieState.FinishedLottie -> LottieVisibility.FINISHED
        }
    }

    fun onAnimationStopped() {
        with(state) {
            val current = value
            // Only Idle reacts, so later stop events, once a hide is pending or done, never
            // schedule a second job.
            if (current is LottieState.Idle) {
                val timePassed = System.currentTimeMillis() - current.timeStamp
                // Example: stopping 1200 ms after creation schedules a hide 1800 ms later; exactly
                // 3000 ms still goes through scheduleHiding, with zero delay.
                if (timePassed > HIDDEN_LOTTIE_DELAY) {
                    value = LottieState.HiddenLottie
                } else {
                    scheduleHiding(timePassed)
                }
            }
        }
    }

    fun onHideFinished() {
        with(state) {
            val current = value
            // Ignored unless the lottie is already hidden, so finishing cannot skip the hidden
            // step.
            if (current == LottieState.HiddenLottie) {
                value = LottieState.FinishedLottie
            }
        }
    }

    // Hides the lottie once it has been shown for HIDDEN_LOTTIE_DELAY in total
    private fun scheduleHiding(timePassed: Long) {
        val changeStateJob =
            viewModelScope.launch(
                start = CoroutineStart.LAZY
            ) {
                delay(HIDDEN_LOTTIE_DELAY - timePassed)
                with(state) {
                    val current = value
                    // The state is checked again after the delay so that the hide only applies
                    // while the pending state is still current.
                    if (current is LottieState.DelayHidingLottie) {
                        value = LottieState.HiddenLottie
                    }
                }
            }
        state.value = LottieState.DelayHidingLottie(changeStateJob = changeStateJob)
        changeStateJob.start()
    }

    private sealed class LottieState {
        data class Idle(
            val timeStamp: Long
        ) : LottieState() {
            override fun toString(): String = "Idle(timeStamp=$timeStamp)"
        }

        data class DelayHidingLottie(
            val changeStateJob: Job
        ) : LottieState()

        object HiddenLottie : LottieState()

        object FinishedLottie : LottieState()
    }

    enum class LottieVisibility {
        IDLE,
        HIDE_LOTTIE,
        FINISHED
    }

    private companion object {
        private const val SECOND_IN_MILLIS = 1000
        private const val TWO_SECONDS_IN_MILLIS = 2000
        private const val HIDDEN_LOTTIE_DELAY = TWO_SECONDS_IN_MILLIS + SECOND_IN_MILLIS
    }
}
