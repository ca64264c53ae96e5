/*
 * Places an element 33 dp below the referenced one and links its bottom to the parent's bottom.
 * Horizontally it runs from the parent's start to 8 dp before the parent's end.
 */
package melvoto

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.VerticalAnchorable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.HorizontalAnchorable
internal class ActionConstraints(private val refs: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(refs.bottom, Dp(33f))
        scope.end.linkTo(scope.parent.end, Dp(8f))
        scope.start.linkTo(scope.parent.start)
        scope.bottom.linkTo(scope.parent.bottom)
        // fillToConstraints makes the width equal the linked span, so the 8 dp end margin narrows
        // the element instead of moving it.
        scope.width = Dimension.fillToConstraints
    }
}
