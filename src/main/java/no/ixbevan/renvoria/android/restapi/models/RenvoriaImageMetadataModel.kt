/*
 * Turns stored image, renvoria and question entities into one serializable REST shape, and reads
 * crop and colour values back out with defaults. Each secondary constructor starts from the
 * all-default primary constructor, then fills only the fields its source holds, so any field it
 * skips stays null or zero. Crop coordinates are packed through
 * RenvoriaImageCropModel.createImageCropModel on the way in, and the getters unpack them with 0 or
 * false when no crop model is set.
 */
package no.ixbevan.renvoria.android.restapi.models

import java.io.Serializable
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import com.google.gson.annotations.SerializedName
/**
 * Image metadata in REST form, built from an image, renvoria or question entity, or from an id
 * alone; only the id is set in that last case.
 */
data class RenvoriaImageMetadataModel(
    var id: String? = null,
    var altText: String? = null,
    var contentType: String? = null,
    var origin: String? = null,
    var externalRef: String? = null,
    var resources: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    @SerializedName("crop")
    var cropModel: RenvoriaImageCropModel? = null,
    var effects: List<RenvoriaImageEffectModel>? = null,
    var type: String? = null,
    var solterexAvatarId: String? = null,
    var url: String? = null,
    val crops: Map<String, RenvoriaImageCropModel>? = null,
    var extractedColors: List<RenvoriaImageColorsModel>? = null
) : Serializable {

    /**
     * Only this constructor sets type, solterexAvatarId, url and extractedColors, and it never
     * marks the crop as circular.
     */
    constructor(image: ImageMetadata): this() {
        id = image.imageId
        altText = image.altText
        contentType = image.imageContentType
        origin = image.imageOrigin
        externalRef = image.imageExternalRef
        resources = image.credits
        width = image.imageWidth
        height = image.imageHeight
        cropModel = RenvoriaImageCropModel.createImageCropModel(image.cropOriginX, image.cropOriginY, image.cropTargetX, image.cropTargetY, false)
        type = image.imageType
        solterexAvatarId = image.solterexAvatarId
        url = image.imageUrl
        // A stored background colour becomes a one-item list tagged VIBRANT, so
        // getExtractedBackgroundColor finds it first; with no stored colour the list stays null.
        extractedColors = image.extractedBackgroundColor?.let {
            listOf(RenvoriaImageColorsModel(ColorSwatch.VIBRANT, it))
        }
    }

    /**
     * Copies the same image fields as the image constructor, but takes resources from the
     * document's resources, and the crop is never circular.
     */
    constructor(document: no.ixbevan.renvoria.android.data.entities.Renvoria) : this() {
        id = document.imageId
        altText = document.imageAltText
        contentType = document.imageContentType
        origin = document.imageOrigin
        externalRef = document.imageExternalRef
        resources = document.resources
        width = document.imageWidth
        height = document.imageHeight

        cropModel = RenvoriaImageCropModel.createImageCropModel(
                document.cropOriginX,
                document.cropOriginY,
                document.cropTargetX,
                document.cropTargetY,
                false
        )
        // Renvoria documents carry no effects, so this is an empty list rather than null.
        effects = mutableListOf()
    }

    constructor(question: QuestionEntity): this() {
        id = question.imageId
        altText = question.altText
        contentType = question.imageContentType
        origin = question.imageOrigin
        externalRef = question.imageExternalRef
        resources = question.resources
        width = question.imageWidth
        height = question.imageHeight
        // The crop is circular only if the question asks for it and the target is not at 0,0; for
        // example, circularCrop true with target (0, 0) still gives a non-circular crop.
        cropModel = RenvoriaImageCropModel.createImageCropModel(question.cropOriginX, question.cropOriginY, question.cropTargetX, question.cropTargetY,
            question.circularCrop && (question.cropTargetX != 0 || question.cropTargetY != 0))
        // Each stored effect is wrapped in its own model, in the same order.
        effects = question.getImageEffects().map { RenvoriaImageEffectModel(it) }.toMutableList()
    }

    /**
     * Every other field keeps its default, which is null, or 0 for width and height.
     */
    constructor(imageId: String) : this() {
        id = imageId
    }

    /**
     * The four crop getters return 0 when there is no crop model or when its origin or target is
     * null.
     */
    fun getCropOriginX() = cropModel?.origin?.x ?: 0

    fun getCropOriginY() = cropModel?.origin?.y ?: 0

    fun getCropTargetX() = cropModel?.target?.x ?: 0

    fun getCropTargetY() = cropModel?.target?.y ?: 0

    // Prefers the vibrant swatch, otherwise falls back to the first extracted colour
    fun getExtractedBackgroundColor() = extractedColors?.find { it.swatch == ColorSwatch.VIBRANT }?.rgbHex ?: extractedColors?.firstOrNull()?.rgbHex

    /**
     * False when no crop model is set.
     */
    fun isCircularCrop() = cropModel?.isCircular ?: false
}
