package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.constraintlayout.compose.VerticalAnchorable as a0_2
import androidx.constraintlayout.compose.ConstrainScope as f_2
import androidx.constraintlayout.compose.HorizontalAnchorable as v_2
/**
 * Links all four edges to the parent with no margin and the default gone margins.
 */
internal object InitialConstraints : Function1<f_2, Unit> {
    override fun invoke(constrainAs: f_2) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
