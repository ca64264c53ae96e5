package melvoto

import androidx.compose.ui.unit.Dp as h_2
import androidx.constraintlayout.compose.VerticalAnchorable as a0_2
import androidx.constraintlayout.compose.ConstrainScope as f_2
import androidx.constraintlayout.compose.HorizontalAnchorable as v_2
internal object ImageConstraints : Function1<f_2, Unit> {
    override fun invoke(scope: f_2) {
        scope.top.linkTo(scope.parent.top, h_2(25f))
        scope.start.linkTo(scope.parent.start)
        // Pins the end edge 8 dp inside the parent; the two unnamed trailing arguments keep their
        // defaults.
        scope.end.linkTo(scope.parent.end, h_2(8f))
    }
}
