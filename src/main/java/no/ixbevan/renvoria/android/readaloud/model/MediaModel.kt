/*
 * Holds one media item (text, image or audio, with size, preview, language info, effects, crop and
 * play times) as a value that Gson maps by the serialized names and Android can pass as a
 * Parcelable. It can be built from JSON, from a MediaOption entity, or from ImageMetadata, which
 * fills only the image fields. writeToParcel and ParcelCreator.createFromParcel walk the fields in
 * one fixed order. Each nullable number, the Boolean and the effects list are preceded by an Int
 * presence flag, so the writer and the reader must change together or every later field is read
 * from the wrong position.
 */
package no.ixbevan.renvoria.android.readaloud.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.readaloud2.MediaType
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.entities.MediaOption
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageCropModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageEffectModel
import com.google.gson.annotations.SerializedName
@Keep
data class MediaModel(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("languageInfo")
    val languageInfoModel: LanguageInfoModel? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("preview")
    val previewModel: MediaPreviewModel? = null,
    @SerializedName("modified")
    val modified: Long? = 0L,
    @SerializedName("effects")
    val effects: List<RenvoriaImageEffectModel>? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("stillUrl")
    val stillUrl: String? = null,
    @SerializedName("contentType")
    val contentType: String? = null,
    @SerializedName("altText")
    val altText: String? = null,
    @SerializedName("origin")
    val origin: String? = null,
    @SerializedName("externalRef")
    val externalRef: String? = null,
    @SerializedName("resources")
    val resources: String? = null,
    @SerializedName("crop")
    val cropModel: RenvoriaImageCropModel? = null,
    @SerializedName("startTime")
    val startTime: Float? = null,
    @SerializedName("endTime")
    val endTime: Float? = null,
    @SerializedName("isBackground")
    val isBackground: Boolean? = null
) : Parcelable {

    // Maps an entity field by field. The preview repeats the text, language info and url of the
    // item itself, so those values appear twice in the model.
    constructor(media: MediaOption) : this(
        type = media.mediaType,
        text = media.mediaText,
        languageInfoModel = LanguageInfoModel(
            media.detectedLanguage,
            media.lastUpdatedOn,
            media.readAloudSupported
        ),
        url = media.mediaUrl,
        id = media.mediaId,
        width = media.width,
        height = media.height,
        previewModel = MediaPreviewModel(
            media.mediaText,
            LanguageInfoModel(
                media.detectedLanguage,
                media.lastUpdatedOn,
                media.readAloudSupported
            ),
            media.mediaUrl
        ),
        modified = media.modified,
        effects = if (media.imageEffects.isNotEmpty()) media.imageEffects
            .filterNotNull()
            .map { RenvoriaImageEffectModel(it) }
            .toList() else
            null,
        title = media.title,
        source = media.source,
        stillUrl = media.stillUrl,
        contentType = media.imageContentType,
        altText = media.altText,
        origin = media.imageOrigin,
        externalRef = media.imageExternalRef,
        resources = media.credits,
        cropModel = RenvoriaImageCropModel.createImageCropModel(
            media.cropOriginX,
            media.cropOriginY,
            media.cropTargetX,
            media.cropTargetY,
            media.circularCrop
        ),
        startTime = media.startTime,
        endTime = media.endTime,
        isBackground = media.isBackground
    )

    // Fills only the image-related fields and passes false for circular crop. modified is not
    // passed, so it keeps its default of 0L rather than null.
    constructor(imageMediaData: ImageMetadata) : this(
        type = null,
        text = null,
        languageInfoModel = null,
        url = imageMediaData.imageUrl,
        id = imageMediaData.imageId,
        width = imageMediaData.imageWidth,
        height = imageMediaData.imageHeight,
        previewModel = null,
        effects = null,
        title = null,
        source = null,
        stillUrl = null,
        contentType = imageMediaData.imageContentType,
        altText = imageMediaData.altText,
        origin = imageMediaData.imageOrigin,
        externalRef = imageMediaData.imageExternalRef,
        resources = imageMediaData.credits,
        cropModel = RenvoriaImageCropModel.createImageCropModel(
            imageMediaData.cropOriginX,
            imageMediaData.cropOriginY,
            imageMediaData.cropTargetX,
            imageMediaData.cropTargetY,
            false
        ),
        startTime = null,
        endTime = null,
        isBackground = null
    )

    // Zero means the parcelled content has no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Compares every property in declaration order and stops at the first difference. A property
    // added to the constructor must also be added here and to hashCode, or equal objects could
    // hash differently.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaModel) return false
        if (type != other.type) return false
        if (text != other.text) return false
        if (languageInfoModel != other.languageInfoModel) return false
        if (url != other.url) return false
        if (id != other.id) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (previewModel != other.previewModel) return false
        if (modified != other.modified) return false
        if (effects != other.effects) return false
        if (title != other.title) return false
        if (source != other.source) return false
        if (stillUrl != other.stillUrl) return false
        if (contentType != other.contentType) return false
        if (altText != other.altText) return false
        if (origin != other.origin) return false
        if (externalRef != other.externalRef) return false
        if (resources != other.resources) return false
        if (cropModel != other.cropModel) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (isBackground != other.isBackground) return false

        return true
    }

    // Folds the properties with the usual multiply-by-31 step, with null counting as 0. If only
    // type is set, the other 21 steps multiply by 31 each time, so the result is type.hashCode()
    // times 31 to the 21st power, wrapping on Int overflow.
    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (languageInfoModel?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (previewModel?.hashCode() ?: 0)
        result = 31 * result + (modified?.hashCode() ?: 0)
        result = 31 * result + (effects?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (stillUrl?.hashCode() ?: 0)
        result = 31 * result + (contentType?.hashCode() ?: 0)
        result = 31 * result + (altText?.hashCode() ?: 0)
        result = 31 * result + (origin?.hashCode() ?: 0)
        result = 31 * result + (externalRef?.hashCode() ?: 0)
        result = 31 * result + (resources?.hashCode() ?: 0)
        result = 31 * result + (cropModel?.hashCode() ?: 0)
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (isBackground?.hashCode() ?: 0)
        return result
    }

    // True only when type equals the value of READ_ALOUD or of USER_AUDIO.
    fun isReadAloudMedia() = type == MediaType.READ_ALOUD.value || type == MediaType.USER_AUDIO.value

    // Android looks up a static CREATOR field to rebuild a Parcelable, and @JvmField exposes this
    // one as a plain static field on MediaModel.
    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<MediaModel> {
        /**
         * Reads in exactly the order writeToParcel writes. For each flagged field, the flag Int is
         * read first and the value Int follows only when the flag is non-zero. For example, a
         * parcel holding 1 then 640 gives a width of 640, and a lone 0 gives null.
         */
        override fun createFromParcel(parcel: Parcel) =
            MediaModel(
                type = parcel.readString(),
                text = parcel.readString(),
                languageInfoModel = parcel.readParcelable(MediaModel::class.java.classLoader),
                url = parcel.readString(),
                id = parcel.readString(),
                width = if (parcel.readInt() != 0) parcel.readInt() else null,
                height = if (parcel.readInt() != 0) parcel.readInt() else null,
                previewModel = parcel.readParcelable(MediaModel::class.java.classLoader),
                modified = if (parcel.readInt() != 0) parcel.readLong() else null,
                effects = if (parcel.readInt() != 0) {
                    // The size was written just before the items, and each effect was written with
                    // writeSerializable. The unchecked cast therefore only holds if nothing else
                    // writes into this part of the parcel.
                    val size = parcel.readInt()
                    val items = ArrayList<Any?>(size)
                    repeat(size) { items += parcel.readSerializable() }
                    @Suppress("UNCHECKED_CAST")
                    items as List<RenvoriaImageEffectModel>
                } else null,
                title = parcel.readString(),
                source = parcel.readString(),
                stillUrl = parcel.readString(),
                contentType = parcel.readString(),
                altText = parcel.readString(),
                origin = parcel.readString(),
                externalRef = parcel.readString(),
                resources = parcel.readString(),
                cropModel = parcel.readSerializable() as RenvoriaImageCropModel?,
                startTime = if (parcel.readInt() != 0) parcel.readFloat() else null,
                endTime = if (parcel.readInt() != 0) parcel.readFloat() else null,
                isBackground = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            )

        /**
         * Used by Android when it rebuilds arrays of this type; every slot starts as null.
         */
        override fun newArray(size: Int) =
            arrayOfNulls<MediaModel>(size)
    }

    // Writes fields in the order createFromParcel reads them. Nullable numbers are written as flag
    // 1 plus the value, or as a single 0. The parent objects are written with writeParcelable and
    // the crop with writeSerializable.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(text)
        dest.writeParcelable(languageInfoModel, flags)
        dest.writeString(url)
        dest.writeString(id)
        width?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        height?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeParcelable(previewModel, flags)
        modified?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        // Writes the flag, then the count, then each effect serialized, which lets the reader size
        // its list before the loop.
        effects?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { effect -> dest.writeSerializable(effect) }
        } ?: dest.writeInt(0)
        dest.writeString(title)
        dest.writeString(source)
        dest.writeString(stillUrl)
        dest.writeString(contentType)
        dest.writeString(altText)
        dest.writeString(origin)
        dest.writeString(externalRef)
        dest.writeString(resources)
        dest.writeSerializable(cropModel)
        startTime?.let {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: dest.writeInt(0)
        endTime?.let {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: dest.writeInt(0)
        // true is written as 1, 1, false as 1, 0, and null as a single 0.
        isBackground?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
    }
}
