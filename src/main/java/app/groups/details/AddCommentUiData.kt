/*
 * Holds the state of the add or edit comment input, meaning the typed text, which buttons can be
 * clicked, whether an existing comment is being edited, and an optional colour for the character
 * count.
 */
package app.groups.details

data class AddCommentUiData(
    val comment: String,
    val isAddCommentButtonClickable: Boolean,
    val isEditCommentMode: Boolean,
    val isEditButtonClickable: Boolean,
    val isCancelEditButtonClickable: Boolean,
    val isEditCommentEnable: Boolean,
    val characterCountTextColor: Int?
) {
    companion object {
        /**
         * Starting state: empty text, add button not clickable, not in edit mode, cancel
         * clickable, input enabled and no count colour, so the default count colour applies.
         */
        val EMPTY = AddCommentUiData(
            comment = "",
            isAddCommentButtonClickable = false,
            isEditCommentMode = false,
            isEditButtonClickable = false,
            isCancelEditButtonClickable = true,
            isEditCommentEnable = true,
            characterCountTextColor = null
        )
    }
}
