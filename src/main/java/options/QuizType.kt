package options

/**
 * Sort order of a report leaderboard (ReportLeaderboard.getSortOrder); no caller names a value.
 */
enum class QuizType
