/*
 * Places an element 36 dp below the referenced element's top, flush with the parent's end. Only
 * one link is set on each axis, so these two links alone fix its position.
 */
package melvoto

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.VerticalAnchorable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.HorizontalAnchorable
internal class ChevronConstraints(private val refs: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(refs.top, Dp(36f))
        scope.end.linkTo(scope.parent.end)
    }
}
