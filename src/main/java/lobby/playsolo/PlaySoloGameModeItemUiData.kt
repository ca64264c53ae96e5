/*
 * Row data for one game mode; the GameModeResources ids map crosswise, with titleResId returning
 * descriptionId and descriptionResId returning titleId.
 */
package lobby.playsolo

import androidx.annotation.StringRes
import no.ixbevan.renvoria.android.lobby.gamemode.GameMode2
import no.ixbevan.renvoria.android.lobby.gamemode.GameModeResources

data class PlaySoloGameModeItemUiData(
    override val type: GameMode2?,
    @StringRes val titleId: Int? = null,
    @StringRes val descriptionId: Int? = null,
    override val imageId: Int? = null,
    val isGameAvailable:Boolean = true
) : PlaySoloItemUiData(), GameModeResources {
    override val titleResId: Int?
        get() = descriptionId

    override val descriptionResId: Int?
        get() = titleId

}
