/*
 * Takes the URL from the request built for fetching the given audio and swaps its host for the
 * domain HeaderInterceptor resolves, or returns the URL unchanged when none resolves.
 */
package app.audio

import app.network2.HeaderInterceptor
import javax.inject.Inject

class AudioTextResolver @Inject constructor(private val audioService: AudioService) {

    fun resolveAudioText(audioId: String, language: String?, voiceName: String?): String {
        val audioUrl = audioService.fetchAudio(audioId, language, voiceName).request().url
        val correctDomain = HeaderInterceptor.resolveDomainFor(audioUrl)
        return correctDomain?.let { HeaderInterceptor.replaceHost(audioUrl, it).toString() } ?: audioUrl.toString()
    }
}
