/*
 * Holds one image's metadata (file name, id, URL, size, crop box and source details) as a database
 * model that can also be serialized and read as image content. Each secondary constructor starts
 * from the all-default primary constructor and copies whichever fields its source offers, so
 * anything not copied stays null or 0. updateWithImage overwrites the fields from a server model,
 * while setImageMetadata, setCropCoordinates and resetMetadata change parts of it in place. The
 * content methods that deal with video, background images or other media types return fixed false
 * or null values, so hasImage is the only one that looks at the stored fields.
 */
package no.ixbevan.renvoria.android.data.entities

import androidx.annotation.Keep
import app.android.isNotBlank
import app.network2.NetworkModule
import app.readaloud2.MediaType
import java.io.Serializable
import no.ixbevan.renvoria.android.common.AvatarType
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.creator.imageeditor.ImageEditorData
import no.ixbevan.renvoria.android.data.ImageContent
import no.ixbevan.renvoria.android.data.VideoData
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaMediaModel
import com.raizlabs.android.dbflow.structure.BaseModel

@Keep
data class ImageMetadata(
    override var imageFilename: String? = null,
    override var imageId: String? = null,
    override var imageUrl: String? = null,
    override var altText: String? = null,
    override var imageContentType: String? = null,
    override var imageOrigin: String? = null,
    var imageExternalRef: String? = null,
    override var credits: String? = null,
    override var imageWidth: Int = 0,
    override var imageHeight: Int = 0,
    override var cropOriginX: Int = 0,
    override var cropOriginY: Int = 0,
    override var cropTargetX: Int = 0,
    override var cropTargetY: Int = 0,
    override var imageType: String? = null,
    var solterexAvatarId: String? = null,
    var extractedBackgroundColor: String? = null,
) : BaseModel(), Serializable, ImageContent {

    /**
     * Passing null here goes through updateWithImage and leaves every field at its default, the
     * same as calling the empty constructor.
     */
    constructor(model: RenvoriaImageMetadataModel?) : this() {
        this.updateWithImage(model)
    }

    /**
     * Copies every primary constructor field but none of the body properties such as id or
     * renvoriaGame.
     */
    constructor(image: ImageMetadata) : this() {
        imageFilename = image.imageFilename
        imageId = image.imageId
        imageUrl = image.imageUrl
        altText = image.altText
        imageContentType = image.imageContentType
        imageOrigin = image.imageOrigin
        imageExternalRef = image.imageExternalRef
        credits = image.credits
        imageWidth = image.imageWidth
        imageHeight = image.imageHeight
        cropOriginX = image.cropOriginX
        cropOriginY = image.cropOriginY
        cropTargetX = image.cropTargetX
        cropTargetY = image.cropTargetY
        imageType = image.imageType
        solterexAvatarId = image.solterexAvatarId
        extractedBackgroundColor = image.extractedBackgroundColor
    }

    /**
     * Only content type, URL, size and id come from the media model; file name, crop box, credits
     * and the rest keep their defaults.
     */
    constructor(image: RenvoriaMediaModel) : this() {
        imageContentType = image.contentType
        imageUrl = image.uri
        imageWidth = image.width
        imageHeight = image.height
        imageId = image.id
    }

    /**
     * imageType, solterexAvatarId and extractedBackgroundColor are not taken from the document and
     * stay null.
     */
    constructor(renvoriaDocument: DocumentEntity) : this() {
        imageFilename = renvoriaDocument.imageFilename
        imageId = renvoriaDocument.imageId
        imageUrl = renvoriaDocument.imageUrl
        imageContentType = renvoriaDocument.imageContentType
        imageOrigin = renvoriaDocument.imageOrigin
        imageExternalRef = renvoriaDocument.imageExternalRef
        credits = renvoriaDocument.credits
        altText = renvoriaDocument.altText
        imageWidth = renvoriaDocument.imageWidth
        imageHeight = renvoriaDocument.imageHeight
        cropOriginX = renvoriaDocument.cropOriginX
        cropOriginY = renvoriaDocument.cropOriginY
        cropTargetX = renvoriaDocument.cropTargetX
        cropTargetY = renvoriaDocument.cropTargetY
    }

    constructor(model: ImageEditorData) : this() {
        imageFilename = model.getImageFilename()
        imageId = model.getImageId()
        imageUrl = model.getImageUrl()
        imageContentType = model.getCaption()
        imageOrigin = model.getName()
        imageExternalRef = model.getSourceUrl()
        credits = model.getThumbnailUrl()
        altText = model.getAltText()
        imageWidth = model.getWidth()
        imageHeight = model.getHeight()
        // The crop box is copied only when the editor reports a rotation; otherwise all four crop
        // values stay 0.
        if (model.isRotated()) {
            cropOriginX = model.getCropOriginX()
            cropOriginY = model.getCropOriginY()
            cropTargetX = model.getCropTargetX()
            cropTargetY = model.getCropTargetY()
        }
    }

    /**
     * These properties sit outside the primary constructor, so the data class equals, hashCode,
     * copy and toString ignore them and the id.
     */
    var answerOption: AnswerOption? = null
    var renvoriaGame: RenvoriaGame? = null
    var studyGroup: StudyGroup? = null
    var course: CourseInstance? = null
    var id: Long = 0

    /**
     * The declared type is Nothing?, so the getter can only ever return null.
     */
    override val backgroundImageUrl: Nothing?
        get() {
            return null
        }

    /**
     * Computed on each read by handing this whole object to NetworkModule, so it reflects the
     * current field values.
     */
    val image: String?
        get() {
            return NetworkModule.getMediaUrl(this)
        }

    override val modelImageUrl: String?
        get() {
            return imageUrl
        }

    override val useSmartCrop: Boolean = false
    override val videoData: VideoData? = null

    /**
     * Always returns null whatever types are asked for, as do getMediaId and getMediaUrl.
     */
    fun getMedia(vararg type: MediaType): MediaOption? = null

    override fun getMediaId(vararg mediaTypes: MediaType): String? = null

    override fun getMediaUrl(vararg mediaTypes: MediaType): String? = null

    override fun hasBackgroundImage(): Boolean {
        return false
    }

    /**
     * True if the file name or URL is not blank, or if imageId is exactly 36 characters long; for
     * example a null file name, an empty URL and a 36-character id still give true, while a
     * 10-character id alone gives false.
     */
    override fun hasImage(): Boolean {
        return imageFilename.isNotBlank() || imageUrl.isNotBlank() || this.imageId?.length == 36
    }

    override fun hasMediaType(vararg mediaTypes: MediaType): Boolean {
        return false
    }

    /**
     * Calls the ImageContent default explicitly rather than adding behaviour of its own.
     */
    override fun hasReadAloudAudio(): Boolean {
        return super<ImageContent>.hasReadAloudAudio()
    }

    override fun hasVideo(): Boolean {
        return false
    }

    /**
     * True only when imageType matches the SOLTEREX avatar value with ==, so a null imageType
     * gives false unless that value is null too.
     */
    val isSolterexImage: Boolean
        get() = AvatarType.SOLTEREX.value == imageType

    /**
     * Clears everything except imageFilename, imageUrl, credits, imageType, solterexAvatarId and
     * extractedBackgroundColor, so hasImage() can still be true after a reset.
     */
    fun resetMetadata() {
        imageId = null
        altText = null
        imageContentType = null
        imageOrigin = null
        imageExternalRef = null
        imageWidth = 0
        imageHeight = 0
        setCropCoordinates(0, 0, 0, 0)
    }

    /**
     * The third and fourth arguments are stored in cropTargetX and cropTargetY as given, without
     * being added to x or y.
     */
    fun setCropCoordinates(x: Int, y: Int, width: Int, height: Int) {
        cropOriginX = x
        cropOriginY = y
        cropTargetX = width
        cropTargetY = height
    }

    /**
     * Leaves file name, URL, credits, image type, avatar id, background color and the crop box
     * untouched.
     */
    fun setImageMetadata(
        id: String?,
        origin: String?,
        contentType: String?,
        externalRef: String?,
        altText: String?,
        width: Int,
        height: Int,
    ) {
        imageId = id
        imageOrigin = origin
        imageContentType = contentType
        imageExternalRef = externalRef
        this.altText = altText
        imageWidth = width
        imageHeight = height
    }

    /**
     * Every field below is overwritten, so a null model clears them all to null or 0;
     * imageFilename is the only constructor field left as it was.
     */
    fun updateWithImage(model: RenvoriaImageMetadataModel?) {
        imageId = model?.id
        altText = model?.altText
        imageContentType = model?.contentType
        imageOrigin = model?.origin
        imageExternalRef = model?.externalRef
        credits = model?.resources
        imageWidth = model?.width ?: 0
        imageHeight = model?.height ?: 0
        cropOriginX = model?.getCropOriginX() ?: 0
        cropOriginY = model?.getCropOriginY() ?: 0
        cropTargetX = model?.getCropTargetX() ?: 0
        cropTargetY = model?.getCropTargetY() ?: 0
        imageType = model?.type
        solterexAvatarId = model?.solterexAvatarId
        imageUrl = model?.url
        extractedBackgroundColor = model?.getExtractedBackgroundColor()
    }

    companion object {
        /**
         * Fixed version for Java serialization; changing it makes previously serialized instances
         * fail to deserialize.
         */
        private const val serialVersionUID: Long = 1
    }
}
