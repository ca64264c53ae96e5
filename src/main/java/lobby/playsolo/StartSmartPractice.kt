/*
 * Event asking handleEvents to launch the document through gameLauncher.launchDocument.
 */
package lobby.playsolo

import game.launch.GameLauncher
import no.ixbevan.renvoria.android.data.entities.Renvoria

data class StartSmartPractice(val gameLauncher: GameLauncher, val renvoriaDocument: Renvoria) : PlaySoloEvent()
