/*
 * An ImageContent that carries only a video. The service, ID and start and end times are packed
 * into VideoData, with the times converted to Float. Every image, media and background member is
 * null, zero or false, so callers see this item as having no image. hasVideo alone depends on the
 * data, reporting true only when the video ID is not blank.
 */
package app.creator

import app.android.isNotBlank
import app.readaloud2.MediaType
import app.video.VideoService
import no.ixbevan.renvoria.android.data.ImageContent
import no.ixbevan.renvoria.android.data.VideoData

class VideoMediaItem(
    videoService: VideoService,
    videoId: String?,
    startTime: Int,
    endTime: Int
) : ImageContent {
    /**
     * The service value comes from VideoService.service, and the whole-number times become Float.
     */
    override val videoData: VideoData = VideoData(videoService.service, videoId, startTime.toFloat(), endTime.toFloat())
    override val imageUrl: String? = null
    override fun getMediaUrl(vararg mediaTypes: MediaType): String? = null
    override val modelImageUrl: String? = null
    override val imageFilename: String? = null
    override val imageId: String? = null
    override val imageWidth: Int = 0
    override val imageHeight: Int = 0
    override val altText: String? = null
	override val imageContentType: String? = null
    override val imageOrigin: String? = null
    override val credits: String? = null
    override val cropOriginX: Int = 0
    override val cropOriginY: Int = 0
    override val cropTargetX: Int = 0
    override val cropTargetY: Int = 0
    override val useSmartCrop: Boolean = false
	override val imageType: String? = null
	override fun hasImage(): Boolean = false
	override fun getMediaId(vararg mediaTypes: MediaType): String? = null
	override fun hasMediaType(vararg mediaTypes: MediaType): Boolean = false
    /**
     * A blank video ID makes this item report no video at all.
     */
    override fun hasVideo(): Boolean = videoData.videoId.isNotBlank()
    override val backgroundImageUrl: String? = null
    override fun hasBackgroundImage(): Boolean = false
    override fun hasReadAloudAudio(): Boolean {
        // Read-aloud audio is left to the interface's default implementation.
        return super.hasReadAloudAudio()
    }

	companion object
}
