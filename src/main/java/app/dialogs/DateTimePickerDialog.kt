/*
 * Builds a dialog for picking a future day and hour, or an "endless" end, and converts the choice
 * to epoch milliseconds. Day picker index 0 is the first listed day (today, or tomorrow after
 * 22:00), and only that day has a shortened hour list starting two hours after the current hour.
 * Moving the day picker onto or off index 0 rebuilds the hour picker. Its accessibility events are
 * muted for 50 ms during the rebuild. On OK, the indices are mapped back to a day offset and an
 * hour of day, and the callback runs only for a time in the future.
 */
package app.dialogs

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import app.android.formatString
import app.android.hide
import app.android.visible
import app.api.formatHour
import app.challenge.ChallengeManager
import app.device.ScreenUtils
import app.ui.binding.TimePickerDialogBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.DateTimeUtils
import java.util.Calendar

class DateTimePickerDialog(
    activity: Activity,
    private val minTimeMillis: Long,
    showEndlessSwitch: Boolean,
    private val maxDays: Int,
    dateChangedCallback: (Long, Boolean) -> Unit
) {
    /**
     * Set while the hour picker is rebuilt after a day change touching index 0, and cleared 50 ms
     * later by a posted runnable; while true, the hour picker's delegate drops its children's
     * accessibility events.
     */
    private var ignoreChanges = false

    init {
        val activityBinding = TimePickerDialogBinding.inflate(
            LayoutInflater.from(activity),
            activity.findViewById<ViewGroup>(android.R.id.content),
            false
        )

        // These params carry the computed dialog width, which is applied to the dialog window
        // after it is created.
        val params = activityBinding.root.layoutParams as ViewGroup.MarginLayoutParams
        val screenSize = ScreenUtils.getScreenSize(activity.resources)

        activityBinding.dayTextView.contentDescription =
            formatString("%s. %s", activityBinding.dayTextView.text, activity.getString(R.string.accessibility_date_picker_instruction))

        activityBinding.hourTextView.contentDescription =
            formatString("%s. %s", activityBinding.hourTextView.text, activity.getString(R.string.accessibility_time_picker_instruction))

        // Gives the text field inside each picker a delegate that reports an empty class name in
        // its accessibility node info.
        activityBinding.dayPicker.clearPickerClassName()
        activityBinding.hourPicker.clearPickerClassName()

        if (showEndlessSwitch) {
            activityBinding.endlessSwitch.visible()
            activityBinding.endlessSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                updateLayoutVisibility(activityBinding, buttonView, isChecked)
            }

            // When minTimeMillis is at least 90 days away, the switch starts checked and the date
            // layout hidden; the checked state then makes the OK button ignore both pickers.
            if (isBeyondThreeMonths()) {
                activityBinding.endlessSwitch.isChecked = true
                activityBinding.dateLayout.hide()
            }
        }

        // The width is the screen width minus 16 dp on each side, capped at 340 dp. Example:
        // density 2 and 1080 px give 1080 - 64 = 1016 px, capped to 680 px.
        val widthSpacing = (screenSize.density * 16f).toInt()

        params.width = screenSize.width - (widthSpacing * 2)
        val maxWidth = (340 * screenSize.density).toInt()

        if (params.width > maxWidth) {
            params.width = maxWidth
        }

        // Caps the picker index, so with 90 labels from getDayValues every index has a label.
        val maxPickerId = 89  // at most 90 days ahead

        // The current time truncated to the hour; only its day and hour are read below.
        val currentCalendar = Calendar.getInstance()
        currentCalendar[Calendar.MINUTE] = 0
        currentCalendar[Calendar.SECOND] = 0
        currentCalendar[Calendar.MILLISECOND] = 0

        // The initial selection comes from ChallengeManager's default end time when the minimum is
        // 90 or more days away, and from minTimeMillis otherwise.
        val calendar = Calendar.getInstance().apply {
            timeInMillis = if (isBeyondThreeMonths()) ChallengeManager.getDefaultEndTime() else minTimeMillis
        }

        // after 22:00 the day list starts with the next day
        val reduceDay = if (currentCalendar[Calendar.HOUR_OF_DAY] >= 22) 1 else 0

        // The day-of-year difference is wrapped by the year length so a target in the next year
        // still counts forward, then shifted by reduceDay and floored at 0. Example: on day 365 of
        // a 365-day year, a target on day 3 gives (3 - 365 + 365) % 365 = 3.
        val days = ((calendar[Calendar.DAY_OF_YEAR] - currentCalendar[Calendar.DAY_OF_YEAR] + currentCalendar.getActualMaximum(Calendar.DAY_OF_YEAR)) % currentCalendar.getActualMaximum(Calendar.DAY_OF_YEAR) - reduceDay).coerceAtLeast(0)

        activityBinding.dayPicker.minValue = 0
        // The range is min(maxDays, 90) entries, matching the number of labels getDayValues
        // builds.
        activityBinding.dayPicker.maxValue = (maxDays-1).coerceAtMost(maxPickerId)
        activityBinding.dayPicker.displayedValues = getDayValues(reduceDay)
        activityBinding.dayPicker.value = days
        activityBinding.dayPicker.wrapSelectorWheel = false

        configureHourPicker(
            activityBinding.hourPicker,
            activityBinding.dayPicker.value,
            calendar
        )

        // Only moves onto or off index 0 rebuild the hours, because moves between other days keep
        // the same full 24-hour list.
        activityBinding.dayPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            if (oldVal == 0 || newVal == 0) {
                ignoreChanges = true
                configureHourPicker(
                    activityBinding.hourPicker,
                    newVal
                )

                picker.postDelayed({
                    ignoreChanges = false
                }, 50)

            }
        }

        activityBinding.hourPicker.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent): Boolean {

                if (ignoreChanges) {
                    return false
                }

                return super.onRequestSendAccessibilityEvent(host, child, event)
            }
        }

        var dialog = AlertDialog.Builder(activity, R.style.AlertDialogTheme).setView(activityBinding.root).create()
        dialog.window?.setLayout(params.width, params.height)

        activityBinding.okButton.setOnClickListener {
            // Adds reduceDay back, so the result is the number of days after today even when the
            // list starts tomorrow.
            val day = activityBinding.dayPicker.value + reduceDay
            // Local midnight today; both branches below start from it.
            val startOfUtc = Calendar.getInstance().apply {
                this[Calendar.HOUR_OF_DAY] = 0
                this[Calendar.MINUTE] = 0
                this[Calendar.SECOND] = 0
                this[Calendar.MILLISECOND] = 0
            }

            // picker index back to hour of day
            val time = 23 - (activityBinding.hourPicker.maxValue - activityBinding.hourPicker.value)

            // Time is built from local midnight today by moving ahead on the local calendar and
            // setting the chosen hour. Endless adds maxDays full days.
            val selectedTimeUtc =
                if (!activityBinding.endlessSwitch.isChecked) startOfUtc.apply {
                    add(Calendar.DAY_OF_YEAR, day)
                    // Example: with an hour offset of 15, maxValue is 8, and index 3 gives 23 - (8
                    // - 3) = 18, the hour its label shows.
                    this[Calendar.HOUR_OF_DAY] = time
                }.timeInMillis
                else (startOfUtc.timeInMillis + maxDays * 24 * 3600 * 1000L)

            // A past or current time leaves the dialog open and skips the callback, with no
            // message.
            if (selectedTimeUtc <= Calendar.getInstance().timeInMillis) { // time has to be in the future
                return@setOnClickListener
            }

            // The callback gets the milliseconds and the switch state; the dialog is dismissed
            // only after a valid choice.
            dateChangedCallback(selectedTimeUtc, activityBinding.endlessSwitch.isChecked)
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Returns min(maxDays, 90) day labels starting today, or reduceOffset days later, one calendar
     * day apart.
     */
    private fun getDayValues(reduceOffset: Int): Array<String?> {
        val daysToShow = maxDays.coerceAtMost(90)
        val formattedDays = arrayOfNulls<String>(daysToShow)
        val calendar = Calendar.getInstance()

        if (reduceOffset > 0) {
            calendar.add(Calendar.DAY_OF_YEAR, reduceOffset)
        }

        for (day in 0 until daysToShow) {
            formattedDays[day] = DateTimeUtils.formatDay(calendar.timeInMillis)
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }

        return formattedDays
    }

    /**
     * Always builds 24 labels for hours timeOffset through timeOffset + 23; with a shortened
     * range, only the first 24 - timeOffset labels can be reached.
     */
    private fun getHourValues(timeOffset: Int): Array<String> {
        val hourValues = arrayOfNulls<String>(24)

        for (hour in 0 until hourValues.size) {
            hourValues[hour] = formatHour(hour + timeOffset)
        }
        return hourValues.filterNotNull().toTypedArray()
    }

    /**
     * Only the first EditText child is changed; the loop stops there.
     */
    private fun NumberPicker.clearPickerClassName() {
        for (i in 0 until childCount) {
            val child: View = getChildAt(i) ?: continue
            if (child is EditText) {
                child.accessibilityDelegate = ClearClassNameDelegate()
                break
            }
        }
    }

    class ClearClassNameDelegate : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.className = ""
        }
    }

    /**
     * Compares the gap from now to minTimeMillis against 90 days of 24 hours, which is
     * 7,776,000,000 ms.
     */
    private fun isBeyondThreeMonths(): Boolean {
        val timeDifference = minTimeMillis - Calendar.getInstance().time.time
        return timeDifference >= 3 * 30 * 24 * 60 * 60 * 1000L // max 3 months
    }

    /**
     * Index 0 lists hours from hourOffset to 23, where hourOffset is the hour two hours after the
     * current hour. Example: at 13:40 it is 15, so indices 0..8 map to 15..23. At 23:10 it becomes
     * 1, which is why index 0 then means tomorrow. With a calendar, the index is taken from its
     * hour. Without one, the previously shown hour is carried across the switch between the short
     * and full lists.
     */
    private fun configureHourPicker(hourPicker: NumberPicker, selectedDayPosition: Int, calendar: Calendar? = null) {
        val intervalCal = Calendar.getInstance().apply {
            this[Calendar.MINUTE] = 0
            this[Calendar.SECOND] = 0
            this[Calendar.MILLISECOND] = 0
            add(Calendar.HOUR, 2)
        }

        val hourOffset = intervalCal[Calendar.HOUR_OF_DAY] % 24
        val prevHour = hourPicker.value

        if (selectedDayPosition == 0) { // for current day hours picker starts with hour offset
            val hourValues = getHourValues(hourOffset)

            hourPicker.minValue = 0
            hourPicker.maxValue = 23 - hourOffset
            hourPicker.displayedValues = hourValues
            hourPicker.wrapSelectorWheel = false

            if (calendar != null) {
                hourPicker.value = hourPicker.maxValue - (23 - calendar[Calendar.HOUR_OF_DAY])
            } else {
                // prevHour is an index into the full list, which is also its hour, so subtracting
                // hourOffset converts it. Example: with hour 10 and offset 15 the result is -5, so
                // it is clamped to 0, the earliest allowed hour.
                val newValue = hourPicker.maxValue - (23 - prevHour)
                hourPicker.value = if (newValue >= 0) newValue else 0
            }
        } else {
            // This reads the previous range before maxValue changes. Coming from index 0 it equals
            // 23 - hourOffset, so (23 - offset) + prevHour restores the same hour of day. Example:
            // offset 15 and prevHour 3 give 18.
            val offset = (hourPicker.maxValue - hourPicker.minValue)
            hourPicker.minValue = 0
            hourPicker.displayedValues = getHourValues(0)
            hourPicker.maxValue = 23
            hourPicker.wrapSelectorWheel = false

            if (calendar != null) {
                hourPicker.value = calendar[Calendar.HOUR_OF_DAY]
            } else {
                hourPicker.value = (23 - offset) + prevHour
            }
        }
    }

    companion object {
        /**
         * Reads the checked state from buttonView rather than the isChecked argument; a null view
         * shows the date layout.
         */
        private fun updateLayoutVisibility(binding: TimePickerDialogBinding, buttonView: CompoundButton?, isChecked: Boolean) {
            if (buttonView?.isChecked == true) {
                binding.dateLayout.hide()
            } else {
                binding.dateLayout.visible()
            }
        }
    }
}
