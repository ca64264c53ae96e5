/*
 * Reads and writes enrichment records in the local database through DBFlow, exposing both
 * operations as suspend functions. Each call suspends the coroutine and hands executeTask a task
 * object that holds the continuation. The task runs the query or save, then resumes the coroutine
 * with the row, Unit or the thrown exception.
 */
package enrich

import javax.inject.Inject
import app.api.executeTask
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import no.ixbevan.renvoria.android.data.entities.RenvoriaEnrichEntity
import no.ixbevan.renvoria.android.data.entities.RenvoriaEnrichEntityAdapter
import com.raizlabs.android.dbflow.sql.language.SQLite

class EnrichLocalDataSourceImpl @Inject constructor() : EnrichDataSource {

    override suspend fun loadEnrichment(id: String): RenvoriaEnrichEntity? {
        // Suspends until FetchEnrichTask resumes the continuation; when no row matches the id,
        // querySingle yields null, so the caller gets null rather than an error.
        return suspendCancellableCoroutine { continuation ->
            executeTask(FetchEnrichTask(id, continuation))
        }
    }

    override suspend fun saveEnrichment(entity: RenvoriaEnrichEntity) {
        suspendCancellableCoroutine<Unit> { continuation ->
            executeTask(SaveEnrichTask(entity, continuation))
        }
    }

    private class FetchEnrichTask(
        private val id: String,
        private val continuation: CancellableContinuation<RenvoriaEnrichEntity?>
    ) : () -> Unit {
        override fun invoke() {
            // Only the query sits inside the try, so an exception thrown by resume itself is not
            // caught and used to resume the same continuation a second time.
            val entity = try {
                SQLite.select()
                    .from(RenvoriaEnrichEntity::class.java)
                    .where(RenvoriaEnrichEntityAdapter.idProperty.eq(id))
                    .querySingle()
            } catch (e: Exception) {
                // The return stops execution from falling through to the second resume below,
                // which a continuation that has already resumed would reject.
                continuation.resumeWithException(e)
                return
            }
            continuation.resume(entity)
        }
    }

    private class SaveEnrichTask(
        private val entity: RenvoriaEnrichEntity,
        private val continuation: CancellableContinuation<Unit>
    ) : () -> Unit {
        /**
         * Resumes after save returns; if save throws, resumes with that exception.
         */
        override fun invoke() {
            try {
                entity.save()
            } catch (e: Exception) {
                continuation.resumeWithException(e)
                return
            }
            continuation.resume(Unit)
        }
    }
}
