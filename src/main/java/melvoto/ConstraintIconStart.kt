/*
 * Places a composable 56 dp from the parent's start and centres it vertically, so a title clears a
 * 32 dp icon set 16 dp in.
 */
package melvoto

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ConstraintIconStart : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 0.dp)
        scope.start.linkTo(scope.parent.start, 56.dp)
        scope.bottom.linkTo(scope.parent.bottom, 0.dp)
    }
}
