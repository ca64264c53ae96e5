/*
 * Constraint block for an element placed above the error message, with 16 dp margins on both sides
 * and a 24 dp gap below it.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.VerticalAnchorable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.HorizontalAnchorable
internal class ErrorMessageConstraints(
    private val errorMessage: ConstrainedLayoutReference,
    private val errorMessageVisibilityState: MutableState<Boolean>
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, Dp(16f))
        constrainAs.end.linkTo(constrainAs.parent.end, Dp(16f))
        val bottom: HorizontalAnchorable = constrainAs.bottom
        // Anchors to the error message while it is visible, otherwise to the parent
        val anchor: ConstraintLayoutBaseScope.HorizontalAnchor =
            if (this.errorMessageVisibilityState.value)
                this.errorMessage.top
            else
                constrainAs.parent.bottom
        // The visibility state is read inside the block, so the anchor follows it. For example,
        // true puts the bottom 24 dp above errorMessage.top, and false puts it 24 dp above the
        // parent's bottom.
        bottom.linkTo(anchor, Dp(24f))
    }
}
