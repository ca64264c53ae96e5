package app.groups.details

/**
 * States of the add/edit comment sheet. Each carries the model the sheet renders; the one-shot
 * states go back to Editing once the sheet has handled them.
 */
sealed class CommentUiState {
    abstract val model: AddCommentUiData

    /** Waiting for input. */
    data class Editing(override val model: AddCommentUiData) : CommentUiState()

    /** The initial comment is ready to be put into the input field. */
    data class Initialized(override val model: AddCommentUiData) : CommentUiState()

    data class Submitting(override val model: AddCommentUiData) : CommentUiState()

    /** The new comment was saved. */
    data class Submitted(override val model: AddCommentUiData) : CommentUiState()

    data class SubmitFailed(override val model: AddCommentUiData) : CommentUiState()

    /** Closing was asked for with unsaved changes. */
    data class Changed(override val model: AddCommentUiData) : CommentUiState()

    /** Closing was asked for with nothing changed. */
    data class Unchanged(override val model: AddCommentUiData) : CommentUiState()

    /** An edit is being saved. */
    data class Verifying(override val model: AddCommentUiData) : CommentUiState()

    /** The edit was saved. */
    data class Verified(override val model: AddCommentUiData) : CommentUiState()

    /** The edit could not be saved. */
    data class Invalid(override val model: AddCommentUiData) : CommentUiState()
}
