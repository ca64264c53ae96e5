/*
 * Places a composable 16 dp from the parent's start and centres it vertically, keeping 8 dp clear
 * of the top and bottom.
 */
package melvoto

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ConstraintFirstLineStart : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 8.dp)
        scope.start.linkTo(scope.parent.start, 16.dp)
        scope.bottom.linkTo(scope.parent.bottom, 8.dp)
    }
}
