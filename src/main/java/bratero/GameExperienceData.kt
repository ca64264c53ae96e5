/*
 * Immutable bundle of a plan's game experiences, its player and team limits, and a monthly free
 * mode, where each limit and the mode may be null.
 */
package bratero

import no.ixbevan.renvoria.android.quamerel.enumClass.PlanExperience

data class GameExperienceData(
    val gameExperienceList: List<PlanExperience>,
    val playerLimitLogoId: Int,
    val playerLimit: Int?,
    val teamLimitNumber: Int?,
    val monthlyFreeGameMode: PlanExperience?,
)
