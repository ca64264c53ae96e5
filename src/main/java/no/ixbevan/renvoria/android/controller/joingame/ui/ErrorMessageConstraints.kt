package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.runtime.MutableState as o1_2
import androidx.compose.ui.unit.Dp as h_2
import androidx.constraintlayout.compose.VerticalAnchorable as a0_2
import androidx.constraintlayout.compose.ConstrainScope as f_2
import androidx.constraintlayout.compose.ConstrainedLayoutReference as g_2
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope as j_2
import androidx.constraintlayout.compose.HorizontalAnchorable as v_2
/**
 * Bottom edge is placed 24 dp above a target that changes with the visibility state, so toggling
 * it moves this element.
 */
internal class ErrorMessageConstraints(
    private val errorMessage: g_2,
    private val errorMessageVisibilityState: o1_2<Boolean>
) : Function1<f_2, Unit> {
    /**
     * Both side edges are inset 16 dp from the parent.
     */
    override fun invoke(constrainAs: f_2) {
        constrainAs.start.linkTo(constrainAs.parent.start, h_2(16f))
        constrainAs.end.linkTo(constrainAs.parent.end, h_2(16f))
        val bottom: v_2 = constrainAs.bottom
        // Anchors to the error message while it is visible, otherwise to the parent
        val anchor: j_2.HorizontalAnchor =
            if (this.errorMessageVisibilityState.value)
                this.errorMessage.top
            else
                constrainAs.parent.bottom
        bottom.linkTo(anchor, h_2(24f))
    }
}
