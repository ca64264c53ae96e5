/*
 * Holds the editable state of one picked image for the image editor: source fields, pixel size,
 * crop box, ratios, effect flags and a list of variant shapes. Most setters return the same
 * instance so calls can be chained, and copyFrom pulls quote, author, time and shapes from a
 * question in one pass. The crop targets decide the effective size, which setScaledVariants and
 * getScaledVariants use to convert shapes, so width, height and crop must be set before either is
 * called. The class is Serializable, so every value held in its fields, including variants and
 * mediaContext, must itself be serializable for the object to be written.
 */
package no.ixbevan.renvoria.android.creator.imageeditor

import app.choice.GaldaVel
import java.io.Serializable
import app.network2.NetworkModule
import no.ixbevan.renvoria.android.data.ImageContent
import no.ixbevan.renvoria.android.data.entities.ImageEffect
import no.ixbevan.renvoria.android.data.entities.QuestionEntity

/**
 * All constructor parameters become mutable private state; only type has no default, so every
 * other field can be filled in later through the setters.
 */
class ImageEditorData(
    private var type: ImageSourceType,
    private var image: String = "",
    private var imageFilename: String? = null,
    private var imageId: String? = null,
    private var name: String? = null,
    private var caption: String? = null,
    private var sourceUrl: String? = null,
    private var thumbnailUrl: String? = null,
    private var altText: String? = null,
    private var width: Int = 0,
    private var height: Int = 0,
    private var pending: Boolean = false,
    private var timestamp: Long = 0,
    private var author: ImageEffect? = null,
    private var cropped: Boolean = false,
    private var watermarked: Boolean = false,
    private var rotated: Boolean = false,
    private var cropOriginX: Int = 0,
    private var cropOriginY: Int = 0,
    private var cropTargetX: Int = 0,
    private var cropTargetY: Int = 0,
    private var quote: Boolean = false,
    private var cropRatio: ImageRatio? = null,
    private var hasOptions: Boolean = false,
    private var borderVisible: Boolean = false,
    private var defaultRatio: ImageRatio = ImageRatio.RATIO_3_2,
    private var mirrored: Boolean = false,
    private var sticky: Boolean = false,
    private var hidden: Boolean = false,
    private var mimeType: String? = "",
    private var description: String? = null,
    private var variants: List<Any>? = null
) : Serializable {

    private var sourceLabel: String = ""
    private var sourceHint: String = ""
    private var mediaContext: ImageContent? = null
    /**
     * editable starts true and sticker starts false; both change only through setEditable and
     * setSticker.
     */
    private var editable: Boolean = true
    private var sticker: Boolean = false

    /**
     * The document, question or answer that the picked media is for.
     */
    fun setMediaContext(mediaContext: ImageContent?): ImageEditorData {
        this.mediaContext = mediaContext
        return this
    }

    fun setEditable(editable: Boolean): ImageEditorData {
        this.editable = editable
        return this
    }

    fun setSticker(sticker: Boolean): ImageEditorData {
        this.sticker = sticker
        return this
    }

    fun getHeight() = height
    fun getImage() = image
    fun isWatermarked() = watermarked
    fun isBorderVisible() = borderVisible
    fun getName() = name
    fun isPending() = pending
    fun isMirrored() = mirrored
    fun getTimestamp() = timestamp
    fun getType() = type
    fun getWidth() = width

    fun setHeight(height: Int): ImageEditorData {
        this.height = height
        return this
    }

    fun setImageFilename(filename: String?): ImageEditorData {
        this.imageFilename = filename
        return this
    }

    fun setImageId(id: String?): ImageEditorData {
        this.imageId = id
        return this
    }

    fun setImage(imageUrl: String): ImageEditorData {
        this.image = imageUrl
        return this
    }

    fun isQuote() = quote

    fun setRotated(rotated: Boolean): ImageEditorData {
        this.rotated = rotated
        return this
    }

    fun isRotated() = rotated

    fun setSticky(sticky: Boolean): ImageEditorData {
        this.sticky = sticky
        return this
    }

    fun setHidden(hide: Boolean): ImageEditorData {
        this.hidden = hide
        return this
    }

    /**
     * Matches any MIME type containing "gif", so "image/gif" gives true, while a null or empty
     * mimeType (the default is "") gives false.
     */
    fun isGif() = this.mimeType?.contains("gif") == true

    fun setWatermarked(watermarked: Boolean): ImageEditorData {
        this.watermarked = watermarked
        return this
    }

    fun setBorderVisible(visible: Boolean): ImageEditorData {
        this.borderVisible = visible
        return this
    }

    fun withName(name: String?): ImageEditorData {
        this.name = name
        return this
    }

    fun withLabel(label: String?): ImageEditorData {
        this.description = label
        return this
    }

    /**
     * Sets only defaultRatio to 3:2 and leaves cropRatio unchanged, and it turns watermarking on;
     * resetEditing instead sets both ratios and turns watermarking off.
     */
    fun applyDefaultRatio() {
        setRatio(ImageRatio.RATIO_3_2)
        setWatermarked(true)
        setMirrored(false)
    }

    /**
     * Both defaultRatio and cropRatio become 3:2, and the watermark and mirror flags are cleared;
     * the crop box, rotation and quote are kept as they are.
     */
    fun resetEditing() {
        val ratio = ImageRatio.RATIO_3_2
        setRatio(ratio)
        setCropRatio(ratio)
        setWatermarked(false)
        setMirrored(false)
    }

    fun setAltText(altText: String?): ImageEditorData {
        this.altText = altText
        return this
    }

    /**
     * With a null question, quote becomes false, author null, timestamp 0, watermark on, variants
     * null and hasOptions false. In a quote layout with a visible image, the ratio becomes circle
     * and quote is forced true unless fromUserAction is set, in which case it follows
     * circularCrop.
     */
    fun copyFrom(question: QuestionEntity?, fromUserAction: Boolean = false) {
        if (question?.hasVisibleImage() == true && question.getSlideType().isQuoteLayout()) {
            setRatio(ImageRatio.RATIO_CIRCLE)
            // setQuote(true) also sets rotated, and setQuote(false) never clears it, so a rotation
            // set earlier survives a non-quote question.
            setQuote(if (fromUserAction) question.circularCrop else true)
        } else {
            setQuote(question?.circularCrop ?: false)
        }
        // Only the first of the question's image effects is kept as author; an empty list gives
        // null.
        setAuthor(question?.getAllImageEffects()?.firstOrNull())
        setTimestamp(question?.time ?: 0)
        setWatermarked(true)
        // A question holds no mirror flag, so mirroring is undone.
        setMirrored(false)
        setVariantsWithOptions(question?.getChoiceShapes())
        // Runs after setVariantsWithOptions and overwrites the hasOptions it derived from list
        // emptiness, so the question's own check decides the final value.
        setHasOptions(question?.hasChoiceShapesOnImage() == true)
    }

    fun getAltText() = altText

    fun getCropOriginX() = cropOriginX

    fun getCropOriginY() = cropOriginY

    fun getCropTargetX() = cropTargetX

    fun getCropTargetY() = cropTargetY

    fun getImageFilename() = imageFilename

    fun getImageId() = imageId

    /**
     * Passes this whole object to NetworkModule; a null result becomes an empty string, so callers
     * never receive null.
     */
    fun getImageUrl(): String {
        return NetworkModule.getEditorImageUrl(this) ?: ""
    }

    fun setCropOriginX(cropOriginX: Int): ImageEditorData {
        this.cropOriginX = cropOriginX
        return this
    }

    fun setHasOptions(hasOptions: Boolean): ImageEditorData {
        this.hasOptions = hasOptions
        return this
    }

    fun setCropOriginY(cropOriginY: Int): ImageEditorData {
        this.cropOriginY = cropOriginY
        return this
    }

    fun setTimestamp(timestamp: Long): ImageEditorData {
        this.timestamp = timestamp
        return this
    }

    fun setCropTargetX(cropTargetX: Int): ImageEditorData {
        this.cropTargetX = cropTargetX
        return this
    }

    /**
     * Stores shapes converted down by the current effective size; with width 1200 and no crop
     * target, for example, they are unscaled against 1200. Set the width, height and crop targets
     * first, because a different size at read time gives different output. Every element must be a
     * GaldaVel or the cast throws ClassCastException.
     */
    fun setScaledVariants(variants: List<Any>?) {
        this.variants = variants?.offsetAll(this.getEffectiveWidth(), this.getEffectiveHeight())
    }

    fun setCropTargetY(cropTargetY: Int): ImageEditorData {
        this.cropTargetY = cropTargetY
        return this
    }

    fun setWidth(width: Int): ImageEditorData {
        this.width = width
        return this
    }

    fun setRatio(ratio: ImageRatio): ImageEditorData {
        this.defaultRatio = ratio
        return this
    }

    fun setAuthor(author: ImageEffect?): ImageEditorData {
        this.author = author
        return this
    }

    fun setSourceUrl(sourceUrl: String?): ImageEditorData {
        this.sourceUrl = sourceUrl
        return this
    }

    fun setCropRatio(ratio: ImageRatio): ImageEditorData {
        this.cropRatio = ratio
        return this
    }

    fun hasOptions(): Boolean {
        return hasOptions
    }

    fun setCropped(cropped: Boolean): ImageEditorData {
        this.cropped = cropped
        return this
    }

    fun isCropped(): Boolean {
        return cropped
    }

    /**
     * Stores the list as given, with no conversion, and leaves hasOptions untouched, unlike
     * setVariantsWithOptions.
     */
    fun setVariants(variants: List<Any>?) {
        this.variants = variants
    }

    fun getVariants(): List<Any>? {
        return variants
    }

    fun getCaption(): String? {
        return caption
    }

    fun getThumbnailUrl(): String? {
        return thumbnailUrl
    }

    // Height of the crop target, or the full image height when no crop is set
    fun getEffectiveHeight(): Int {
        // A zero or negative cropTargetY falls back to height, so cropTargetY 0 with height 800
        // gives 800.
        return if (cropTargetY <= 0) height else cropTargetY
    }

    // Width of the crop target, or the full image width when no crop is set
    fun getEffectiveWidth(): Int {
        // A zero or negative cropTargetX falls back to width: cropTargetX 0 with width 1200 gives
        // 1200, while cropTargetX 900 gives 900.
        return if (cropTargetX <= 0) width else cropTargetX
    }

    fun getRatio() = defaultRatio

    fun getAuthor(): ImageEffect? {
        return author
    }

    fun getSourceUrl(): String? {
        return sourceUrl
    }

    fun getCropRatio(): ImageRatio? {
        return cropRatio
    }

    /**
     * Converts the stored shapes back up by the effective size at call time; the two conversions
     * only pair up when the size, say 1200 x 800, is the same at storing and at reading.
     */
    fun getScaledVariants(): List<Any>? {
        return variants?.scaleAll(this.getEffectiveWidth(), this.getEffectiveHeight())
    }

    fun setVariantsWithOptions(effects: List<Any>?): ImageEditorData {
        // hasOptions is true only for a non-null, non-empty list; null and emptyList() both give
        // false.
        this.hasOptions = !effects.isNullOrEmpty()
        this.variants = effects
        return this
    }

    // A quote image is always marked as rotated
    fun setQuote(isQuote: Boolean): ImageEditorData {
        this.quote = isQuote
        if (isQuote) {
            rotated = true
        }
        return this
    }

    fun setMimeType(mimeType: String?): ImageEditorData {
        this.mimeType = mimeType
        return this
    }

    fun setCaption(caption: String?): ImageEditorData {
        this.caption = caption
        return this
    }

    /**
     * Performs the same assignment as withName but returns nothing, so it cannot be chained.
     */
    fun setName(name: String?) {
        this.name = name
    }

    fun setThumbnailUrl(url: String?): ImageEditorData {
        this.thumbnailUrl = url
        return this
    }

    fun setPending(pending: Boolean): ImageEditorData {
        this.pending = pending
        return this
    }

    fun setMirrored(mirrored: Boolean): ImageEditorData {
        this.mirrored = mirrored
        return this
    }
}

// The variants are the correct-area shapes: stored relative to the image size and scaled back up
// to it when read.
private fun List<Any>.offsetAll(width: Int, height: Int): List<Any> =
    map { (it as GaldaVel).unscale(width.toFloat(), height.toFloat()) }

/**
 * Counterpart of offsetAll: each element is cast to GaldaVel and handed the width and height as
 * floats.
 */
private fun List<Any>.scaleAll(width: Int, height: Int): List<Any> =
    map { (it as GaldaVel).scale(width.toFloat(), height.toFloat()) }
