/*
 * Builds and checks the ranges used by slider answers, and formats numbers the same way in every
 * locale. createSliderRange fills missing values with defaults and snaps start and end onto the
 * step grid that passes through correct. validateRange reports the first problem in a fixed order.
 * isValueInRange accepts values within a fraction of the span around the correct value. The two
 * shared DecimalFormats use root-locale symbols, a no-break space for grouping and up to 10
 * fraction digits.
 */
package app.device

import app.choice.SliderChoiceRange
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object NumberFormatter {
    private val plainFormat = createFormat(false)
    private val groupingFormat = createFormat(true)

    private fun createFormat(grouping: Boolean): DecimalFormat {
        return DecimalFormat().apply {
            // Root-locale symbols keep '.' as the decimal separator whatever the device locale is.
            decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.ROOT).apply { groupingSeparator = '\u00A0' }
            minimumFractionDigits = 0
            maximumFractionDigits = 10
            isGroupingUsed = grouping
        }
    }

    @JvmStatic
    fun createSliderRange(start: Float?, end: Float?, correct: Float?, step: Float?, tolerance: Float?, unit: String?): SliderChoiceRange {
        return createRange(
            start ?: 0f,
            end ?: 50f,
            correct ?: 25f,
            step ?: 1f,
            tolerance ?: 0.1f,
            unit
        )
    }

    private fun createRange(start: Float, end: Float, correct: Float, step: Float, tolerance: Float, unit: String?): SliderChoiceRange {
        // Example: start 0, end 50, correct 23, step 5 gives start 0 + 23 % 5 = 3 and end 50 - 27
        // % 5 = 48, so 23 lies on the grid 3, 8, …, 48.
        return SliderChoiceRange(
            start = start + (correct - start) % step,
            end = end - (end - correct) % step,
            correct = correct,
            step = step,
            tolerance = tolerance,
            unit = unit
        )
    }

    @JvmStatic
    fun isValueInRange(range: SliderChoiceRange, value: Float): Boolean {
        // Tolerance is a fraction of the span. For example, 0..50 with correct 25 and tolerance
        // 0.1 accepts 20..30, clipped to the range ends.
        val toleranceRange = (range.end - range.start) * range.tolerance
        val lowerBound = maxOf(range.start, range.correct - toleranceRange)
        val upperBound = minOf(range.end, range.correct + toleranceRange)
        return value in lowerBound..upperBound
    }

    fun validateRange(range: SliderChoiceRange?): RangeValidationError {
        // The checks run in this order, and the first failing one is returned.
        return when {
            range == null -> RangeValidationError.MISSING_DATA
            range.start >= range.end -> RangeValidationError.INVALID_MIN_MAX
            range.start > range.correct -> RangeValidationError.MINIMUM_TOO_HIGH
            range.end < range.correct -> RangeValidationError.MAXIMUM_TOO_LOW
            range.stepCount < 5 -> RangeValidationError.TOO_FEW_STEPS
            else -> RangeValidationError.NONE
        }
    }

    fun getDigitCount(value: Float): Int {
        // Going through toString and BigDecimal keeps float noise out of the digits; NaN or
        // infinity fall back to formatting the float itself. Examples: 2.5f gives "2.5", so 1
        // digit; 3f gives "3", which has no separator, so 0.
        val formatted = plainFormat.format(value.toString().toBigDecimalOrNull() ?: value)
        val decimals = formatted.substringAfter(plainFormat.decimalFormatSymbols.decimalSeparator, "")
        return decimals.length
    }

    fun getGroupingFormat() = groupingFormat
}
