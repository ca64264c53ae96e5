/*
 * Places an element 25 dp below the parent's top. Its start links to the parent's start and its
 * end sits 8 dp before the parent's end.
 */
package melvoto

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.VerticalAnchorable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.HorizontalAnchorable
internal object ImageConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, Dp(25f))
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end, Dp(8f))
    }
}
