/*
 * Places an element 12 dp below the parent's top and spans it between the title's start and end,
 * which centres it horizontally over the title's width.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

class JoinGameContent1_8_1(private val title: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(title.start)
        constrainScope.end.linkTo(title.end)
        constrainScope.top.linkTo(constrainScope.parent.top, 12.dp)
    }
}
