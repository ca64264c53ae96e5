/*
 * Maps backend reaction data into ReactionSet and Reaction models and picks avatars and reactions
 * from a set. Repository lookups fill each reaction's setId and resolve a profile's reaction set.
 * The ReactionSet helpers accept a null receiver and return null when the set, its reactions or a
 * match are missing, choosing at random among matching reactions.
 */
package app.api

import no.ixbevan.renvoria.android.avatars.model.EmojiType
import no.ixbevan.renvoria.android.avatars.model.Reaction
import no.ixbevan.renvoria.android.avatars.model.ReactionSet
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import no.ixbevan.renvoria.android.avatars.repository.model.BackendReactionAsset
import no.ixbevan.renvoria.android.avatars.repository.model.BackendReactionSet
import no.ixbevan.renvoria.android.data.appmodel.userfamily.ProfileAvatarData
import java.util.NoSuchElementException

fun ProfileAvatarData?.resolveProfileAvatar(repository: ReactionAssetsRepository): ProfileAvatarData? {
    val staticAvatarUrl = this?.url
    val staticAvatarType = this?.type
    // A static avatar with a non-blank URL and a type wins, and the returned copy has emoteId
    // cleared.
    if (this != null && !staticAvatarUrl.isNullOrBlank() && staticAvatarType != null) {
        return ProfileAvatarData(url = staticAvatarUrl, type = staticAvatarType, emoteId = null)
    }
    val profileReactionSetId = this?.emoteId
    // Without a static avatar, a null or blank emoteId means no avatar. Otherwise the set's main
    // reaction becomes the avatar, and a null lookup result also yields null through the nullable
    // receiver.
    if (profileReactionSetId.isNullOrBlank()) {
        return null
    }
    val reactionSet = repository.findSetById(profileReactionSetId)
    return reactionSet.getMainReactionAvatar()
}

fun ReactionSet?.findHappyReaction(): Reaction? {
    return this?.reactions?.let {
        // Matching is a case-sensitive substring test on the subtype value, so a subtype such as
        // happy_big also counts. randomOrNull gives null when nothing matches.
        it.filter { it.subType?.value?.contains("happy") == true }.randomOrNull()
    }
}

fun ReactionSet?.getMainReactionAvatar(): ProfileAvatarData? {
    val value = this?.mainReaction?.value
    val valueType = this?.mainReaction?.valueType
    if (value.isNullOrBlank() || valueType == null) return null
    return ProfileAvatarData(url = value, type = valueType, emoteId = null)
}

fun ReactionSet?.getMainReactionImage(): String? {
    // The value is returned only when its type is IMAGE; a LOTTIE main reaction gives null here.
    return this?.mainReaction?.takeIf { it.valueType == EmojiType.IMAGE }?.value
}

fun ReactionSet?.getMainReactionLottie(): String? {
    return this?.mainReaction?.takeIf { it.valueType == EmojiType.LOTTIE }?.value
}

fun ReactionSet?.getFirstReaction(): Reaction? {
    // Picks a random reaction, not the first one. random throws NoSuchElementException on an empty
    // list, which is turned into null here.
    return try {
        this?.reactions?.random()
    } catch (e: NoSuchElementException) {
        null
    }
}

fun ReactionSet?.findSadOrAngryReaction(): Reaction? {
    return this?.reactions?.let {
        it.filter { it.subType?.value?.contains("sad") == true || it.subType?.value?.contains("angry") == true }.randomOrNull()
    }
}

fun ReactionSet?.findHappyOrWildcardReaction(): Reaction? {
    return this?.reactions?.let {
        it.filter { it.subType?.value?.contains("happy") == true || it.subType?.value?.contains("wildcard") == true }.randomOrNull()
    }
}

fun ReactionSet.containsSetId(reactionSets: List<ReactionSet>) = reactionSets.any {
    // Sets are compared only by setId.
    it.setId == setId
}

fun BackendReactionAsset.toReactionAsset(repository: ReactionAssetsRepository) = Reaction(
    id = id,
    type = type,
    subType = subType,
    value = value,
    valueType = valueType
).apply {
    // Each conversion asks the repository which set holds this reaction id, and setId stays null
    // when none does.
    setId = repository.findSetWithReaction(id)?.setId
}

fun BackendReactionSet?.toReactionSet(repository: ReactionAssetsRepository): ReactionSet? {
    return this?.let {
        ReactionSet(
            setId = id,
            name = name,
            names = names,
            mainReaction = mainEmote.toReactionAsset(repository),
            reactions = emotes.map {
                it.toReactionAsset(repository)
            },
            timeLimited = timeLimited ?: false,
            startTime = startTime,
            endTime = endTime
        )
    }
}
