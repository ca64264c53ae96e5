/*
 * Resolves a thumbnail url for media that may carry a video. The url is delivered through a
 * callback, or by suspending in fetchThumbnail. Renvoria videos are left to the video url
 * repository, Vimeo thumbnails come from a network lookup that is cached per video id, and any
 * other service gets a YouTube url built from the id. Media without a usable video falls back to
 * its own image url.
 */
package no.ixbevan.renvoria.android.common

import app.api.RequestChain
import app.video.VideoService
import app.video.VideoUrlRepository
import app.video.VimeoApi
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import no.ixbevan.renvoria.android.data.ImageContent
import no.ixbevan.renvoria.android.data.VideoData
import no.ixbevan.renvoria.android.data.entities.QuestionEntity

class VideoThumbnailResolver @Inject constructor(
    private val vimeoService: VimeoApi,
    private val videoRepository: VideoUrlRepository
) {

    /**
     * Keyed by video id; only successful Vimeo lookups are stored, and a failed request is retried
     * on the next call.
     */
    private val thumbnailCache = HashMap<String, String?>()

    fun loadThumbnail(
        mediaContainer: ImageContent,
        mediaVisibility: String?,
        mediaSize: String?,
        shouldLoadVideoThumbnail: Boolean,
        thumbnailCallback: (String?) -> Unit
    ) {
        // Example: when shouldLoadVideoThumbnail is true and the container is a QuestionEntity
        // whose video is not playable, this is false and the plain image url is returned instead.
        val shouldLoadVideo = !shouldLoadVideoThumbnail ||
                mediaContainer !is QuestionEntity ||
                mediaContainer.isVideoPlayable

        if (mediaContainer.hasVideo() && shouldLoadVideo) {

            val videoData = mediaContainer.videoData
            // The id passes through stripHashSuffix for the Renvoria and YouTube branches.
            val videoId = videoData?.videoId.stripHashSuffix()

            when (VideoService.getByName(mediaContainer.videoData?.videoService)) {
                VideoService.RENVORIA -> {
                    videoId?.let {
                        // For Renvoria videos the repository invokes the callback itself; with a
                        // null id the callback is never invoked.
                        videoRepository.getVideoUrl(it, mediaVisibility, mediaSize, thumbnailCallback)
                    }

                }
                VideoService.VIMEO -> {
                    videoId?.let { loadVimeoThumbnail(it, thumbnailCallback) }
                }
                else -> {
                    // Any service other than Renvoria or Vimeo is treated as YouTube; a null id here
                    // throws.
                    thumbnailCallback.invoke(getYoutubeThumbnailUrl(videoId!!))
                }
            }
        } else {
            // Also taken when there is a video but shouldLoadVideo is false.
            thumbnailCallback.invoke(mediaContainer.imageUrl)
        }
    }

    /**
     * Unlike loadThumbnail, a Renvoria service falls into the else branch and gets a YouTube url,
     * and the Vimeo branch uses the unstripped id.
     */
    suspend fun fetchThumbnail(videoData: VideoData?): String? = suspendCoroutine { continuation ->
        if (videoData == null) {
            continuation.resume(null)
        } else {
            val videoId = videoData.videoId.stripHashSuffix()
            when (VideoService.getByName(videoData.videoService)) {
                VideoService.VIMEO -> {
                    videoData.videoId?.let { loadVimeoThumbnail(it) { url -> continuation.resume(url) } }
                }
                else -> continuation.resume(getYoutubeThumbnailUrl(videoId!!))
            }
        }
    }

    private fun loadVimeoThumbnail(videoId: String, thumbnailCallback: (String) -> Unit) {
        // A cached value, even an empty string, is returned without a request.
        thumbnailCache[videoId]?.let {
            thumbnailCallback(it)
        } ?: RequestChain.create(vimeoService.fetchVimeoInfo("https://vimeo.com/$videoId"))
            .onSuccess {
                // A successful response without a thumbnail is cached as an empty string, so later
                // calls for that id return it without asking again.
                val thumbnailUrl = it?.thumbnailUrl ?: ""
                thumbnailCache[videoId] = thumbnailUrl
                thumbnailCallback(
                    thumbnailUrl
                )
            }
            .onError {
                // Errors send an empty string and are not cached.
                thumbnailCallback("")
            }
            .execute()
    }

    companion object {
        /**
         * Builds the url from the id with no check on its content.
         */
        fun getYoutubeThumbnailUrl(videoId: String) = "https://img.youtube.com/vi/$videoId/0.jpg"
    }
}
