package app.ui.widgets

/**
 * The corner family of a background shape: rounded (CIRCLE) or cut (RECTANGLE); value is that family's
 * number (see shapeFromValue).
 */
enum class ShapeType(val value: Int) {
    CIRCLE(0),
    RECTANGLE(1),
}
