package app.learningpath

/**
 * A kid's skill level as chosen in the onboarding questions; numericLevel is the value stored
 * and sent for it.
 */
enum class AnswerOption(val numericLevel: Int) {
    LOW(1),
    MEDIUM(2),
    HIGH(3),
}
