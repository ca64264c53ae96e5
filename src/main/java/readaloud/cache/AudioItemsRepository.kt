package readaloud.cache

import javax.inject.Singleton
import javax.inject.Inject
import app.api.error.RetrofitError
import app.crashreporting.CrashReporter
import app.network.result.ResponseException
import app.readaloud2.ApiResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import no.ixbevan.renvoria.android.common.restapi.error.RenvoriaErrorBody
import no.ixbevan.renvoria.android.readaloud.ReadAloudRequestData
import no.ixbevan.renvoria.android.readaloud.model.AudioItems
import no.ixbevan.renvoria.android.readaloud.model.AudioItemsModel
import no.ixbevan.renvoria.android.readaloud.model.LanguageInputBody
import retrofit2.Response
import timber.log.Timber

@Singleton
class AudioItemsRepository @Inject constructor(
    private val readAloudService: ReadAloudService,
    private val coroutineScope: CoroutineScope,
) {
    private val inFlightRequests = HashMap<ReadAloudRequestData, Deferred<AudioItemsModel?>>()
    private var cachedItems: CachedAudioItems? = CachedAudioItems()

    suspend fun loadLanguageAudio(languageInputBody: LanguageInputBody) =
        readAloudService.getLanguageAudio(languageInputBody)

    private fun clearCachedItems() {
        cachedItems?.renvoriaId = null
        cachedItems?.challengeId = null
        cachedItems?.timestamp = null
        cachedItems?.audioMap?.clear()
    }

    private suspend fun fetchFromService(data: ReadAloudRequestData): Response<AudioItemsModel> =
        data.challengeId?.let {
            // A non-null challengeId selects the challenge endpoint. lastModified is passed only
            // to the renvoria endpoint.
            readAloudService.getChallengeAudioItems(
                challengeId = it,
                renvoriaId = data.renvoriaId,
                questionIndex = data.questionIndex
            )
        } ?: run {
            readAloudService.getRenvoriaAudioItems(
                renvoriaId = data.renvoriaId,
                questionIndex = data.questionIndex,
                timestamp = data.lastModified
            )
        }

    private suspend fun getOrStartRequest(data: ReadAloudRequestData): AudioItemsModel? {
        // Reuse a pending request for the same data
        inFlightRequests[data]?.let { return it.await() }

        // Started lazily so the entry is stored in inFlightRequests before the body can run.
        // Otherwise the remove() on completion could run before the put, leaving a finished
        // Deferred in the map.
        val deferred = coroutineScope.async(start = CoroutineStart.LAZY) {
            requestAudioItems(data).also {
                inFlightRequests.remove(data)
            }
        }

        inFlightRequests[data] = deferred
        deferred.start()
        return deferred.await()
    }

    private suspend fun requestAudioItems(data: ReadAloudRequestData): AudioItemsModel? {
        try {
            val response = fetchFromService(data)

            if (response.isSuccessful) {
                return response.body()
            } else {
                throw ResponseException(
                    RetrofitError(
                        response.code(),
                        RenvoriaErrorBody.fromJson(response.errorBody()?.string(), response.code())
                    )
                )
            }
        } catch (e: ResponseException) {
            inFlightRequests.remove(data)
            throw e
        } catch (e: CancellationException) {
            inFlightRequests.remove(data)
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Adapter: Audio items request failed")
            // Other failures are reported as a generic error below
        }
        // Any failure that is not a ResponseException or a cancellation ends here as status code 0, so callers can't
        // tell it apart from a response without a status.
        inFlightRequests.remove(data)
        throw ResponseException(RetrofitError(0))
    }

    /**
     * This overwrites the cache keys with this request's values. The cache holds only one renvoria
     * or challenge at a time, keyed by question index.
     */
    private fun storeAudioItems(data: ReadAloudRequestData, audioItems: List<AudioItems>) {
        cachedItems?.apply {
            renvoriaId = data.renvoriaId
            challengeId = data.challengeId
            timestamp = data.lastModified
            audioMap[data.questionIndex] = audioItems
        }
    }

    suspend fun loadAudioItems(data: ReadAloudRequestData): ApiResult {
        return try {
            val audioItems = getOrStartRequest(data)?.audioItems?.map { audioItems ->
                AudioItems(
                    index = audioItems.index,
                    text = audioItems.text,
                    audio = audioItems.audio.takeIf { !it.isNullOrEmpty() },
                    url = audioItems.url,
                    type = audioItems.type
                )
            }

            if (audioItems != null) {
                with(data) {
                    // && binds tighter than ||. The cache is cleared when a challengeId is given
                    // and differs, or when renvoriaId differs, or when lastModified differs. Entries
                    // for other question indexes survive only within the same renvoria and version.
                    if (challengeId != null && cachedItems?.challengeId != challengeId ||
                        cachedItems?.renvoriaId != renvoriaId || cachedItems?.timestamp != lastModified
                    ) {
                        clearCachedItems()
                    }
                }

                storeAudioItems(data, audioItems)

                ApiResult.Data(audioItems)
            } else {
                // A successful response with no body, or with null audioItems, is reported as an
                // unknown error code 0.
                Timber.e("Adapter: Audio for Quizzo failed with a default error.")
                ApiResult.Error(0, "Unknown", true)
            }
        } catch (e: ResponseException) {
            Timber.e("Adapter : Audio for Quizzo failed with error: ${e.message}, stackTrace: ${e.stackTrace.toList()}")
            CrashReporter.captureMessageLowSample("Audio for Quizzo failed with error: ${e.message}")

            val statusCode = e.error?.statusCode
            val errorBody = e.error?.body

            when (statusCode) {
                400 -> {
                    // 400 is split by error code: 165 means the renvoria is outdated, and any other
                    // code is reported as language not detected.
                    if (errorBody?.errorCode == 165) {
                        ApiResult.RenvoriaIsOutdated(
                            errorBody.errorCode,
                            errorBody.error
                        )
                    } else {
                        ApiResult.LanguageNotDetected(
                            errorBody?.errorCode ?: 0,
                            errorBody?.error ?: "Unknown"
                        )
                    }
                }
                403 ->
                    ApiResult.Unauthorized(
                        errorBody?.errorCode ?: 0,
                        errorBody?.error ?: "Unknown"
                    )
                else -> {
                    ApiResult.Error(
                        errorBody?.errorCode ?: 0,
                        errorBody?.error ?: "Unknown",
                        retry = (statusCode ?: 0) !in 400..499
                    )
                }
            }
        }
    }

    fun getCachedAudioItems(data: ReadAloudRequestData): List<AudioItems>? {
        // A matching non-null challengeId is enough for a hit on its own. Otherwise renvoriaId and
        // lastModified must both match. Any miss also empties the cache.
        if (data.challengeId != null && cachedItems?.challengeId == data.challengeId ||
            cachedItems?.renvoriaId == data.renvoriaId && cachedItems?.timestamp == data.lastModified
        ) {
            with(cachedItems) {
                // An empty stored list counts as a miss and returns null, the same as an index
                // that was never stored.
                return this?.audioMap?.get(data.questionIndex)?.takeIf { it.isNotEmpty() }
            }
        }

        // If challengeId has changed, renvoriaId has changed or the timestamp has changed, clear cache
        clearCachedItems()

        return null
    }

    companion object
}
