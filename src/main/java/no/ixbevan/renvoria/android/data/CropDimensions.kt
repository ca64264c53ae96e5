package no.ixbevan.renvoria.android.data

/**
 * The size of an image as shown: the crop's size (cropTarget) where the image has a crop, else the image's own
 * size.
 */
object CropDimensions {
    @JvmStatic
    fun getWidth(image: ImageContent): Int = if (image.cropTargetX > 0) image.cropTargetX else image.imageWidth

    @JvmStatic
    fun getHeight(image: ImageContent): Int = if (image.cropTargetY > 0) image.cropTargetY else image.imageHeight
}
