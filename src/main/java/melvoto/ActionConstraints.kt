package melvoto

import androidx.compose.ui.unit.Dp as h_2
import androidx.constraintlayout.compose.VerticalAnchorable as a0_2
import androidx.constraintlayout.compose.ConstrainScope as f_2
import androidx.constraintlayout.compose.ConstrainedLayoutReference as g_2
import androidx.constraintlayout.compose.Dimension as t_2
import androidx.constraintlayout.compose.HorizontalAnchorable as v_2
internal class ActionConstraints(private val refs: g_2) : Function1<f_2, Unit> {
    override fun invoke(scope: f_2) {
        // Sits 33 dp below the reference anchor.
        scope.top.linkTo(refs.bottom, h_2(33f))
        scope.end.linkTo(scope.parent.end, h_2(8f))
        scope.start.linkTo(scope.parent.start)
        scope.bottom.linkTo(scope.parent.bottom)
        // Applies a dimension rule from the constraint library after the edges are linked.
        scope.width = t_2.fillToConstraints
    }
}
