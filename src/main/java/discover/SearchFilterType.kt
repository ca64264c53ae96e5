package discover

/**
 * The kind of search filter chosen: none, a tag, a grade or a language; UNSELECT clears the chosen one.
 */
enum class SearchFilterType {
    NONE,
    TAG,
    GRADE,
    LANGUAGE,
    UNSELECT,
}
