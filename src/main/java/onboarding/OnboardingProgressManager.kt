package onboarding

/**
 * How far the user has come through the onboarding steps, as a fraction from 0 to 1.
 * CreateAccountDialog shows it as a percent; counting the current step adds one step.
 */
object OnboardingProgressManager {

    private const val TOTAL_STEPS = 7

    private var completedSteps = 0

    fun getProgress(includeCurrentStep: Boolean = false): Float {
        val steps = completedSteps + if (includeCurrentStep) 1 else 0
        return (steps.toFloat() / TOTAL_STEPS).coerceAtMost(1f)
    }
}
