/*
 * Pins a composable to the parent's end with no margin and centres it vertically; the question
 * rows use it for the help button.
 */
package melvoto

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ConstraintIconEnd : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 0.dp)
        scope.end.linkTo(scope.parent.end, 0.dp)
        scope.bottom.linkTo(scope.parent.bottom, 0.dp)
    }
}
