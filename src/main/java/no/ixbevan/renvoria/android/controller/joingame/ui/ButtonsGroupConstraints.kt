/*
 * Constraint block that places an element 24 dp above the top of buttonsGroup, with 24 dp margins
 * to the parent's start and end. No top link is set, so only the bottom edge fixes its vertical
 * position.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.VerticalAnchorable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.HorizontalAnchorable
internal class ButtonsGroupConstraints(private val buttonsGroup: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(this.buttonsGroup.top, Dp(24f))
        constrainAs.start.linkTo(constrainAs.parent.start, Dp(24f))
        constrainAs.end.linkTo(constrainAs.parent.end, Dp(24f))
    }
}
