/*
 * Sealed base for read-aloud events, of which RequestAudioSuccess is one subtype.
 */
package app.navigation2

sealed class ReadAloudEvent
