/*
 * Fetches and creates student passes through StudentPassApi and returns the outcome as an
 * ApiResult. Blank or invalid input is reported to CrashReporter and returned as a validation
 * error without any network call. Network calls run on the IO dispatcher, and an exception raised
 * inside either method is converted by NetworkCaller.toResult. Fetched passes are kept in an
 * in-memory map held by this instance and keyed by user id.
 */
package app.studentpass.repository

import app.crashreporting.CrashReporter
import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.teltalin.mapCreateRedemption
import app.teltalin.mapTeltaLin
import app.network.StudentPassApi
import app.network.result.ApiResult
import app.network.result.NetworkCaller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinCreateRedemptionData
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinData
import no.ixbevan.renvoria.android.data.model.studentpass.TeltaLinRequestModel

class StudentPassRepositoryImpl(
    private val studentPassService: StudentPassApi
) : ProgressTracker {
    /**
     * Only getStudentPass writes to this map, and nothing removes entries, so each one lasts as
     * long as this repository instance.
     */
    private var cache = mutableMapOf<String, TeltaLinData>() // userId -> TeltaLinData

    override suspend fun createRedemption(
        userId: String,
        model: TeltaLinRequestModel
    ): ApiResult<TeltaLinCreateRedemptionData> = try {
        // Validity of the model is decided by its own isValid property.
        if (userId.isBlank() || !model.isValid) {
            val message = "Student pass: Creation: user id or request model is invalid"
            CrashReporter.captureMessageWithSampleRate(message)
            ApiResult.Error(ApiError.ValidationError.toRetrofitError(description = message))
        } else {
            val response = withContext(Dispatchers.IO) {
                studentPassService.createStudentPassToken(userId, model)
            }
            ApiResult.Success(response.mapCreateRedemption())
        }
    } catch (e: Exception) {
        NetworkCaller.toResult(e)
    }

    override suspend fun getStudentPass(userId: String, useCache: Boolean): ApiResult<TeltaLinData> = try {
        if (userId.isBlank()) {
            val message = "User id passed to get student pass is blank"
            CrashReporter.captureMessageWithSampleRate(message)
            ApiResult.Error(ApiError.ValidationError.toRetrofitError(description = message))
        } else cache[userId]?.takeIf { useCache }?.let {
            ApiResult.Success(it)
        } ?: run {
            val response = withContext(Dispatchers.IO) {
                studentPassService.getStudentPass(userId)
            }
            val data = response.mapTeltaLin()
            // A fresh fetch always overwrites the cached entry, even when the caller skipped the
            // cache.
            cache[userId] = data
            ApiResult.Success(data)
        }
    } catch (e: Exception) {
        NetworkCaller.toResult(e)
    }
}
