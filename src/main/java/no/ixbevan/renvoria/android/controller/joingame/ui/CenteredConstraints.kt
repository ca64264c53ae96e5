/*
 * Constraint block that links start, end and bottom to the parent with no margins. The element
 * therefore sits horizontally centred on the parent's bottom edge, with its top left unlinked.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.constraintlayout.compose.VerticalAnchorable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.HorizontalAnchorable
internal object CenteredConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
