/*
 * One read-aloud entry with its position, optional text, audio, url and type.
 */
package no.ixbevan.renvoria.android.readaloud.model

import androidx.annotation.Keep

@Keep
data class AudioItems(
    val index: Int = 0,
    val text: String?,
    val audio: String?,
    val url: String?,
    val type: ReadAloudType
    )
