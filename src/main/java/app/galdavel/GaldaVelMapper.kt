/*
 * Converts between GaldaVel domain shapes and RenvoriaGaldaVelModel, and stores lists of them as
 * JSON through the application's Gson instance. serializeChoiceShapes maps each shape to the model
 * and writes the list as JSON. parseChoiceShapes reads the JSON array back and maps each element
 * to a shape. Both entry points drop shapes of unknown type and return null after logging on any
 * error. Polygons get a repeated first point when read, and lose it again when written if they are
 * closed.
 */
package app.galdavel

import app.choice.GaldaVel
import kotlin.math.roundToInt
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.restapi.models.RenvoriaGaldaVelModel
import app.android.orZero
import timber.log.Timber

// Mappings between model classes and common module domain models

fun serializeChoiceShapes(shapes: List<GaldaVel>?): String? {
    // Any Throwable thrown while mapping or writing JSON is logged and becomes null, so callers
    // cannot tell a failure from an empty input.
    return try {
        when {
            // Null and empty lists both give null rather than an empty JSON array.
            shapes.isNullOrEmpty() -> null
            else -> RenvoriaApplication.gsonInstance().toJson(
                shapes.mapNotNull { shape -> shape.toGaldaVelModel() }
            )
        }
    } catch (error: Throwable) {
        Timber.i(error, "Failed mapping choice shapes to database $error")
        null
    }
}

fun parseChoiceShapes(value: String?): List<GaldaVel>? {
    return try {
        when (value) {
            // Gson returns an array, and mapNotNull drops elements of unknown type, so the result
            // can be shorter than the stored array.
            null -> null
            else -> RenvoriaApplication.gsonInstance()
                .fromJson(value, Array<RenvoriaGaldaVelModel>::class.java)
                ?.mapNotNull(RenvoriaGaldaVelModel::toGaldaVel)
        }
    } catch (error: Throwable) {
        Timber.i(error, "Failed mapping choice values from database $error")
        null
    }
}

/**
 * Missing fields fall back through orEmpty and orZero; an unknown type gives null with a warning
 * so the list mappers can skip it.
 */
fun RenvoriaGaldaVelModel.toGaldaVel(): GaldaVel? {
    val shape = this
    return when (shape.type) {
        RenvoriaGaldaVelModel.Type.RECT -> GaldaVel(
            id = shape.id.orEmpty(),
            rectangle = GaldaVel.Rectangle(
                x = shape.x.orZero().toFloat(),
                y = shape.y.orZero().toFloat(),
                width = shape.width.orZero().toFloat(),
                height = shape.height.orZero().toFloat(),
            )
        )
        // For ellipses, x and y hold the centre; width and height are not read.
        RenvoriaGaldaVelModel.Type.ELLIPSE -> GaldaVel(
            id = shape.id.orEmpty(),
            ellipse = GaldaVel.Ellipse(
                centerX = shape.x.orZero().toFloat(),
                centerY = shape.y.orZero().toFloat(),
                radiusX = shape.radiusX.orZero().toFloat(),
                radiusY = shape.radiusY.orZero().toFloat(),
            )
        )
        // Points whose x or y is null become 0f.
        RenvoriaGaldaVelModel.Type.POLYGON -> {
            val points = shape.points.orEmpty()
            // Example: points (0,0),(10,0),(10,10) become four points with (0,0) repeated at the
            // end, provided isNear treats (10,10) and (0,0) as apart; lists of two points or fewer
            // are kept as given.
            GaldaVel(
                id = shape.id.orEmpty(),
                polygon = GaldaVel.Polygon(
                    points = points.map { GaldaVel.Polygon.Point2(it.x ?: 0f, it.y ?: 0f) }
                        .toMutableList()
                        .apply {
                            // Close the polygon when the last point does not meet the first one
                            if (size > 2 && !first().isNear(last())) {
                                // Repeat the first point so the last one meets it;
                                // toGaldaVelModel drops it again when the polygon is closed.
                                add(first().copy())
                            }
                        }
                )
            )
        }
        else -> null.also { Timber.w("Invalid choice shape type: ${shape.type}") }
    }
}

/**
 * The first non-null of rectangle, ellipse and polygon is used. Rectangle and ellipse values go
 * through roundToInt, so 10.5f is stored as 11 and a round trip loses fractions. A NaN value makes
 * roundToInt throw, which serializeChoiceShapes catches, so the whole list is lost. Polygon points
 * are copied without rounding.
 */
fun GaldaVel.toGaldaVelModel(): RenvoriaGaldaVelModel? {
    val shape = this
    val rect = shape.rectangle
    val ell = shape.ellipse
    val poly = shape.polygon
    return when {
        rect != null -> RenvoriaGaldaVelModel(
            id = shape.id,
            type = RenvoriaGaldaVelModel.Type.RECT,
            x = rect.x.roundToInt(),
            y = rect.y.roundToInt(),
            width = rect.width.roundToInt(),
            height = rect.height.roundToInt(),
            radiusX = null,
            radiusY = null,
            points = null,
        )
        ell != null -> RenvoriaGaldaVelModel(
            id = shape.id,
            type = RenvoriaGaldaVelModel.Type.ELLIPSE,
            x = ell.centerX.roundToInt(),
            y = ell.centerY.roundToInt(),
            width = null,
            height = null,
            radiusX = ell.radiusX.roundToInt(),
            radiusY = ell.radiusY.roundToInt(),
            points = null,
        )
        // Example: a closed polygon of four points whose last point repeats the first stores only
        // the first three. When isClosed is false, all points are stored.
        poly != null -> return RenvoriaGaldaVelModel(
            id = shape.id,
            type = RenvoriaGaldaVelModel.Type.POLYGON,
            x = null,
            y = null,
            width = null,
            height = null,
            radiusX = null,
            radiusY = null,
            points = poly.points
                // Remove closing point
                .filterIndexed { index, _ -> !poly.isClosed || index < poly.points.size - 1 }
                .map { RenvoriaGaldaVelModel.Point(x = it.x, y = it.y) }
        )
        else -> return null.also { Timber.w("Invalid choice shape type: $shape") }
    }
}
