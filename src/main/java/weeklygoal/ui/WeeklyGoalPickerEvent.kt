/*
 * Closed set of weekly goal picker events: one list update with its payload, and two payload-free
 * singletons that can be matched by identity.
 */
package weeklygoal.ui

import app.home.HomeCardItem

/**
 * WeeklyGoalPickerEvent
 * Holds events triggered for weekly goal picker
 */
sealed class WeeklyGoalPickerEvent {

    data class WeeklyGoalPickerUpdateListEvent(
        val adapterList: List<HomeCardItem>,
        val isSaveButtonEnabled: Boolean,
        private val showUpsellTextView: Boolean,
        val showSubTopicHintPosition: Int?
    ) : WeeklyGoalPickerEvent()

    object Cleared : WeeklyGoalPickerEvent()

    object Dismissed : WeeklyGoalPickerEvent()
}
