package bratero

import androidx.compose.runtime.MutableState as o1_2
/**
 * o1_2 wraps the kids apps list; null means no list state given.
 */
data class WelveNiaData(
    val numberOfChildProfiles: Int?,
    val dailyChallenges: PlanLimit,
    val kidsAppsListState: o1_2<List<Int>>?,
)
