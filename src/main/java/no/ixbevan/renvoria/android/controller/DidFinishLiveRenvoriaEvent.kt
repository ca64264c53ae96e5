/*
 * Event that carries a finished live game's data and context.
 */
package no.ixbevan.renvoria.android.controller

class DidFinishLiveRenvoriaEvent(val gameData: LiveGameData, val gameContext: LiveGameData.GameContext)
