package coursestate

/**
 * How one item of a course list shows its progress: the next item to play, a finished one, one
 * not reached yet, or no progress shown at all.
 */
enum class ContentItemState {
    PLAYABLE,
    COMPLETED,
    LOCKED,
    NONE
}
