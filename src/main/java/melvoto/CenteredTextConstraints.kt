/*
 * Constraint block that stretches an element between its parent's start and end, centring it, and
 * keeps its bottom 16 dp above the parent's bottom.
 */
package melvoto

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

internal object CenteredTextConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.constrainCenteredText()
    }

    fun ConstrainScope.constrainCenteredText() {
        start.linkTo(parent.start)
        bottom.linkTo(parent.bottom, margin = 16.dp)
        end.linkTo(parent.end)
    }
}
