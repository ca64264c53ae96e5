/*
 * Pins an element's start, top, bottom and end to the parent's edges, which centres it in a
 * ConstraintLayout when it is smaller than the parent.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object JoinGameContent1_28 : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        constrainScope.end.linkTo(constrainScope.parent.end)
    }
}
