/*
 * Counts down a question's answer time in 200 ms ticks, passing the presenter the whole seconds
 * left and signalling time up at the end.
 */
package no.ixbevan.renvoria.android.game

import android.os.CountDownTimer

class QuestionCountdownTimer(
    millisInFuture: Long,
    private val gamePresenter: GamePresenter
) : CountDownTimer(millisInFuture, 200L) {

    override fun onFinish() {
        if (gamePresenter.gameState.getCurrentQuestion() != null) {
            // A finish that arrives while the game is paused is dropped, and nothing replays it
            // later.
            if (gamePresenter.isPaused()) {
                return
            }
            gamePresenter.timeUp()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 2900 ms left reports 2 seconds.
        gamePresenter.updateRemainingTime(millisUntilFinished / 1000)
    }
}
