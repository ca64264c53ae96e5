/*
 * Keeps per-type reaction counts alongside the types the current user has chosen, and rebuilds
 * both as new copies when a reaction is toggled.
 */
package reactions3

import no.ixbevan.renvoria.android.data.model.interactions.ReactionType

data class ReactionsInfoData(
    val reactionsCounts: Map<ReactionType, Int>,
    val userReactions: Set<ReactionType>
) {
    /**
     * This is computed at construction, so each copy made by withReactionToggled gets a fresh
     * total.
     */
    val totalCount = reactionsCounts.values.sum()

    companion object {
        // Highest count first, ties ordered by reaction type
        private val COMPARATOR: Comparator<Pair<ReactionType, Number>> =
            compareByDescending<Pair<ReactionType, Number>> { it.second.toInt() }.thenBy { it.first.ordinal }

        val comparator: Comparator<Pair<ReactionType, Number>> get() = COMPARATOR

        fun withReactionToggled(
            reactionsInfo: ReactionsInfoData,
            reactionType: ReactionType,
            isAdded: Boolean
        ): ReactionsInfoData {
            val reactionsCounts = reactionsInfo.reactionsCounts.toMutableMap()
            // The count is floored at zero, so removing a type whose count is 0 or absent stores 0
            // rather than -1.
            reactionsCounts[reactionType] = (reactionsCounts.getOrDefault(reactionType, 0) + if (isAdded) 1 else -1)
                .coerceAtLeast(0)
            val userReactions = reactionsInfo.userReactions.toMutableSet()
            if (isAdded) userReactions += reactionType else userReactions -= reactionType
            return reactionsInfo.copy(
                reactionsCounts = reactionsCounts,
                userReactions = userReactions
            )
        }
    }
}
