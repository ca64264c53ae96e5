/*
 * Supplies a YouTube key as a PlayerCallback, fetching it from MediaApi on first use and returning
 * the stored value after that.
 */
package app.video

import app.network.result.NetworkCaller
import app.network.result.valueOrNull
import app.network2.MediaApi
import javax.inject.Inject
import no.ixbevan.renvoria.android.restapi.models.video.YoutubeKeyModel

class YoutubeKeyRepository @Inject constructor(private val mediaService: MediaApi) : PlayerCallback {

    private var cachedKey: String? = null

    override suspend fun onResult(): String {
        return cachedKey ?: fetchKey()
    }

    private suspend fun fetchKey(): String {
        val response = NetworkCaller.safeCall {
            mediaService.fetchYoutubeKey()
        }
        // A failed call or a missing key leaves cachedKey null, so the next onResult fetches
        // again, and this call returns an empty string.
        cachedKey = (response.valueOrNull() as YoutubeKeyModel?)?.key
        return cachedKey ?: ""
    }
}
