/*
 * Models one media attachment (text, image, audio or video) that DBFlow can store, Android can
 * pass between components as a Parcelable, and image code can read through ImageContent. Most
 * behaviour comes from comparing the raw mediaType string with MediaType values: that choice
 * drives the category, background checks, read-aloud checks and video service. Image effects are
 * loaded lazily by the row id and then cached in effects. The copy constructor rebuilds the
 * effects and attaches them to the new owner. writeToParcel and ParcelCreator must read and write
 * fields in the same order, and each nullable primitive is preceded by a 0/1 presence flag.
 */
package no.ixbevan.renvoria.android.data.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.raizlabs.android.dbflow.sql.language.SQLite
import app.network2.NetworkModule.ImageUrlBuilder
import app.readaloud2.MediaType
import com.raizlabs.android.dbflow.structure.BaseModel
import no.ixbevan.renvoria.android.common.MediaCategory
import no.ixbevan.renvoria.android.data.ImageContent
import no.ixbevan.renvoria.android.data.VideoData
import app.video.VideoService
import java.io.Serializable

/**
 * As a data class, equals, hashCode, copy and toString use only the primary constructor
 * parameters, so id, imageFilename, imageType and the three parent references play no part in
 * equality.
 */
@Keep
data class MediaOption(

    var mediaType: String? = null,

    var mediaText: String? = null,

    var mediaUrl: String? = null,

    var detectedLanguage: String? = null,

    var lastUpdatedOn: Long? = 0,

    var readAloudSupported: Boolean = false,

    var modified: Long? = 0,

    var mediaId: String? = null,

    var width: Int? = null,

    var height: Int? = null,

    var title: String? = null,

    var source: String? = null,

    var stillUrl: String? = null,

    override var imageContentType: String? = null,

    override var altText: String? = null,

    override var imageOrigin: String? = null,

    var imageExternalRef: String? = null,

    override var credits: String? = null,

    override var cropOriginX: Int = 0,

    override var cropOriginY: Int = 0,

    override var cropTargetX: Int = 0,

    override var cropTargetY: Int = 0,

    var circularCrop: Boolean = false,

    var startTime: Float? = null,
    var endTime: Float? = null,

    var isBackground: Boolean? = null,

    var effects: List<ImageEffect>? = null,
) : BaseModel(), Parcelable, Serializable, ImageContent {

    /**
     * This is the key used to query effects; Java serialization skips it and the parcel does not
     * carry it, so restored instances have id 0.
     */
    @Transient
    var id: Long = 0

    /**
     * This field and imageType live outside the primary constructor, so they are neither parcelled
     * nor copied by the secondary constructor.
     */
    override var imageFilename: String? = null

    override var imageType: String? = null

    /**
     * Fixed at false for every media option, whatever its content.
     */
    override val useSmartCrop: Boolean = false

    // Loaded from the database on first access when no effects are set
    val imageEffects: List<ImageEffect>
        get() = effects ?: SQLite.select()
            .from(ImageEffect::class.java)
            .where(ImageEffectAdapter.MEDIA_OPTION_ID.eq(id))
            .queryList()
            .also { effects = it }

    /**
     * The parent references are set only by the copy constructor; neither the parcel nor equality
     * includes them.
     */
    var question: QuestionEntity? = null
    var answerOption: AnswerOption? = null
    var renvoriaDocument: Renvoria? = null

    @JvmOverloads
    constructor(
        mediaOption: MediaOption,
        question: QuestionEntity? = null,
        answerOption: AnswerOption? = null,
        renvoriaDocument: Renvoria? = null
    ) : this(
        mediaType = mediaOption.mediaType,
        mediaText = mediaOption.mediaText,
        mediaUrl = mediaOption.mediaUrl,
        detectedLanguage = mediaOption.detectedLanguage,
        lastUpdatedOn = mediaOption.lastUpdatedOn,
        readAloudSupported = mediaOption.readAloudSupported,
        modified = mediaOption.modified,
        mediaId = mediaOption.mediaId,
        width = mediaOption.width,
        height = mediaOption.height,
        title = mediaOption.title,
        source = mediaOption.source,
        stillUrl = mediaOption.stillUrl,
        imageContentType = mediaOption.imageContentType,
        altText = mediaOption.altText,
        imageOrigin = mediaOption.imageOrigin,
        imageExternalRef = mediaOption.imageExternalRef,
        credits = mediaOption.credits,
        cropOriginX = mediaOption.cropOriginX,
        cropOriginY = mediaOption.cropOriginY,
        cropTargetX = mediaOption.cropTargetX,
        cropTargetY = mediaOption.cropTargetY,
        circularCrop = mediaOption.circularCrop,
        startTime = mediaOption.startTime,
        endTime = mediaOption.endTime,
        isBackground = mediaOption.isBackground,
    ) {
        // Reading imageEffects on the source can trigger its database query and cache the result
        // there. Each effect is then rebuilt and pointed at this copy, not the source.
        effects = mediaOption.imageEffects.map {
            ImageEffect(it).also { effect -> effect.mediaOption = this }
        }
        this.question = question
        this.answerOption = answerOption
        this.renvoriaDocument = renvoriaDocument
    }

    /**
     * True when mediaType equals the value of either READ_ALOUD or USER_AUDIO.
     */
    val isReadAloud: Boolean
        get() = matchesType(MediaType.READ_ALOUD, MediaType.USER_AUDIO)

    /**
     * mediaType takes precedence; imageContentType is used only when the type string maps to no
     * MediaType or has no category. The result is null when both fail.
     */
    val mediaCategory: MediaCategory?
        get() = MediaType.fromValue(mediaType)?.category
            ?: imageContentType?.let { MediaCategory.fromContentType(it) }

    /**
     * A null height reads as 0, so callers cannot tell whether it is unknown or zero.
     */
    override var imageHeight: Int
        get() = height ?: 0
        set(value) {
            height = value
        }

    override var imageWidth: Int
        get() = width ?: 0
        set(value) {
            width = value
        }

    /**
     * This depends on imageUrl, which is built from this whole object by ImageUrlBuilder.
     */
    override val backgroundImageUrl: String?
        get() = if (hasBackgroundImage()) imageUrl else null

    /**
     * This is an alias for mediaId; writing either one changes both.
     */
    override var imageId: String?
        get() = mediaId
        set(value) {
            mediaId = value
        }

    override val modelImageUrl: String?
        get() = mediaUrl

    /**
     * Example: category IMAGE, not a background, mediaUrl blank and a mediaId of exactly 36
     * characters gives true. The same case with a 35-character id gives false.
     */
    override fun hasImage(): Boolean {
        return mediaCategory == MediaCategory.IMAGE && !hasBackgroundImage() && (modelImageUrl?.isNotBlank() == true || imageId?.length == 36)
    }

    override fun hasVideo(): Boolean {
        return matchesType(MediaType.VIMEO_VIDEO)
    }

    /**
     * The requested types are ignored; the single stored id is always returned.
     */
    override fun getMediaId(vararg mediaTypes: MediaType): String? {
        return mediaId
    }

    /**
     * As with getMediaId, the type filter is ignored.
     */
    override fun getMediaUrl(vararg mediaTypes: MediaType): String? {
        return mediaUrl
    }

    /**
     * This returns the receiver itself, not a copy, whatever types are asked for.
     */
    fun getMedia(vararg type: MediaType): MediaOption {
        return this
    }

    override fun hasMediaType(vararg mediaTypes: MediaType): Boolean {
        return matchesType(*mediaTypes)
    }

    override val imageUrl: String?
        get() = ImageUrlBuilder.getMediaUrl(this)

    /**
     * && binds tighter than ||. BACKGROUND_IMAGE alone is enough, while UNSPLASH also needs
     * isBackground to be exactly true; UNSPLASH with isBackground null or false gives false.
     */
    override fun hasBackgroundImage(): Boolean {
        return mediaType == MediaType.BACKGROUND_IMAGE.value || isBackground == true && mediaType == MediaType.UNSPLASH.value
    }

    /**
     * This compares the enum value strings with mediaType. An empty argument list gives false.
     */
    fun matchesType(vararg types: MediaType): Boolean {
        return types.any { it.value == mediaType }
    }

    /**
     * Vimeo is checked before YouTube, and any other type gives a null service. Missing start or
     * end times become 0f.
     */
    override val videoData: VideoData
        get() = VideoData(
            if (matchesType(MediaType.VIMEO_VIDEO)) {
                VideoService.VIMEO.service
            } else if (matchesType(MediaType.YOUTUBE_VIDEO)) {
                VideoService.YOUTUBE.service
            } else {
                null
            },
            mediaId,
            startTime ?: 0f,
            endTime ?: 0f
        )

    /**
     * Sets all four crop fields together; circularCrop is left unchanged.
     */
    fun setCropCoordinates(originX: Int, originY: Int, targetX: Int, targetY: Int) {
        cropOriginX = originX
        cropOriginY = originY
        cropTargetX = targetX
        cropTargetY = targetY
    }

    /**
     * Every argument overwrites its field, including nulls, so passing null clears the old value.
     */
    fun setImageMetadata(
        mediaId: String?,
        origin: String?,
        contentType: String?,
        externalReference: String?,
        altText: String?,
        width: Int,
        height: Int
    ) {
        this.mediaId = mediaId
        this.imageOrigin = origin
        this.imageContentType = contentType
        this.imageExternalRef = externalReference
        this.altText = altText
        this.width = width
        this.height = height
    }

    /**
     * No file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is a contract with createFromParcel. Example: width 640 is written as 1
     * then 640, while a null width is written as a single 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mediaType)
        dest.writeString(mediaText)
        dest.writeString(mediaUrl)
        dest.writeString(detectedLanguage)
        if (lastUpdatedOn == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(lastUpdatedOn!!)
        }
        // Booleans are written as ints, 1 or 0, because the reader decodes them with readInt.
        dest.writeInt(if (readAloudSupported) 1 else 0)
        if (modified == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(modified!!)
        }
        dest.writeString(mediaId)
        if (width == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(width!!)
        }
        if (height == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(height!!)
        }
        dest.writeString(title)
        dest.writeString(source)
        dest.writeString(stillUrl)
        dest.writeString(imageContentType)
        dest.writeString(altText)
        dest.writeString(imageOrigin)
        dest.writeString(imageExternalRef)
        dest.writeString(credits)
        dest.writeInt(cropOriginX)
        dest.writeInt(cropOriginY)
        dest.writeInt(cropTargetX)
        dest.writeInt(cropTargetY)
        dest.writeInt(if (circularCrop) 1 else 0)
        if (startTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(startTime!!)
        }
        if (endTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(endTime!!)
        }
        // The nullable Boolean needs two ints: a presence flag, then 1 or 0.
        if (this.isBackground == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.isBackground!!) 1 else 0)
        }
        // This reads the field rather than imageEffects, so effects that were never loaded cause
        // no query and are sent as absent. Null is kept distinct from an empty list, which is
        // written as 1 then 0.
        if (effects == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(effects!!.size)
            for (effect in effects!!) {
                dest.writeSerializable(effect)
            }
        }
    }

    /**
     * This reads values back in exactly the order writeToParcel wrote them; any field added to one
     * side must be added to the other at the same position.
     */
    class ParcelCreator : Parcelable.Creator<MediaOption> {

        override fun createFromParcel(source: Parcel): MediaOption {
            val mediaType0: String? = source.readString()
            val mediaText1: String? = source.readString()
            val mediaUrl2: String? = source.readString()
            val detectedLanguage3: String? = source.readString()
            var lastUpdatedOn4: Long? = null
            if (source.readInt() != 0) {
                lastUpdatedOn4 = source.readLong()
            }
            // Any nonzero int decodes as true.
            val readAloudSupported5 = source.readInt() != 0
            var modified6: Long? = null
            if (source.readInt() != 0) {
                modified6 = source.readLong()
            }
            val mediaId7: String? = source.readString()
            var width8: Int? = null
            if (source.readInt() != 0) {
                width8 = source.readInt()
            }
            var height9: Int? = null
            if (source.readInt() != 0) {
                height9 = source.readInt()
            }
            val title10: String? = source.readString()
            val source11: String? = source.readString()
            val stillUrl12: String? = source.readString()
            val imageContentType13: String? = source.readString()
            val altText14: String? = source.readString()
            val imageOrigin15: String? = source.readString()
            val imageExternalRef16: String? = source.readString()
            val credits17: String? = source.readString()
            val cropOriginX18: Int = source.readInt()
            val cropOriginY19: Int = source.readInt()
            val cropTargetX20: Int = source.readInt()
            val cropTargetY21: Int = source.readInt()
            val circularCrop22 = source.readInt() != 0
            var startTime23: Float? = null
            if (source.readInt() != 0) {
                startTime23 = source.readFloat()
            }
            var endTime24: Float? = null
            if (source.readInt() != 0) {
                endTime24 = source.readFloat()
            }
            var isBackground25: Boolean? = null
            if (source.readInt() != 0) {
                isBackground25 = source.readInt() != 0
            }
            // The count sets the list capacity, and each element must deserialize to an
            // ImageEffect, otherwise the cast throws ClassCastException.
            var effects26: MutableList<ImageEffect>? = null
            if (source.readInt() != 0) {
                val count = source.readInt()
                val list = ArrayList<ImageEffect>(count)
                repeat(count) {
                    list.add(source.readSerializable() as ImageEffect)
                }
                effects26 = list
            }
            // These arguments are positional, so they must follow the primary constructor's
            // parameter order exactly.
            return MediaOption(
                mediaType0,
                mediaText1,
                mediaUrl2,
                detectedLanguage3,
                lastUpdatedOn4,
                readAloudSupported5,
                modified6,
                mediaId7, width8, height9, title10, source11, stillUrl12, imageContentType13, altText14, imageOrigin15,
                imageExternalRef16, credits17, cropOriginX18, cropOriginY19, cropTargetX20, cropTargetY21, circularCrop22, startTime23, endTime24, isBackground25, effects26
            )
        }

        /**
         * Android uses this to size arrays of parcelled options; every slot starts as null.
         */
        override fun newArray(size: Int): Array<MediaOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * Java serialization checks this value when reading, so instances written with a different
         * value fail to deserialize.
         */
        private const val serialVersionUID: Long = 1L

        @JvmField
        val CREATOR: Parcelable.Creator<MediaOption> = ParcelCreator()
    }
}
