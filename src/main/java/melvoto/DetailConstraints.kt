/*
 * Constraint block for the detail element: it has 11 dp side margins on the parent, and its bottom
 * anchor and margin are picked from the UserPlanData flags.
 */
package melvoto

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp
import bratero.UserPlanData

@Suppress("FunctionNaming")
internal class DetailConstraints(
    private val userPlanData: UserPlanData,
    private val titleRef: ConstrainedLayoutReference,
    private val subtitleRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.constrainDetail()
    }

    fun ConstrainScope.constrainDetail() {
        start.linkTo(parent.start, margin = 11.dp)
        // showTestDriveLabel takes priority over isPlanUpgradable: if both are true, the element
        // sits 4 dp above titleRef; if only the plan is upgradable, 16 dp above subtitleRef; if
        // neither, 16 dp above the parent's bottom.
        bottom.linkTo(
            anchor = when {
                userPlanData.showTestDriveLabel -> titleRef.top
                userPlanData.isPlanUpgradable -> subtitleRef.top
                else -> parent.bottom
            },
            margin = if (userPlanData.showTestDriveLabel) 4.dp else 16.dp
        )
        end.linkTo(parent.end, margin = 11.dp)
    }
}
