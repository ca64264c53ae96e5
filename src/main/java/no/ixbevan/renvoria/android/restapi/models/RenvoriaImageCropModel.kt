/*
 * Describes an image crop as origin and target coordinate pairs plus a circular flag. The flag is
 * serialized under the name circular.
 */
package no.ixbevan.renvoria.android.restapi.models

import java.io.Serializable
import com.google.gson.annotations.SerializedName
class RenvoriaImageCropModel(
    val origin: RenvoriaImageCropCoordsModel? = null,
    val target: RenvoriaImageCropCoordsModel? = null,
    @SerializedName("circular") val isCircular: Boolean
) : Serializable {
    /**
     * Builds both coordinate objects from four plain ints.
     */
    constructor(originX: Int, originY: Int, targetX: Int, targetY: Int, circular: Boolean) : this(
        origin = RenvoriaImageCropCoordsModel(x = originX, y = originY),
        target = RenvoriaImageCropCoordsModel(x = targetX, y = targetY),
        isCircular = circular
    )

    companion object {
        // Returns null when all four coordinates are zero, so no crop model is sent. Any nonzero
        // value, such as targetX 100, yields a full model.
        fun createImageCropModel(originX: Int, originY: Int, targetX: Int, targetY: Int, circular: Boolean): RenvoriaImageCropModel? {
            return if (targetX == 0 && targetY == 0 && originX == 0 && originY == 0) {
                null
            } else RenvoriaImageCropModel(origin = RenvoriaImageCropCoordsModel(originX, originY),
                        target = RenvoriaImageCropCoordsModel(targetX, targetY),
                        isCircular = circular)
        }
    }

}
