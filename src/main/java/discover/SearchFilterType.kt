package discover

/**
 * The kind of search filter chosen: none, a tag, a grade, a language, the host, the game mode or the played games;
 * UNSELECT clears the chosen one.
 */
enum class SearchFilterType {
    NONE,
    TAG,
    GRADE,
    LANGUAGE,
    UNSELECT,
    HOSTED_BY,
    GAME_MODE,
    PLAYED_GAMES,
}
