package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.constraintlayout.compose.VerticalAnchorable as a0_2
import androidx.constraintlayout.compose.ConstrainScope as f_2
import androidx.constraintlayout.compose.HorizontalAnchorable as v_2
/**
 * Like InitialConstraints but without the top link, so only the sides and bottom are pinned to the
 * parent.
 */
internal object CenteredConstraints : Function1<f_2, Unit> {
    override fun invoke(constrainAs: f_2) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
