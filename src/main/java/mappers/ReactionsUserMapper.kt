/*
 * Maps a reactions user model to ReactionsUserData, using empty strings for null text fields and
 * falling back to LIKE when the reaction is null.
 */
package mappers

import no.ixbevan.renvoria.android.data.model.interactions.ReactionType
import no.ixbevan.renvoria.android.data.model.interactions.ReactionsUserModel
import app.studygroups.mapper.toImageMetadata
import reactions3.ReactionsUserData

fun ReactionsUserModel.toReactionsUser(): ReactionsUserData {
    return ReactionsUserData(
        id = id ?: "",
        username = username ?: "",
        name = name ?: "",
        avatar = avatar.toImageMetadata(),
        reactionType = reaction ?: ReactionType.LIKE
    )
}
