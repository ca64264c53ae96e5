/*
 * Serves character collections and per-collection character configurations, with a per-collection
 * cache in secure preferences layered over the network API. After the first successful network
 * fetch, saveCharacters reads the cache before the network; until then it goes straight to the
 * network when online. A successful response is split by collection id into preference entries
 * stamped with the save time, and its resource URLs are handed to AssetUtils. When the call fails
 * or the device is offline, the cache is read as a fallback, and the error is returned only if
 * that read misses.
 */
package no.ixbevan.renvoria.android.data.repository.character

import android.content.Context
import androidx.annotation.Keep
import app.network.GameCharacterApi
import assets.AssetUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import app.device.NetworkMonitor
import app.api.error.ApiError
import app.api.error.RetrofitError
import javax.inject.Inject
import app.api.error.toRetrofitError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.character.mapping.toGameCharacterAndItemData
import app.character.mapping.toGameCharacterCollectionData
import app.network.result.ApiResult
import app.network.result.NetworkCaller
import app.network.result.errorOrNull
import app.network.result.isSuccess
import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterAndItemData
import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterCollectionData
import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterData
import app.storage3.SecurePrefs

class GameCharacterRepositoryImpl @Inject constructor(
    private val service: GameCharacterApi,
    private val securePreference: SecurePrefs,
    private val ioDispatcher: CoroutineDispatcher,
    private val gson: Gson,
    private val context: Context
) : GameCharacterRepository {
    // Stays true until the first successful network fetch; after that the local cache is consulted first.
    private var cacheEnabled = true

    /**
     * Fetches the collections, partner collections left out, and maps each one; errors are wrapped by
     * NetworkCaller rather than thrown.
     */
    override suspend fun loadCharacters(): ApiResult<List<GameCharacterCollectionData>> {
        return NetworkCaller.safeCallWith(
            caller = { service.getAllCharacterCollections(null, false) },
            block = { response ->
                val modelList = response
                    .map { modelCollection ->
                        modelCollection.toGameCharacterCollectionData()
                    }
                modelList
            },
        )
    }

    /**
     * The early return happens only if every requested id has a fresh cache entry; a partial hit
     * still goes to the network.
     */
    override suspend fun saveCharacters(ids: List<Int>): ApiResult<GameCharacterAndItemData> {
        if (!cacheEnabled) {
            // Runs on the IO dispatcher because it reads preferences and parses JSON for each id.
            withContext(ioDispatcher) {
                getCachedResponse(ids)
            }?.let {
                return ApiResult.Success(it)
            }
        }

        return if (NetworkMonitor.isOnline) {
            // The block runs only for a successful response, so the cache-first switch, the
            // preference writes and the asset caching all happen before the mapped data is
            // returned.
            val result = NetworkCaller.safeCallWith(
                caller = { service.getCharacterConfig(ids, null, true) },
                block = { response ->
                    cacheEnabled = false
                    val data = response.toGameCharacterAndItemData()
                    saveResponseToStorage(ids, data)
                    writeCharacterCache(data)
                    data
                },
            )

            if (result.isSuccess()) {
                result
            } else {
                // A failed fetch can still succeed from a fully fresh cache; a stale or partial
                // cache yields the network error.
                fetchCharacters(ids, result.errorOrNull())
            }
        } else {
            // Offline, the cache is the only source, and a miss reports NoInternetError as a
            // RetrofitError.
            fetchCharacters(ids, ApiError.NoInternetError.toRetrofitError())
        }
    }

    private suspend fun fetchCharacters(
        ids: List<Int>,
        error: RetrofitError?
    ): ApiResult<GameCharacterAndItemData> = withContext(ioDispatcher) {
        getCachedResponse(ids)
    }?.let {
        ApiResult.Success(it)
    } ?: ApiResult.Error(error)

    /**
     * Merges the entries for all ids, or returns null. For ids [3, 5], both saved 30 minutes ago,
     * the avatars and items of both are combined and duplicates (by equals) removed; if 5 is
     * absent or expired, the result is null. An empty id list leaves avatars empty and also yields
     * null. publishedAt is set to the current time, not the stored value.
     */
    private fun getCachedResponse(ids: List<Int>): GameCharacterAndItemData? {
        var allHit = true
        val avatars = arrayListOf<GameCharacterData>()
        val items = arrayListOf<GameCharacterData>()
        ids.forEach { collectionId ->
            val cacheDataString = securePreference.prefs.getString(collectionId.toString(), "")
            if (cacheDataString.isNullOrBlank()) {
                allHit = false
            } else {
                val cacheType = object : TypeToken<CharacterCacheData>() {}.type
                val cacheData = gson.fromJson<CharacterCacheData>(cacheDataString, cacheType)

                // The comparison is strict, so an entry exactly 7,200,000 ms old counts as
                // expired, while one 7,199,999 ms old is used.
                val cacheExpire = System.currentTimeMillis() - CACHE_VALIDITY_MS
                if (cacheData.savedAt > cacheExpire) {
                    avatars.addAll(cacheData.data.avatars)
                    items.addAll(cacheData.data.items)
                } else {
                    allHit = false
                }
            }
        }

        return if (!allHit || avatars.isEmpty()) {
            null
        } else {
            GameCharacterAndItemData(avatars.distinct(), items.distinct(), System.currentTimeMillis())
        }
    }

    /**
     * Each id gets only the avatars and items whose collections include it, so a character in two
     * collections is stored under both keys. Ids with no matching avatars are not written, so
     * later cache lookups for them miss and fall back to the network.
     */
    private suspend fun saveResponseToStorage(ids: List<Int>, data: GameCharacterAndItemData) {
        withContext(ioDispatcher) {
            val cacheType = object : TypeToken<CharacterCacheData>() {}.type
            ids.forEach { collectionId ->
                val avatars = data.avatars.filter { it.collections.any { collection -> collection.id == collectionId } }
                val items = data.items.filter { it.collections.any { collection -> collection.id == collectionId } }

                if (avatars.isNotEmpty()) {
                    val cachedData = CharacterCacheData(
                        GameCharacterAndItemData(
                            avatars = avatars,
                            items = items,
                            publishedAt = data.publishedAt
                        ),
                        savedAt = System.currentTimeMillis()
                    )

                    val cacheString = gson.toJson(cachedData, cacheType)

                    securePreference.edit {
                        putString(collectionId.toString(), cacheString)
                    }
                }
            }
        }
    }

    private suspend fun writeCharacterCache(data: GameCharacterAndItemData) {
        // Keys are modifiedAt values, so when two resources share one, the later URL overwrites
        // the earlier; insertion order puts avatars before items.
        val contentIdAndUrl = LinkedHashMap<Long, String>()
        (data.avatars + data.items).forEach { avatarData ->
            contentIdAndUrl[avatarData.modifiedAt] = avatarData.resource
        }

        AssetUtils(context).cacheResources(contentIdAndUrl)
    }

    companion object {
        // Cached collections are valid for two hours.
        private const val CACHE_VALIDITY_MS = 7_200_000L
    }

    @Keep
    private data class CharacterCacheData(
        @SerializedName("a") val data: GameCharacterAndItemData,
        @SerializedName("b") val savedAt: Long
    )
}
