/*
 * Places an element to the right of the title. Its top and bottom follow the parent, so it is
 * centred vertically, and it spans from the title's end to the parent's end, so it is centred
 * horizontally in that gap.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class JoinGameContent1_4_1(private val title: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        constrainScope.start.linkTo(title.end)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.centerVerticallyTo(constrainScope.parent)
    }
}
