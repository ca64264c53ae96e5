/*
 * Sets the fill of one named path and the stroke of another to the same color.
 */
package app.ui

import no.ixbevan.renvoria.android.ui.components.VectorImageView

fun VectorImageView.setCircleColors(circleColor: Int) {
    setPathFillColor("circleColor", circleColor)
    setPathStrokeColor("circleStrokeColor", circleColor)
}
