/*
 * Fetches a user's subscriber record and keeps only the subscriptions that have not yet expired.
 * Local checks run first, in the order connectivity, user id and then platform, so each of those
 * failures returns an ApiResult.Error without a network call. The request runs through
 * NetworkCaller.safeCall, and only a result that carries a subscriptions map is rebuilt.
 */
package app.purchase

import app.android.unboxOrZero
import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.device.NetworkMonitor
import app.network.result.ApiResult
import app.network.result.NetworkCaller
import app.network.result.valueOrNull
import app.network2.SubscriptionApi
import app.text.StringUtils
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.model.SubscriptionReceiptModel
import no.ixbevan.renvoria.android.account.model.SubscriptionStateModel

class SubscriptionReceiptRepository @Inject constructor(private val service: SubscriptionApi) :
    RemoteCallback {
    override suspend fun execute(
        userId: String,
        platform: String
    ): ApiResult<SubscriptionReceiptModel> {
        if (!NetworkMonitor.isOnline) {
            return ApiResult.Error(ApiError.NetworkError.toRetrofitError())
        }

        if (StringUtils.isBlank(userId)) {
            return ApiResult.Error(
                ApiError.ValidationError.toRetrofitError(description = "User is not logged in")
            )
        }

        if (StringUtils.isBlank(platform)) {
            return ApiResult.Error(
                ApiError.ValidationError
                    .toRetrofitError(description = "Store platform is not set")
            )
        }

        // The request timestamp is in whole seconds; for example, 5999 ms becomes 5.
        val response = NetworkCaller.safeCall {
            service.getSubscriber(
                userId, platform,
                System.currentTimeMillis() / 1000 // Convert to seconds
            )
        }
        val subscriptions = response.valueOrNull()?.subscriptions
        if (subscriptions != null) {
            val activeSubscriptions = hashMapOf<String, SubscriptionStateModel>()
            for (entry in subscriptions) {
                val expiresDate = entry.value.expiresDate.unboxOrZero()
                // An entry is kept when its expiry is at or after the current clock reading, so an
                // expiry equal to now still counts as active.
                if (expiresDate >= System.currentTimeMillis()) activeSubscriptions[entry.key] =
                    entry.value
            }
            return ApiResult.Success(SubscriptionReceiptModel(activeSubscriptions))
        }
        // Reached on an error or on a success whose subscriptions map is null, and both are
        // returned as received.
        return response
    }
}
