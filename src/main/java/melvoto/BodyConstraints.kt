/*
 * Places an element above and past the end of the referenced one: its start meets the reference's
 * end and its bottom meets the reference's top. Its top and end stay 4 dp from the parent's edges.
 */
package melvoto

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.VerticalAnchorable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.HorizontalAnchorable
internal class BodyConstraints(private val refs: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        val anchorable = scope.top
        val parentAnchor = scope.parent.top
        // The top and end links share this one margin, so changing it moves both edges.
        val margin = 4f
        anchorable.linkTo(parentAnchor, Dp(margin))
        scope.end.linkTo(scope.parent.end, Dp(margin))
        scope.start.linkTo(refs.end)
        scope.bottom.linkTo(refs.top)
    }
}
