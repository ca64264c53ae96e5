/*
 * All covers every reaction type, while Specific carries one; value equality lets setTabs detect
 * unchanged lists.
 */
package app.reactions

import no.ixbevan.renvoria.android.data.model.interactions.ReactionType

sealed class ReactionTab {
    abstract val label: String

    data class All(override val label: String) : ReactionTab()

    data class Specific(
        override val label: String,
        val reactionType: ReactionType,
    ) : ReactionTab()
}
