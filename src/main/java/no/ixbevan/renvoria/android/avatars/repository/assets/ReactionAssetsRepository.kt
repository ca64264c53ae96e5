/*
 * Keeps reaction sets in memory, backed by a JSON copy in shared preferences and refreshed from
 * the backend emotes call. Two pieces of state are shared: reactionSets holds the parsed sets, and
 * reactionAssets is a flat list derived from them by updateReactionAssets whenever they change.
 * fetchReactionSets answers from memory once reactionAssets is filled, and falls back to the cache
 * when offline or when the request fails. A successful request replaces the sets, preloads emote
 * images and writes the cache. Most lookups read only the in-memory state, so they find nothing
 * until a load or fetch has run.
 */
package no.ixbevan.renvoria.android.avatars.repository.assets

import javax.inject.Singleton
import javax.inject.Inject
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.api.randomOrNull
import app.api.toReactionSet
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.avatars.model.Reaction
import no.ixbevan.renvoria.android.avatars.model.ReactionSet
import no.ixbevan.renvoria.android.avatars.model.ReactionType
import no.ixbevan.renvoria.android.avatars.repository.model.BackendReactionSet
import no.ixbevan.renvoria.android.common.GlideHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.network2.RenvoriaApi
import java.util.Locale

@Singleton
class ReactionAssetsRepository @Inject constructor(
    private val renvoriaService: RenvoriaApi,
    private val accountManager: AccountManager,
    private val gson: Gson,
) {

    /**
     * Null means the cache has not been read yet; an empty list means it was read or fetched and
     * held nothing.
     */
    private var reactionSets: List<ReactionSet>? = null

    private var reactionAssets: List<Reaction> = emptyList()

    init {
        // When online, getReactionSets finds no sets and starts a fetch. The second call also
        // enqueues a request, because reactionAssets stays empty until a response arrives.
        getReactionSets {
            // Ignore
        }
        fetchReactionSets {
            // Ignore
        }
    }

    private fun loadReactionSets() {
        val preferences = RenvoriaApplication.appContext.getSharedPreferences(RENVORIA_ASSETS_PREF, Context.MODE_PRIVATE)
        val listType = object : TypeToken<ArrayList<ReactionSet>>() {}.type
        reactionSets = try {
            // A missing key parses the "[]" default into an empty list. Sets without a setId are
            // dropped, matching the filter applied to fetched sets.
            gson.fromJson<List<ReactionSet>>(preferences.getString(PREF_CONTENT, "[]"), listType)?.filter {
                it.setId != null
            } ?: emptyList()
        } catch (e: Exception) {
            // Invalid cached content is treated as no cached sets
            emptyList()
        }
    }

    fun refreshFromCache() {
        // The cache is read only on first use, so sets fetched into memory are never replaced by
        // older stored ones.
        if (reactionSets == null) {
            loadReactionSets()
        }
        updateReactionAssets()
    }

    // Flattens all sets into their reactions plus each set's main reaction
    private fun updateReactionAssets() {
        reactionAssets = reactionSets?.flatMap {
            // A set with null reactions contributes nothing, not even its main reaction. A set
            // with reactions [a, b] and main reaction m yields a, b, m.
            it.reactions?.toMutableList()?.apply { add(it.mainReaction) } ?: mutableListOf()
        } ?: emptyList()
    }

    private fun saveReactionSets() {
        // While the sets are unset nothing is written, so the stored copy is kept.
        reactionSets?.let { sets ->
            val editor = RenvoriaApplication.appContext.getSharedPreferences(RENVORIA_ASSETS_PREF, Context.MODE_PRIVATE).edit()
            editor.putString(PREF_CONTENT, gson.toJson(sets))
            editor.apply()
        }
    }

    fun getUnlockedReactionSets(): List<ReactionSet> {
        // This list is built from the account's unlocked model rather than from reactionSets.
        // Entries the conversion maps to null are skipped.
        val unlockedSets = accountManager.unlockedModel?.emotes?.mapNotNull { user ->
            user.toReactionSet(this)
        } ?: emptyList()

        return unlockedSets
    }

    fun fetchReactionSets(callback: (List<Reaction>) -> Unit) {
        // Once the flat list is non-empty, this method never asks the backend again.
        if(reactionAssets.isNotEmpty()) {
            callback(reactionAssets)
            return
        }

        if (!RenvoriaApplication.isNetworkConnected()) {
            refreshFromCache()
            callback(reactionAssets)
            return
        }
        renvoriaService.getEmotes().enqueue(object : Callback<List<BackendReactionSet>?> {
            override fun onResponse(
                call: Call<List<BackendReactionSet>?>?,
                response: Response<List<BackendReactionSet>?>?
            ) {
                // A null or failed body falls back to the cached sets, as onFailure does.
                val sets = response?.body()?.let { sets ->
                    sets.mapNotNull { model ->
                        model.toReactionSet(this@ReactionAssetsRepository)
                    }.filter { it.setId != null }
                }
                // sets is null only for a null body or response. An empty body gives an empty
                // list, which replaces the sets in memory.
                if (sets == null) {
                    refreshFromCache()
                    callback(reactionAssets)
                    return
                }
                reactionSets = sets
                updateReactionAssets()
                callback(reactionAssets)
                // The caller gets the reactions before images are preloaded and the sets are
                // saved.
                trackEmoteAssets(reactionAssets)
            }

            override fun onFailure(call: Call<List<BackendReactionSet>?>?, throwable: Throwable?) {
                refreshFromCache()
                callback(reactionAssets)
            }
        })
    }

    fun getReactionSets(callback: (List<ReactionSet>) -> Unit) {
        // The local copy lets the mutable property be smart-cast after the null check.
        val reactionSets = reactionSets
        if (reactionSets.isNullOrEmpty()) {
            // The fetched reactions are ignored; the sets are read after the fetch, with an empty
            // list if they stayed null.
            fetchReactionSets { sets -> callback(this.reactionSets ?: ArrayList()) }
        } else {
            callback(reactionSets)
        }
    }

    fun findAssetsByType(reactionType: String, callback: (reactionSet: ReactionSet?) -> Unit) {
        getReactionSets { sets ->
            val setsContainingType = sets.filter { reactionSet ->
                reactionSet.reactions?.any { reaction ->
                    reaction.id.startsWith(reactionType)
                } == true
            }
            callback(setsContainingType.randomOrNull())
        }
    }

    /**
     * Main reactions are in the flat list, so they can match here, unlike in findSetWithReaction.
     */
    fun findAsset(assetId: String?, type: ReactionType?): Reaction? {
        return reactionAssets.firstOrNull { asset ->
            asset.id == assetId && asset.type == type
        }
    }

    fun findSetWithReaction(reactionId: String): ReactionSet? {
        return reactionSets?.firstOrNull { set ->
            set.reactions?.firstOrNull { asset ->
                reactionId == asset.id
            } != null
        }
    }

    fun findSetById(emoteId: String): ReactionSet? {
        reactionSets?.forEach { assetSet ->
            if (assetSet.setId == emoteId) {
                return assetSet
            }
        }
        return null
    }

    fun getLastUnlockedSet(callback: (reactionSet: ReactionSet?) -> Unit) {
        val unlockedSets = getUnlockedReactionSets()
        if (unlockedSets.isNotEmpty()) {
            // The order of the list comes from the account's unlocked model.
            callback(unlockedSets[unlockedSets.size - 1])
        } else {
            callback(null)
        }
    }

    fun findSetIgnoreCase(setId: String?): ReactionSet? {
        // Unlike the other lookups, this one loads the cache if it has never been read. A null
        // setId matches a null argument.
        if (reactionSets == null) {
            loadReactionSets()
        }
        return reactionSets?.firstOrNull { reactionSet ->
            reactionSet.setId?.lowercase(Locale.getDefault()) == setId?.lowercase(Locale.getDefault())
        }
    }

    private fun trackEmoteAssets(fetchedReactions: List<Reaction>) {
        // Only emote reactions with a non-null value are preloaded, one call per image.
        fetchedReactions.filter {
            it.type == ReactionType.EMOTE
        }.forEach {
            it.value?.let { value -> GlideHelper.preloadImages(setOf(value)) }
        }
        saveReactionSets()
    }

    companion object {
        private const val RENVORIA_ASSETS_PREF = "ReactionAssets"
        private const val PREF_CONTENT = "SetContent"

        fun clearSavedSets() {
            // This clears only the stored copy; sets already held in memory remain until replaced.
            val editor = RenvoriaApplication.appContext.getSharedPreferences(RENVORIA_ASSETS_PREF, Context.MODE_PRIVATE).edit()
            editor.putString(PREF_CONTENT, RenvoriaApplication.gson.toJson(emptyList<ReactionSet>()))
            editor.apply()
        }
    }
}
