/*
 * Root of the adapter's row types, each keyed by its GameMode.
 */
package app.ralnelio

import no.ixbevan.renvoria.android.lobby.gamemode.GameMode

sealed class HostDataUiData {
    abstract val type: GameMode
}
