package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.VerticalAnchorable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.HorizontalAnchorable
/**
 * Like ButtonsGroupConstraints, but with a 16 dp gap above buttonsGroup and its width set
 * before the edges are linked.
 */
internal class SecondaryButtonConstraints(private val buttonsGroup: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.start.linkTo(constrainAs.parent.start, Dp(24f))
        constrainAs.bottom.linkTo(this.buttonsGroup.top, Dp(16f))
        constrainAs.end.linkTo(constrainAs.parent.end, Dp(24f))
    }
}
