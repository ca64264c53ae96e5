/*
 * Lays out one tappable-looking card row inside a ConstraintLayout: an icon at the start, a title
 * stacked over a body text in the middle, and a forward arrow at the end. Each composition clears
 * the shared layout scope, rebuilds the references and constraints, and compares the scope's
 * helper hash from before and after. When that hash moves, the owner is told through
 * onHelpersChanged so it can redo the layout.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.renvoria.kids.R

internal class DisplayLiveGameCardContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val icon: Int,
    private val title: String,
    private val body: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Read before reset, because reset and the constraint calls below can change this value
        // and the comparison at the end needs the earlier state.
        val helpersHashCode = scope.helpersHashCode
        // Clears references left from an earlier composition so createRefs hands out a fresh set
        // and old constraints do not pile up in the shared scope.
        scope.reset()
        with(scope) {
            val (iconRef, titleRef, bodyRef, arrowRef) = createRefs()
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(iconRef) {
                        // Top and bottom both linked with 16dp keeps the 32dp icon vertically
                        // centred in the card.
                        top.linkTo(parent.top, margin = 16.dp)
                        start.linkTo(parent.start, margin = 16.dp)
                        bottom.linkTo(parent.bottom, margin = 16.dp)
                    }
                    .size(width = 32.dp, height = 32.dp)
            )
            Text(
                text = title,
                modifier = Modifier.constrainAs(titleRef) {
                    // The text takes all width left between icon and arrow: in a 360dp card that
                    // is 360 − (16 + 32 + 16) − (16 + 16 + 16) = 248dp.
                    width = Dimension.fillToConstraints
                    top.linkTo(parent.top, margin = 16.dp)
                    start.linkTo(iconRef.end, margin = 16.dp)
                    // Title bottom to body top, with body top to title bottom, ties the two texts
                    // into one vertical chain, so they sit together between the card's 16dp top
                    // and bottom margins.
                    bottom.linkTo(bodyRef.top)
                    end.linkTo(arrowRef.start, margin = 16.dp)
                },
                style = MaterialTheme.typography.body1.copy(color = colorResource(R.color.colorText1), fontSize = 14.sp)
            )
            Text(
                text = body,
                modifier = Modifier.constrainAs(bodyRef) {
                    // Same width rule as the title, so both texts wrap at the same edges and line
                    // up.
                    width = Dimension.fillToConstraints
                    top.linkTo(titleRef.bottom)
                    start.linkTo(iconRef.end, margin = 16.dp)
                    bottom.linkTo(parent.bottom, margin = 16.dp)
                    end.linkTo(arrowRef.start, margin = 16.dp)
                },
                style = MaterialTheme.typography.caption.copy(color = colorResource(R.color.colorText1), fontSize = 14.sp)
            )
            Image(
                painter = painterResource(id = R.drawable.ic_forward_arrow_extended_play),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(arrowRef) {
                        // Linked to both top and bottom, the 16dp arrow stays vertically centred
                        // and pinned 16dp from the end.
                        top.linkTo(parent.top, margin = 16.dp)
                        end.linkTo(parent.end, margin = 16.dp)
                        bottom.linkTo(parent.bottom, margin = 16.dp)
                    }
                    .size(width = 16.dp, height = 16.dp)
            )
        }
        // Helpers created during this composition require the layout to be recomputed
        if (scope.helpersHashCode != helpersHashCode) onHelpersChanged()
    }
}
