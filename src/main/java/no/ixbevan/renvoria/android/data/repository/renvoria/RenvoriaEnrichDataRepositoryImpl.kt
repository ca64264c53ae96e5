/*
 * Looks up an enrichment summary for a renvoria id, preferring a locally saved JSON copy and
 * falling back to the remote text source. Gson converts the summary to and from the stored JSON.
 * Each non-null remote result is saved with the current time, and the seven-day freshness check is
 * measured against that time.
 */
package no.ixbevan.renvoria.android.data.repository.renvoria

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.crashreporting.CrashReporter.captureExceptionLowSample
import app.crashreporting.CrashReporter.captureMessageWithSampleRate
import app.device.NetworkMonitor
import app.device.WrapperException
import enrich.EnrichDataSource
import enrich.TextSource
import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.feed.SearchRenvoriaSummary
import javax.inject.Inject
import search.mapper.fromEnrichModel
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaEnrichEntity
import app.network.result.ApiResult
import app.network.result.errorOrNull
import app.network.result.valueOrNull
import timber.log.Timber

class RenvoriaEnrichDataRepositoryImpl @Inject constructor(
    private val localDataSource: EnrichDataSource,
    private val remoteDataSource: TextSource,
    private val gson: Gson,
    private val renvoriaCollection: RenvoriaCollection
) : RenvoriaRepository2 {

    override suspend fun fetchRenvoriaById(renvoriaId: String?): ApiResult<SearchRenvoriaSummary?> {
        // Null or blank ids fail before any cache or network access.
        if (renvoriaId == null || renvoriaId.isBlank()) return ApiResult.Error(ApiError.ValidationError.toRetrofitError())

        val localData = localDataSource.loadEnrichment(renvoriaId)

        // Locally saved enrichment data is reused for up to 7 days
        if (localData != null && System.currentTimeMillis() - localData.timeLastSaved < 7L * 24 * 60 * 60 * 1000) {
            // An entry saved eight days ago, or one whose JSON fails to parse, falls through to
            // the network fetch below.
            try {
                val enrichDataType = object : TypeToken<SearchRenvoriaSummary?>() {}.type
                val savedRenvoriaSummary: SearchRenvoriaSummary? = gson.fromJson(localData.data, enrichDataType)
                // This is also true when the parsed summary itself is null, and that null is still
                // returned as a success.
                if (savedRenvoriaSummary?.grades == null) {
                    captureMessageWithSampleRate("Saved local enrichment data is incomplete. Renvoria id: $renvoriaId")
                }
                return ApiResult.Success(savedRenvoriaSummary)
            } catch (e: Exception) {
                Timber.d(e)
                captureExceptionLowSample(WrapperException(e))
            }
        }

        // This is reached only without a usable cache entry, so offline calls fail even when a
        // stale entry exists.
        if (!NetworkMonitor.isOnline) return ApiResult.Error(ApiError.NoInternetError.toRetrofitError())

        val remoteRenvoriaResult = remoteDataSource.fetch(renvoriaId)
        val remoteRenvoria: SearchRenvoriaSummary? = remoteRenvoriaResult.valueOrNull()?.fromEnrichModel()
        if (remoteRenvoria != null) {
            val data = gson.toJson(remoteRenvoria)
            val enrichData = RenvoriaEnrichEntity(renvoriaId, data, System.currentTimeMillis())

            localDataSource.saveEnrichment(enrichData)
        }

        return if (remoteRenvoria != null) {
            ApiResult.Success(remoteRenvoria)
        } else {
            // A null mapped result reports the error carried by the original fetch result.
            ApiResult.Error(remoteRenvoriaResult.errorOrNull())
        }
    }

    override suspend fun saveRenvoria(renvoria: Renvoria): ApiResult<SearchRenvoriaSummary?> {
        // A renvoria that is not deletable gets NotAuthenticatedError with no lookup; otherwise
        // this is the same lookup by uuid4.
        if (!renvoriaCollection.isDeletable(renvoria)) return ApiResult.Error(ApiError.NotAuthenticatedError.toRetrofitError())
        return fetchRenvoriaById(renvoria.uuid4)
    }

    companion object
}
