/*
 * Holds an optional BellaLorType and name, plus a value that defaults to 0L.
 */
package weeklygoal.ui

import no.ixbevan.renvoria.android.feature.bellalor.core.BellaLorType

class WeeklyGoalSelection(
    val type: BellaLorType? = null,
    val name: String? = null,
    val value: Long = 0L
)
