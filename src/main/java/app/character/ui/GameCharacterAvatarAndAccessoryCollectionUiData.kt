/*
 * Holds a reward section and a free section, each with avatars and items, and joins each kind into
 * one list with reward entries first. The emptiness checks look at one section at a time. Both
 * pick methods filter a joined list down to auto-assign characters in a matching collection and
 * return one of them at random, or null when none qualify.
 */
package app.character.ui

import kotlin.random.Random
import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterAndItemData
import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterCollectionData
import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterData

data class GameCharacterAvatarAndAccessoryCollectionUiData(
    val rewardSection: GameCharacterAndItemData,
    val freeSection: GameCharacterAndItemData,
) {
    /**
     * Both joined lists are built once, when the object is created, and both pick methods draw
     * only from them.
     */
    val combinedAvatars: List<GameCharacterData> = rewardSection.avatars + freeSection.avatars
    val combinedItems: List<GameCharacterData> = rewardSection.items + freeSection.items

    fun hasRewardItems(): Boolean = rewardSection.items.isNotEmpty()

    fun hasRewardAvatars(): Boolean = rewardSection.avatars.isNotEmpty()

    fun hasFreeItems(): Boolean = freeSection.items.isNotEmpty()

    fun hasFreeAvatars(): Boolean = freeSection.avatars.isNotEmpty()

    // A null id matches the default collection.
    private fun List<GameCharacterCollectionData>.hasMatchingCollection(collectionId: Int?): Boolean {
        // With collectionId 5, a character whose collections have ids 3 and 5 matches. With null,
        // only a collection flagged defaultCollection matches. An empty collections list never
        // matches.
        return if (collectionId == null) {
            any { collection -> collection.defaultCollection }
        } else {
            any { collection -> collection.id == collectionId }
        }
    }

    fun pickAutoAssignAvatar(collectionId: Int? = null): GameCharacterData? {
        return combinedAvatars
            .filter { character ->
                character.autoAssign && character.collections.hasMatchingCollection(collectionId)
            }
            .randomOrNull(Random)
    }

    fun pickAutoAssignItem(collectionId: Int? = null): GameCharacterData? {
        return combinedItems
            .filter { character ->
                character.autoAssign && character.collections.hasMatchingCollection(collectionId)
            }
            .randomOrNull(Random)
    }
}
