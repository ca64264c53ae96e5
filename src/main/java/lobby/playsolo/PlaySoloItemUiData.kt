/*
 * Shared base for play-solo row data, exposing only the nullable GameMode2 type.
 */
package lobby.playsolo

import no.ixbevan.renvoria.android.lobby.gamemode.GameMode2

abstract class PlaySoloItemUiData {
    abstract val type: GameMode2?
}
