/*
 * Row data for a study mode with progress fields; as in the game-mode item, titleResId returns
 * descriptionId and descriptionResId returns titleId.
 */
package lobby.playsolo

import androidx.annotation.StringRes
import no.ixbevan.renvoria.android.lobby.gamemode.GameMode2
import no.ixbevan.renvoria.android.lobby.gamemode.GameModeResources

data class PlaySoloStudyModeItemUiData(
    override val type: GameMode2?,
    @StringRes val titleId: Int? = null,
    @StringRes val descriptionId: Int? = null,
    override val imageId: Int? = null,
    val isInProgress: Boolean = false,
    val progressPercentage: Float = 0F,
    val hasFeatureAdvancedStudyModes: Boolean? = null,
) : PlaySoloItemUiData(), GameModeResources {
    override val titleResId: Int?
        get() = descriptionId

    override val descriptionResId: Int?
        get() = titleId
}
