package no.ixbevan.renvoria.android.restapi.models

import java.io.Serializable

/**
 * One corner of an image crop, in pixels of the original image.
 */
data class RenvoriaImageCropCoordsModel(
    val x: Int = 0,
    val y: Int = 0,
) : Serializable
