/*
 * Event asking handleEvents to open the document for study through gameLauncher.
 */
package lobby.playsolo

import game.launch.GameLauncher
import no.ixbevan.renvoria.android.data.entities.Renvoria

data class StartTestYourself(val gameLauncher: GameLauncher, val renvoriaDocument: Renvoria) : PlaySoloEvent()
