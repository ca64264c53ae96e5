package options

/**
 * Order of a report leaderboard's rows (ReportLeaderboard); questions are listed by NUMBER.
 */
enum class SortType {
    NUMBER,
}
