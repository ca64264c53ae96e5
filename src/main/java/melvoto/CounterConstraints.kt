package melvoto

import androidx.compose.ui.unit.Dp as h_2
import androidx.constraintlayout.compose.VerticalAnchorable as a0_2
import androidx.constraintlayout.compose.ConstrainScope as f_2
import androidx.constraintlayout.compose.ConstrainedLayoutReference as g_2
import androidx.constraintlayout.compose.HorizontalAnchorable as v_2
internal class CounterConstraints(private val refs: g_2) : Function1<f_2, Unit> {
    override fun invoke(scope: f_2) {
        // Counter is centred on the badge: three edges meet the badge with zero margin.
        scope.top.linkTo(refs.top)
        scope.end.linkTo(refs.end)
        scope.start.linkTo(refs.start)
        // The bottom edge is lifted 2 dp relative to the badge's anchor.
        scope.bottom.linkTo(refs.bottom, h_2(2f))
    }
}
