/*
 * Keeps a game presenter and a fixed list of score thresholds.
 */
package renvoria.scoreboard

import no.ixbevan.renvoria.android.game.GamePresenter

class ScoreMilestones(private val gamePresenter: GamePresenter) {
    private val scoreThresholds = listOf(33, 66, 100)
}
