package app.sectionlist.cards

/**
 * Size of a course card: SMALL shows the players and time rows, BIG the larger cover.
 */
enum class CourseCardStyle {
    SMALL,
    BIG
}
