package bratero

import androidx.compose.runtime.MutableState
/**
 * MutableState wraps the kids apps list; null means no list state given.
 */
data class WelveNiaData(
    val numberOfChildProfiles: Int?,
    val dailyChallenges: PlanLimit,
    val kidsAppsListState: MutableState<List<Int>>?,
)
