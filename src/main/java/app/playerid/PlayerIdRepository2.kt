/*
 * Reads and writes stored player IDs through DBFlow queries on the PlayerId table, with
 * callback-based async calls and one suspending read; results reach callers only through callbacks
 * or the return value.
 */
package app.playerid

import app.api.awaitResult
import app.api.saveAsync
import app.playerid.db.PlayerId_Table
import no.ixbevan.renvoria.android.playerid.PlayerId
import com.raizlabs.android.dbflow.sql.language.SQLite

class PlayerIdRepository2 {

    fun deleteByOrgId(
        orgId: kotlin.String,
        successCallback: () -> Unit
    ) {
        // Rows are kept: participantId is set to an empty string in every row with this orgId, and
        // then the callback fires.
        SQLite.update(PlayerId::class.java)
            .set(PlayerId_Table.participantId.eq(""))
            .where(PlayerId_Table.orgId.eq(orgId))
            .async()
            .queryResultCallback { _, _ ->
                successCallback.invoke()
            }.execute()
    }

    fun loadByOrgId(
        orgId: String?,
        callback: (List<PlayerId>) -> Unit
    ) {
        SQLite.select()
            .from(PlayerId::class.java)
            .where(PlayerId_Table.userId.eq(orgId))
            .async()
            .queryListResultCallback { _, playerIds ->
                callback.invoke(playerIds)
            }.execute()
    }

    /**
     * A null query result becomes an empty list, so callers never receive null.
     */
    suspend fun fetchPlayerIds(orgId: String?): List<PlayerId> = awaitResult {
        SQLite.select()
            .from(PlayerId::class.java)
            .where(PlayerId_Table.userId.eq(orgId))
            .queryList()
    }.orEmpty()

    fun saveAsync(playerId: PlayerId, callback: (PlayerId) -> Unit) {
        playerId.saveAsync() {
            callback.invoke(playerId)
        }
    }

}
