/*
 * Carries the text of a new comment together with the id and type of the object it belongs to.
 */
package no.ixbevan.renvoria.android.data.model.interactions

data class AddCommentModel(
    val objectId: String,
    val objectType: InteractionsObjectType,
    val content: String
)
