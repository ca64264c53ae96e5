/*
 * Holds only the new content for editing a comment, so the comment to change is identified
 * elsewhere.
 */
package no.ixbevan.renvoria.android.data.model.interactions

data class EditCommentModel(
    val content: String
)
