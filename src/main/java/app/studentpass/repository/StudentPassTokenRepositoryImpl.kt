package app.studentpass.repository

import app.crashreporting.CrashReporter
import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.teltalin.mapCreateRedemption
import app.network.StudentPassApi
import app.network.result.ApiResult
import app.network.result.NetworkCaller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinCreateRedemptionData

class StudentPassTokenRepositoryImpl(
    private val studentPassService: StudentPassApi
) : SyncManager {
    /**
     * Rejects a blank user id or token before any network call. The API call runs on the IO
     * dispatcher, its response is mapped to redemption data, and any exception is turned into an
     * ApiResult by NetworkCaller.toResult.
     */
    override suspend fun registerWithToken(userId: String, token: String): ApiResult<TeltaLinCreateRedemptionData> = try {
        if (userId.isBlank() || token.isBlank()) {
            val message = "User id or token is blank"
            CrashReporter.captureMessageWithSampleRate(message)
            ApiResult.Error(ApiError.ValidationError.toRetrofitError(description = message))
        } else {
            val response = withContext(Dispatchers.IO) {
                studentPassService.redeemStudentPassToken(userId, token)
            }
            ApiResult.Success(response.mapCreateRedemption())
        }
    } catch (e: Exception) {
        NetworkCaller.toResult(e)
    }
}
