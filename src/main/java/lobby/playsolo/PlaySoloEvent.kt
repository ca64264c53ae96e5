/*
 * Base type for the play-solo events that PlaySoloEventHandler dispatches in handleEvents.
 */
package lobby.playsolo

abstract class PlaySoloEvent
