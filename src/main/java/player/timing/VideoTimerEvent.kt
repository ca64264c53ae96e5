/*
 * Sealed root of the events VideoTimerViewModel emits through its events LiveData.
 */
package player.timing

sealed class VideoTimerEvent
