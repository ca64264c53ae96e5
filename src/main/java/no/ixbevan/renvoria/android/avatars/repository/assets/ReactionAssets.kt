/*
 * Stores and restores the reaction set a player picked for each game in two SharedPreferences
 * files. One file maps a game id to a set id, and "<gameId>_reactions" to that set's reaction ids.
 * The other holds the last saved set id. Both load methods wait for repository.fetchReactionSets
 * before resolving stored ids through the repository. Until saveSelectedSet has run for a game,
 * lookups fall back to an empty-string set key and an empty reaction list.
 */
package no.ixbevan.renvoria.android.avatars.repository.assets

import android.content.Context
import javax.inject.Inject
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.avatars.model.Reaction
import no.ixbevan.renvoria.android.avatars.model.ReactionSet
import no.ixbevan.renvoria.android.avatars.model.ReactionType

class ReactionAssets @Inject constructor(private val repository: ReactionAssetsRepository) {

    /**
     * Reads the stored id before fetching, then resolves it case-insensitively inside the fetch
     * callback, so the callback may receive null.
     */
    fun loadLatestSavedSet(callback: (ReactionSet?) -> Unit) {
        val latestKey = RenvoriaApplication.getInstance()
            .getSharedPreferences("LatestSavedReactionSetPrefs", Context.MODE_PRIVATE)
            .getString("LatestSavedReactionSetKey", "") as String
        repository.fetchReactionSets{callback(repository.findSetIgnoreCase(latestKey))}
    }

    /**
     * A null gameId calls back at once with (null, empty list) and skips the fetch entirely.
     */
    fun loadReactionsForGame(gameId: String?, callback: (ReactionSet?, List<Reaction>) -> Unit) {
        if (gameId != null) {
            val prefs = RenvoriaApplication.getInstance().getSharedPreferences("ReactionAssetsRepository_SelectedSetPrefs", Context.MODE_PRIVATE)
            val setKey = prefs.getString(gameId, "") as String
            repository.fetchReactionSets {
                //We need to load the selected reactions for the current game id.
                invokeWithReactions(callback, setKey, gameId)
            }
        } else {
            callback(null, emptyList())
        }
    }

    /**
     * Save the given setId and the given reactions for the current game. Used at a later time to load the same reactions for reuse.
     */
    fun saveSelectedSet(gameId: String, reactionSet: ReactionSet) {
        val setKey = reactionSet.setId
        RenvoriaApplication.getInstance().getSharedPreferences("ReactionAssetsRepository_SelectedSetPrefs", Context.MODE_PRIVATE)
            .edit()
            .putString(gameId, setKey)
            .apply()
        // Reaction ids are written only when an unlocked set has the same id. Saving a set that is
        // not unlocked updates the game's set id but leaves its earlier "_reactions" entry as it
        // was.
        repository.getUnlockedReactionSets().forEach { set ->
            if (set.setId == reactionSet.setId) {
                //Save all reactions for this set as the default for use at a later time
                val reactionsKey = gameId + "_reactions"
                // The ids come from the matching unlocked set, not from the reactionSet argument.
                val reactions = toReactionIdSet(set)
                RenvoriaApplication.getInstance().getSharedPreferences("ReactionAssetsRepository_SelectedSetPrefs", Context.MODE_PRIVATE).edit()
                    .putStringSet(reactionsKey, reactions)
                    .apply()
            }
        }


        //Save the latest saved reaction set.
        RenvoriaApplication.getInstance()
            .getSharedPreferences("LatestSavedReactionSetPrefs", Context.MODE_PRIVATE)
            .edit()
            .putString("LatestSavedReactionSetKey", reactionSet.setId)
            .apply()
    }

    /**
     * The set and the reactions are looked up separately, so they can disagree if the reactions
     * came from an earlier save.
     */
    private fun invokeWithReactions(callback: (ReactionSet?, List<Reaction>) -> Unit, setKey: String, gameId: String) {
        val set = repository.findSetIgnoreCase(setKey)
        val reactions = loadReactions(gameId)
        callback(set, reactions)
    }

    /**
     * Duplicate reaction ids collapse into one entry.
     */
    private fun toReactionIdSet(set: ReactionSet?): Set<String> =
            set?.reactions?.map { it.id }?.toSet() ?: emptySet()

    private fun loadReactions(gameId: String): List<Reaction> {
        val key = gameId + "_reactions"
        val enabledReactionIds = RenvoriaApplication.getInstance().getSharedPreferences("ReactionAssetsRepository_SelectedSetPrefs", Context.MODE_PRIVATE)
            .getStringSet(key, emptySet()) as Set<String>

        // Each stored id is resolved as an EMOTE, and ids the repository cannot find are dropped.
        // The list follows the stored set's iteration order.
        return enabledReactionIds.mapNotNull { repository.findAsset(it, ReactionType.EMOTE) }
    }

    companion object
}
