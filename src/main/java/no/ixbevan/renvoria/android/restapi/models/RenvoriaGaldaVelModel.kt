/*
 * Flattens a GaldaVel shape into one serializable record in which rectangle and ellipse share x
 * and y; fields for shape kinds that are not present stay null.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import app.choice.GaldaVel
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from renaming these fields, because Gson reads them by name.
 */
@Keep
data class RenvoriaGaldaVelModel(
    val id: String?,
    val type: Type?,
    val x: Int?,
    val y: Int?,
    val width: Int?,
    val height: Int?,
    val radiusX: Int?,
    val radiusY: Int?,
    val points: List<Point>?,
) {

    /**
     * x uses the rectangle's x, else the ellipse's centerX, so an ellipse-only shape centred at
     * 3,4 gets x=3, y=4 and a null width and height.
     */
    constructor(shape: GaldaVel) : this(
        shape.id,
        Type.fromShape(shape),
        shape.rectangle?.x?.toInt() ?: shape.ellipse?.centerX?.toInt(),
        shape.rectangle?.y?.toInt() ?: shape.ellipse?.centerY?.toInt(),
        shape.rectangle?.width?.toInt(),
        shape.rectangle?.height?.toInt(),
        shape.ellipse?.radiusX?.toInt(),
        shape.ellipse?.radiusY?.toInt(),
        shape.polygon?.points?.map { Point(it.x, it.y) }
    )

    data class Point(val x: Float?, val y: Float?)
    enum class Type {
        @SerializedName("rect") RECT,
        @SerializedName("ellipse") ELLIPSE,
        @SerializedName("polygon") POLYGON;

        // The first match wins in the order rectangle, ellipse, polygon, and a shape with none of
        // them falls back to RECT.
        companion object { fun fromShape(shape: GaldaVel): Type = when {
            shape.rectangle != null -> RECT
            shape.ellipse != null -> ELLIPSE
            shape.polygon != null -> POLYGON
            else -> RECT
            }
        }
    }
}
