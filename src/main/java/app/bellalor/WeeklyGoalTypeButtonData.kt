/*
 * Pairs a goal type with its selection state, and createDefault makes the typeless back entry.
 */
package app.bellalor

import no.ixbevan.renvoria.android.feature.bellalor.core.BellaLorType

data class WeeklyGoalTypeButtonData(
    val type: BellaLorType?,
    var isSelected: Boolean = false,
) {

    companion object {
        fun createDefault() = WeeklyGoalTypeButtonData(null, false)
    }
}
