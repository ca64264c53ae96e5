package app.studymode

/**
 * Where a study session was started from.
 */
enum class LearningMode {
    STUDY,
    PRACTICE,
    CHALLENGE,
}
