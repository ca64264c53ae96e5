/*
 * A ReadAloudEvent subtype carrying an audio URL, which may be null.
 */
package app.navigation2

data class RequestAudioSuccess(
    val audioUrl: String?
) : ReadAloudEvent()
