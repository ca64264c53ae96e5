package no.ixbevan.renvoria.android.game

import javax.inject.Inject
import javax.inject.Singleton

/**
 * How many namerator spins the player has left (NicknamePresenter). The nickname dialog shows the count
 * on its spin button, names the last one, and hides the button when none are left; each generated name
 * uses one.
 */
@Singleton
class GameState @Inject constructor() {

    private var spinsLeft = SPINS

    fun getStateValue(): Int = spinsLeft

    fun onNameGenerated() {
        spinsLeft--
    }

    companion object {
        private const val SPINS = 3
    }
}
