/*
 * Places an element beside the title, aligned to the title's top and bottom and starting 24 dp
 * after the title's end. It ends at the enter-pin button when that button is shown, or at the
 * parent's end otherwise.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

class JoinGameContent1_5(
    private val title: ConstrainedLayoutReference,
    private val uiEvents: JoinGameContentUIEvents,
    private val enterPinButton: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerHorizontallyTo(constrainScope.parent, 0.5f)
        constrainScope.centerVerticallyTo(constrainScope.parent, 0.1f)
        // Linking the same anchors again replaces the parent top, bottom and start links set by
        // the two centring calls above.
        constrainScope.top.linkTo(title.top)
        constrainScope.bottom.linkTo(title.bottom)
        constrainScope.start.linkTo(title.end, 24.dp)
        // This flag is read each time the constraints are built, so the end anchor follows the
        // button's visibility.
        if (uiEvents.isEnterButtonShown) {
            constrainScope.end.linkTo(enterPinButton.start)
        } else {
            constrainScope.end.linkTo(constrainScope.parent.end)
        }
    }
}
