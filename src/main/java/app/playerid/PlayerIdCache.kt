/*
 * Keeps player IDs in memory, one per organisation ID, so a later put for the same orgId replaces
 * the earlier entry.
 */
package app.playerid

import no.ixbevan.renvoria.android.playerid.PlayerId

class PlayerIdCache {

    private val cache = mutableMapOf<String, PlayerId>()

    fun put(playerId: PlayerId) {
        cache[playerId.orgId] = playerId
    }

    fun get(
        orgId: String
    ): PlayerId? {
        return cache[orgId]
    }

    fun remove(orgId: String) {
        cache.remove(orgId)
    }

    fun getAll(): List<PlayerId> = cache.toList().map { it.second }
}
