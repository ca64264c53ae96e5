package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.ui.unit.Dp as h_2
import androidx.constraintlayout.compose.VerticalAnchorable as a0_2
import androidx.constraintlayout.compose.ConstrainScope as f_2
import androidx.constraintlayout.compose.ConstrainedLayoutReference as g_2
import androidx.constraintlayout.compose.HorizontalAnchorable as v_2
/**
 * Margin pieces are built with 24 dp; the bottom edge goes to the top edge of buttonsGroup, which
 * places this element above that group.
 */
internal class ButtonsGroupConstraints(private val buttonsGroup: g_2) : Function1<f_2, Unit> {
    override fun invoke(constrainAs: f_2) {
        constrainAs.bottom.linkTo(this.buttonsGroup.top, h_2(24f))
        constrainAs.start.linkTo(constrainAs.parent.start, h_2(24f))
        constrainAs.end.linkTo(constrainAs.parent.end, h_2(24f))
    }
}
