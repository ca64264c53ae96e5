/*
 * Lines an element up on the same row as the given title reference, 12dp from the parent's end.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class JoinGameTitleConstraints(
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Linking to both the title's top and bottom centres the element vertically on the title,
        // whatever their heights.
        scope.top.linkTo(title.top)
        scope.bottom.linkTo(title.bottom)
        scope.end.linkTo(scope.parent.end, margin = 12.dp)
    }
}
