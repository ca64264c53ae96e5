package options

/**
 * Scoreline mode of a report leaderboard (ReportLeaderboard); no caller names a value.
 */
enum class ScorelineMode
