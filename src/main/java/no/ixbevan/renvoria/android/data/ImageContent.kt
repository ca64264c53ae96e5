/*
 * Describes an image and its crop, media, audio and credits as one serializable value.
 * Implementers answer the media checks, but read-aloud audio defaults to asking hasMediaType for
 * read-aloud or user audio.
 */
package no.ixbevan.renvoria.android.data

import app.readaloud2.MediaType
import java.io.Serializable

interface ImageContent : Serializable {

    val imageUrl: String?

    val altText: String?

    val imageFilename: String?

    val imageId: String?

    val cropTargetX: Int

    /**
     * With cropTargetX, this is the crop's size; CropDimensions uses it only when above zero, else
     * the image's own width and height.
     */
    val cropTargetY: Int

    val cropOriginX: Int

    val cropOriginY: Int

    val imageHeight: Int

    val imageWidth: Int

    val imageType: String?

    val imageOrigin: String?

    val backgroundImageUrl: String?

    val modelImageUrl: String?

    val videoData: VideoData?

    val useSmartCrop: Boolean

    fun hasVideo(): Boolean

    fun hasMediaType(vararg mediaTypes: MediaType): Boolean

    fun hasReadAloudAudio(): Boolean = ContentChecks.hasReadAloudOrUserAudio(this)

    fun hasBackgroundImage(): Boolean

    fun hasImage(): Boolean

    val credits: String?

    val imageContentType: String?

    fun getMediaId(vararg mediaTypes: MediaType): String?

    fun getMediaUrl(vararg mediaTypes: MediaType): String?

    abstract class ContentChecks {
        companion object {
            /**
             * JvmStatic lets Java callers reach it as ContentChecks.hasReadAloudOrUserAudio,
             * without going through Companion.
             */
            @JvmStatic
            fun hasReadAloudOrUserAudio(imageContent: ImageContent): Boolean {
                return imageContent.hasMediaType(MediaType.READ_ALOUD, MediaType.USER_AUDIO)
            }
        }
    }
}
