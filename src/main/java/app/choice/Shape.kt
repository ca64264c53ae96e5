/*
 * An outline that can be hit-tested, measured, checked as closed, empty or valid, and resized from
 * an anchor found near a point.
 */
package app.choice

import android.graphics.RectF

interface Shape {
    fun resize(x: Float, y: Float, width: Float, height: Float, anchor: GaldaVel.Anchor?)

    fun contains(x: Float, y: Float): Boolean

    fun getBounds(): RectF

    val isClosed: Boolean

    val isEmpty: Boolean

    val isValid: Boolean

    /**
     * Returns an anchor of the type resize takes.
     */
    fun findAnchor(x: Float, y: Float, radius: Float): GaldaVel.Anchor?
}
