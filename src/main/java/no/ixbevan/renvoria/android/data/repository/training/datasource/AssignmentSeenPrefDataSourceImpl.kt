/*
 * Keeps an in-memory map of seen entries backed by the "seen_status" preference, stored as Gson
 * JSON. Each public method first loads the map from storage if it is empty, then reads it, or on
 * removal writes the whole map back under the same key.
 */
package no.ixbevan.renvoria.android.data.repository.training.datasource

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import app.storage3.SecurePrefs
import app.training.UserTrainingResultPut

class AssignmentSeenPrefDataSourceImpl @Inject constructor(
    private val pref: SecurePrefs,
    private val gson: Gson,
    private val ioDispatcher: CoroutineDispatcher,
) : TrainingDataSource {
    /**
     * Emptiness doubles as the not-loaded flag, so while the map stays empty every call reads the
     * preference again.
     */
    private val seenStatus = mutableMapOf<String, Any>()

    companion object

    private fun getFromPref() {
        val json = pref.prefs.getString("seen_status", "").orEmpty()
        if (json.isNotBlank()) {
            val type = object : TypeToken<Map<String, Any>>() {}.type
            val map: Map<String, Any> = gson.fromJson(json, type)
            seenStatus.clear()
            seenStatus.putAll(map)
        }
    }

    private fun ensureLoaded() {
        if (seenStatus.isEmpty()) {
            getFromPref()
        }
    }

    override suspend fun loadAssignments(): Map<String, Any> {
        ensureLoaded()
        // Hands out the backing map itself, so callers see later removals.
        return seenStatus
    }

    override suspend fun fetchSeenAssignments(id: String): Boolean {
        ensureLoaded()
        return if (id.isNotBlank()) {
            seenStatus[id] != null
        } else false

    }

    override suspend fun clearLocalAssignments(result: UserTrainingResultPut, userId: String) {
        ensureLoaded()
        seenStatus.remove(userId)
        pref.edit { putString("seen_status", gson.toJson(seenStatus)) }
    }
}
