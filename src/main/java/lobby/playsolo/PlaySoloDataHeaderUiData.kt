package lobby.playsolo

import no.ixbevan.renvoria.android.lobby.gamemode.GameMode2

/**
 * Header row of the list; its game mode is always GAME_MODE_HEADER, and equality uses only the
 * title.
 */
data class PlaySoloDataHeaderUiData(val headerTitle: Int) : PlaySoloItemUiData() {
    override val type: GameMode2? = GameMode2.GAME_MODE_HEADER
}
