package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.ui.unit.Dp as h_2
import androidx.constraintlayout.compose.VerticalAnchorable as a0_2
import androidx.constraintlayout.compose.ConstrainScope as f_2
import androidx.constraintlayout.compose.ConstrainedLayoutReference as g_2
import androidx.constraintlayout.compose.Dimension as t_2
import androidx.constraintlayout.compose.HorizontalAnchorable as v_2
/**
 * Like ButtonsGroupConstraints, but with a 16 dp gap above buttonsGroup and its width set
 * before the edges are linked.
 */
internal class SecondaryButtonConstraints(private val buttonsGroup: g_2) : Function1<f_2, Unit> {
    override fun invoke(constrainAs: f_2) {
        constrainAs.width = t_2.fillToConstraints
        constrainAs.start.linkTo(constrainAs.parent.start, h_2(24f))
        constrainAs.bottom.linkTo(this.buttonsGroup.top, h_2(16f))
        constrainAs.end.linkTo(constrainAs.parent.end, h_2(24f))
    }
}
