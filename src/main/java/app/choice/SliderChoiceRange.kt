package app.choice

import app.device.NumberFormatter
import kotlin.math.roundToInt

/**
 * The range of a slider question: its ends, the correct value, the step between marks, the
 * tolerance as a fraction of the span, and the unit shown beside the values.
 */
data class SliderChoiceRange(
    val start: Float,
    val end: Float,
    val correct: Float,
    val step: Float,
    val tolerance: Float,
    val unit: String?,
) {
    /** The number of marks from start to end, both ends included. */
    val stepCount: Int get() = ((end - start) / step).roundToInt() + 1

    companion object {
        @JvmStatic
        fun create(start: Float?, end: Float?, correct: Float?, step: Float?, tolerance: Float?, unit: String?): SliderChoiceRange =
            NumberFormatter.createSliderRange(start, end, correct, step, tolerance, unit)
    }
}
