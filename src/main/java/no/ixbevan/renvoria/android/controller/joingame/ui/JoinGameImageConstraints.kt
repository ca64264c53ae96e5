/*
 * Places an element 24dp below its parent's top, with equal 64dp margins on both sides so it stays
 * centred horizontally.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class JoinGameImageConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        scope.top.linkTo(scope.parent.top, margin = 24.dp)
        scope.start.linkTo(scope.parent.start, margin = 64.dp)
        scope.end.linkTo(scope.parent.end, margin = 64.dp)
    }
}
