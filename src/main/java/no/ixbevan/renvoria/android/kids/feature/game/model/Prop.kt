/*
 * Places one drawable by its position, with width 1f and no animation by default.
 */
package no.ixbevan.renvoria.android.kids.feature.game.model

data class Prop(
    val verticalPosition: Float,
    val horizontalPosition: Float,
    val drawableId: Int,
    val width: Float = 1f,
    val animation: PropAnimation = PropAnimation.NONE
)
