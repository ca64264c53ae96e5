/*
 * Event that carries the data of a joined live game.
 */
package no.ixbevan.renvoria.android.controller

class DidJoinLiveRenvoriaEvent(val gameData: LiveGameData)
