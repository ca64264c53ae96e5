package app.ui.components

/** Where the cursor of an edit field is placed when its value is restored. */
enum class CursorPosition {
    START,
    END,
    SELECT_ALL,
}
