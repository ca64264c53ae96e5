package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.ui.unit.Dp as h_2
import androidx.constraintlayout.compose.VerticalAnchorable as a0_2
import androidx.constraintlayout.compose.ConstrainScope as f_2
import androidx.constraintlayout.compose.ConstrainedLayoutReference as g_2
import androidx.constraintlayout.compose.HorizontalAnchorable as v_2
/**
 * Top edge sits 150 dp below the bottom of title; sides keep a 24 dp inset.
 */
internal class TitleConstraints(private val title: g_2) : Function1<f_2, Unit> {
    override fun invoke(constrainAs: f_2) {
        constrainAs.top.linkTo(this.title.bottom, h_2(150f))
        constrainAs.start.linkTo(constrainAs.parent.start, h_2(24f))
        constrainAs.end.linkTo(constrainAs.parent.end, h_2(24f))
    }
}
