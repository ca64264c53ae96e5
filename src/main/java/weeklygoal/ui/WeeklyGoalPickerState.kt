package weeklygoal.ui

import app.timelimit.TimeLimit

/**
 * WeeklyGoalPickerState ->
 * holds current state of weekly goal picker
 */
data class WeeklyGoalPickerState(
    var selected: Boolean = false,
    var expanded: Boolean = false,
    var disabled: Boolean = false,
    val showUpsell: Boolean = false,
    var duration: TimeLimit? = null,
)
