/*
 * Constraint block that puts an element's top 150 dp below the bottom of title, with 24 dp margins
 * on start and end. The bottom is left unlinked, so the element's own height decides where it
 * ends.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.VerticalAnchorable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.HorizontalAnchorable
internal class TitleConstraints(private val title: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(this.title.bottom, Dp(150f))
        constrainAs.start.linkTo(constrainAs.parent.start, Dp(24f))
        constrainAs.end.linkTo(constrainAs.parent.end, Dp(24f))
    }
}
