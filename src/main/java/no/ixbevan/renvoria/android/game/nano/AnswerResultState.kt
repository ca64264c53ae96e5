package no.ixbevan.renvoria.android.game.nano

import no.ixbevan.renvoria.android.game.GameSound

/** The result shown for an answer, with the sound that goes with it. */
class AnswerResultState(private val soundType: GameSound) {
    fun getSoundType(): GameSound = soundType
}
