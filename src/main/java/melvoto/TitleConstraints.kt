/*
 * Pins an element 8 dp below the parent's top, with its start and end linked to the parent's start
 * and end so that it is centred horizontally.
 */
package melvoto

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

        internal object TitleConstraints : (ConstrainScope) -> Unit {
        override fun invoke(scope: ConstrainScope) {
            scope.constrainTitle()
        }

        fun ConstrainScope.constrainTitle() {
            start.linkTo(parent.start)
            top.linkTo(parent.top, margin = 8.dp)
            end.linkTo(parent.end)
        }
    }
