/*
 * Row model for one reaction option; the defaults describe a plain, unselected reaction row.
 */
package reactions2

import no.ixbevan.renvoria.android.avatars.model.Reaction

data class ReactionViewHolderData(
    val id: String,
    val setId: String,
    val reaction: Reaction?,
    val showCloseButton: Boolean = false,
    val isSelected: Boolean = false
)
