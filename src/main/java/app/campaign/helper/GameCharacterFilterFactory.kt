/*
 * Builds ApiResult.Error values that wrap ApiError kinds converted by toRetrofitError: a
 * no-internet error by default, or a validation error carrying the given description.
 */
package app.campaign.helper

import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.network.result.ApiResult

object GameCharacterFilterFactory {

    fun createDefaultFilter(): ApiResult.Error {
        return ApiResult.Error(ApiError.NoInternetError.toRetrofitError())
    }

    fun createDescriptionFilter(description: String): ApiResult.Error {
        return ApiResult.Error(ApiError.ValidationError.toRetrofitError(description = description))
    }
}
