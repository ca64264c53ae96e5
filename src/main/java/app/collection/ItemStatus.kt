package app.collection

/**
 * Whether a level or item can be played, is locked, or is done.
 */
enum class ItemStatus {
    OPEN,
    LOCKED,
    COMPLETED,
}
