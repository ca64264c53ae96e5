package bellalor.ui

import app.home.HomeCardItem
import no.ixbevan.renvoria.android.feature.bellalor.core.BellaLorType
import weeklygoal.ui.WeeklyGoalPickerState

internal class WeeklyGoalTypeItem(
    val type: BellaLorType,
    val state: WeeklyGoalPickerState
) :
    HomeCardItem(type.name) {

    /**
     * The type is compared by reference, which works because BellaLorType values are
     * singletons. The state uses its own equals, so list diffing sees a change whenever the picker
     * state changes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is WeeklyGoalTypeItem) return false

        if (type !== other.type) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        // This matches equals: equal items give equal hashes.
        return 31 * type.hashCode() + state.hashCode()
    }

    override fun toString(): String {
        return "WeeklyGoalTypeItemViewHolderData(type=$type, state=$state)"
    }
}
