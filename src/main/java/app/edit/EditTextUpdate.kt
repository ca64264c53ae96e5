/*
 * Pairs edited text with a selection position as one immutable update.
 */
package app.edit

data class EditTextUpdate(
    val text: String,
    val selectionIndex: Int
)
