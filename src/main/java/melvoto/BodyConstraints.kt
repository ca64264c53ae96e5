package melvoto

import androidx.compose.ui.unit.Dp as h_2
import androidx.constraintlayout.compose.VerticalAnchorable as a0_2
import androidx.constraintlayout.compose.ConstrainScope as f_2
import androidx.constraintlayout.compose.ConstrainedLayoutReference as g_2
import androidx.constraintlayout.compose.HorizontalAnchorable as v_2
internal class BodyConstraints(private val refs: g_2) : Function1<f_2, Unit> {
    override fun invoke(scope: f_2) {
        val anchorable = scope.top
        val parentAnchor = scope.parent.top
        val margin = 4f
        // Body is 4 dp below the parent's top and 4 dp inside its end edge.
        anchorable.linkTo(parentAnchor, h_2(margin))
        scope.end.linkTo(scope.parent.end, h_2(margin))
        // The remaining two edges are tied with zero margin to the button reference passed in.
        scope.start.linkTo(refs.end)
        scope.bottom.linkTo(refs.top)
    }
}
