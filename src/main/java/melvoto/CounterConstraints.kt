/*
 * Links all four edges of an element to the referenced element, which centres it over that
 * reference. The 2 dp bottom margin lifts the centred position slightly. PlanItemContent uses this
 * to put the count on the badge.
 */
package melvoto

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.VerticalAnchorable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.HorizontalAnchorable
internal class CounterConstraints(private val refs: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(refs.top)
        scope.end.linkTo(refs.end)
        scope.start.linkTo(refs.start)
        scope.bottom.linkTo(refs.bottom, Dp(2f))
    }
}
