package comparison

/**
 * Helpers that pick the largest or smallest of several float values.
 */
abstract class FloatMath : MathBase() {
    companion object {
        /**
         * Returns the largest of [firstValue] and all [values].
         */
        fun max(firstValue: Float, vararg values: Float): Float {
            // With no extra values the loop is skipped and firstValue comes back as is; max(1f,
            // 3f, 2f) gives 3f.
            var maxValue = firstValue
            for (value in values) {
                // Math.max returns NaN if either side is NaN, so one NaN anywhere makes the result
                // NaN.
                maxValue = Math.max(maxValue, value)
            }
            return maxValue
        }

        /**
         * Returns the smallest of [firstValue] and all [values].
         */
        fun min(firstValue: Float, vararg values: Float): Float {
            var minValue = firstValue
            for (value in values) {
                // As with max, a single NaN makes the result NaN.
                minValue = Math.min(minValue, value)
            }
            return minValue
        }
    }
}
