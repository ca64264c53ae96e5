/*
 * Turns a reactions model into a count for each reaction type, plus the set of types the current
 * user has chosen.
 */
package mappers

import app.android.orZero
import no.ixbevan.renvoria.android.data.model.interactions.ReactionType
import no.ixbevan.renvoria.android.data.model.interactions.ReactionsInfoModel
import reactions3.ReactionsInfoData

fun ReactionsInfoModel.toReactionsInfo(): ReactionsInfoData {
    // All five types always get a map entry, so a null reactionCounts still yields five entries
    // passed through orZero rather than an empty map.
    val reactionCounts = mapOf(
        ReactionType.LIKE to this.reactionCounts?.like.orZero(),
        ReactionType.HEART to this.reactionCounts?.heart.orZero(),
        ReactionType.LAUGH to this.reactionCounts?.laugh.orZero(),
        ReactionType.WOW to this.reactionCounts?.wow.orZero(),
        ReactionType.THINKING to this.reactionCounts?.thinking.orZero()
    )

    // this@toReactionsInfo is needed because plain this inside buildSet is the set builder. Only
    // flags that are exactly true add a type. For example, like=true and heart=null give {LIKE},
    // and a null userReactions gives an empty set.
    val userReactions = buildSet<ReactionType> {
        this@toReactionsInfo.userReactions?.let { reactions ->
            if (reactions.like == true) add(ReactionType.LIKE)
            if (reactions.heart == true) add(ReactionType.HEART)
            if (reactions.laugh == true) add(ReactionType.LAUGH)
            if (reactions.wow == true) add(ReactionType.WOW)
            if (reactions.thinking == true) add(ReactionType.THINKING)
        }
    }

    return ReactionsInfoData(
        reactionsCounts = reactionCounts,
        userReactions = userReactions
    )
}
