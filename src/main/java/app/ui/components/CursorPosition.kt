package app.ui.components

/** Where an edit field keeps its cursor: at the start, at the end, or with the whole text selected. */
enum class CursorPosition {
    START,
    END,
    SELECT_ALL
}
