package melvoto

import androidx.compose.ui.unit.Dp as h_2
import androidx.constraintlayout.compose.VerticalAnchorable as a0_2
import androidx.constraintlayout.compose.ConstrainScope as f_2
import androidx.constraintlayout.compose.ConstrainedLayoutReference as g_2
import androidx.constraintlayout.compose.HorizontalAnchorable as v_2
internal class ChevronConstraints(private val refs: g_2) : Function1<f_2, Unit> {
    override fun invoke(scope: f_2) {
        // Chevron sits 36 dp below the reference's top anchor and flush with the parent's end.
        scope.top.linkTo(refs.top, h_2(36f))
        scope.end.linkTo(scope.parent.end)
    }
}
