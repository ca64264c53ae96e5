package app.playerid

import app.api.DatabaseTasks
import app.playerid.db.PlayerId_Table
import no.ixbevan.renvoria.android.playerid.PlayerId
import com.raizlabs.android.dbflow.sql.language.SQLite as p

class PlayerIdRepository2 {

    fun deleteByOrgId(
        orgId: kotlin.String,
        successCallback: () -> Unit
    ) {
        // Deletes this organisation's rows whose participant id is empty; the callback runs once
        // the async transaction completes.
        p.e(PlayerId::class.java)
            .a(PlayerId_Table.participantId.a(""))
            .z(PlayerId_Table.orgId.a(orgId))
            .q()
            .j { _, _ ->
                successCallback.invoke()
            }.h()
    }

    fun loadByOrgId(
        orgId: String?,
        callback: (List<PlayerId>) -> Unit
    ) {
        // Filters on the user id column using the organisation id passed in.
        p.c()
            .a(PlayerId::class.java)
            .z(PlayerId_Table.userId.a(orgId))
            .q()
            .i { _, playerIds ->
                callback.invoke(playerIds)
            }.h()
    }

    /**
     * Suspending form of the same query, returning the result synchronously inside the awaited
     * task.
     */
    suspend fun fetchPlayerIds(orgId: String?): List<PlayerId> = DatabaseTasks.awaitResult {
        p.c()
            .a(PlayerId::class.java)
            .z(PlayerId_Table.userId.a(orgId))
            .u()
    }

    /**
     * The callback receives the same instance that was passed in, not a reloaded copy.
     */
    fun saveAsync(playerId: PlayerId, callback: (PlayerId) -> Unit) {
        DatabaseTasks.saveAsync(playerId) {
            callback.invoke(playerId)
        }
    }

}
