/*
 * Bundles live game data with a game context, both required and immutable.
 */
package app.action

import no.ixbevan.renvoria.android.controller.LiveGameData

class LiveGameWithContext(
    val gameData: LiveGameData,
    val gameContext: LiveGameData.GameContext
)
