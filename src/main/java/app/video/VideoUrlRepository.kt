/*
 * Loads video data for each video id through RenvoriaVideoApi with a RequestChain, keeping
 * successful results in memory and merging calls that happen at the same time. The first caller
 * for an uncached id starts one request, and later callers for that id join a pending list. When
 * the request succeeds or fails, every waiting callback gets the data or null. Successes are
 * served from the cache afterwards, while failures are not stored, so a later call for that id
 * sends a new request.
 */
package app.video

import app.api.error.RetrofitError
import app.api.RequestChain
import javax.inject.Inject
import no.ixbevan.renvoria.android.restapi.models.video.RenvoriaVideoModel

class VideoUrlRepository @Inject constructor(private val videoService: RenvoriaVideoApi) {

    /**
     * Holds only results that had a non-null url, so a failed or empty response is requested again
     * next time.
     */
    private val videoCache = HashMap<String, RenvoriaVideoData>()
    /**
     * Callbacks waiting on the request for each id; an empty list means no request is in flight.
     */
    private val pendingCallbacks = HashMap<String, MutableList<(RenvoriaVideoData?) -> Unit>>()

    private fun notifyCallbacks(videoId: String, data: RenvoriaVideoData?) {
        pendingCallbacks[videoId]?.let { callbackList ->
            callbackList.forEach { callback -> callback.invoke(data) }
            // The list is emptied but kept in the map, so the isNullOrEmpty check in loadVideoUrl
            // starts a new request for the next uncached call.
            callbackList.clear()
        }

    }

    /**
     * Passes the thumbnailUrl of the loaded data to the callback, or null when modelId is null or
     * loading yields no data.
     */
    fun getVideoUrl(videoId: String, modelId: String?, modelType: String?, callback: (String?) -> Unit) {
        modelId?.let {
            loadVideoUrl(videoId, modelId, modelType) { videoData ->
                callback.invoke(videoData?.thumbnailUrl)
            }
        } ?: callback.invoke(null)
    }

    fun loadVideoUrl(
        videoId: String,
        renvoriaId: String,
        modelType: String?,
        callback: (RenvoriaVideoData?) -> Unit
    ) {
        val cachedUrl = videoCache[videoId]
        if (cachedUrl != null) {
            callback.invoke(cachedUrl)
        } else {
            // Only the caller that finds no waiting callbacks sends the request; for example, two
            // calls for the same id send one request and both get the same result.
            if (pendingCallbacks[videoId].isNullOrEmpty()) {
                pendingCallbacks[videoId] = mutableListOf(callback)

                RequestChain.start(videoService.fetchVideo(videoId, renvoriaId, modelType))
                    .onSuccess { handleVideoResponse(videoId, it) }
                    .onError { handleVideoError(videoId, it) }
                    .execute()
            } else {
                pendingCallbacks[videoId]?.add(callback)
            }
        }
    }

    private fun handleVideoResponse(videoId: String, response: RenvoriaVideoModel?) {
        // A response without a url counts as a miss: waiting callbacks get null and nothing is
        // cached.
        val videoUrl = response?.url
        videoUrl?.let {
            val videoData = RenvoriaVideoData(videoUrl, response.thumbnail)
            videoCache[videoId] = videoData
            notifyCallbacks(videoId, videoData)
        } ?: notifyCallbacks(videoId, null)
    }

    private fun handleVideoError(videoId: String, error: RetrofitError) {
        notifyCallbacks(videoId, null)
    }

    data class RenvoriaVideoData(val url: String, val thumbnailUrl: String?)
}
