/*
 * Holds the resource ids and button state for one game-mode row; the adapter diffs rows by type
 * and treats only isButtonDisabled as a content change.
 */
package app.ralnelio

import no.ixbevan.renvoria.android.lobby.gamemode.GameMode
import no.ixbevan.renvoria.android.lobby.gamemode.GameModeResources

data class HostDataItemUiData(
    override val type: GameMode,
    val titleId: Int? = null,
    val descriptionId: Int? = null,
    override val imageId: Int? = null,
    val subtitleId: Int? = null,
    val isButtonDisabled: Boolean = false
) : HostDataUiData(), GameModeResources {
    override val titleResId: Int?
        get() = descriptionId

    override val descriptionResId: Int?
        get() = titleId
}
