/*
 * Constraint block that aligns an element's start and end with titleRef and puts its bottom 8 dp
 * above subtitleRef when the plan is upgradable, otherwise 8 dp above the parent's bottom.
 */
package melvoto

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp
import bratero.UserPlanData

@Suppress("FunctionNaming")
internal class SubtitleConstraints(
    private val titleRef: ConstrainedLayoutReference,
        private val userPlanData: UserPlanData,
    private val subtitleRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {

        scope.constrainSubtitle()

    }

    fun ConstrainScope.constrainSubtitle() {
        start.linkTo(titleRef.start)
        bottom.linkTo(
            anchor = if (userPlanData.isPlanUpgradable) subtitleRef.top else parent.bottom,
            margin = 8.dp
        )
        end.linkTo(titleRef.end)
    }
}
