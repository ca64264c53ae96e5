package readaloud.cache

import no.ixbevan.renvoria.android.readaloud.model.AudioItems

/**
 * Holds cached audio items.
 */
data class CachedAudioItems(
    var renvoriaId: String? = null,
    var challengeId: String? = null,
    var timestamp: Long? = null,
    val audioMap: MutableMap<Int, List<AudioItems>> = mutableMapOf(),
)
