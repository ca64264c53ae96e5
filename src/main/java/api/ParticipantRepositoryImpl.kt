/*
 * Looks up a participant through CourseService, keyed by course instance and participant user id,
 * and wraps the outcome in ApiResult. Connectivity is checked first, then blank ids, and either
 * failure returns an ApiResult.Error before any service call. Only when both checks pass does the
 * request go through the inherited callApi.
 */
package api

import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.device.NetworkMonitor
import app.network.result.ApiResult
import app.text.StringUtils
import javax.inject.Inject
import no.ixbevan.renvoria.android.data.repository.core.ApiRepository
import app.course.CourseService
import timber.log.Timber

class ParticipantRepositoryImpl @Inject constructor(private val service: CourseService) : ApiRepository(), RemoteLookup {
    override suspend fun lookup(instanceId: String, participantUserId: String): ApiResult<Any> {
        if (!NetworkMonitor.isOnline) {
            Timber.e("No internet connection.")
            return ApiResult.Error(ApiError.NoInternetError.toRetrofitError())
        }

        // This check runs after the connectivity check, so an offline call with blank ids reports
        // NoInternetError rather than ValidationError.
        if (StringUtils.isBlank(instanceId) || StringUtils.isBlank(participantUserId)) {
            Timber.d("InstanceId or participantUserId is blank - $instanceId, $participantUserId")
            return ApiResult.Error(
                ApiError.ValidationError.toRetrofitError(description = "InstanceId or participantUserId is blank")
            )
        }

        return callApi {
            service.lookup(
                instanceId,
                participantUserId
            )
        }
    }
}
