/*
 * Gives repository subclasses shared helpers that wrap suspend API calls and build ApiResult
 * values. The two callApi overloads hand the call to NetworkCaller; one returns the block's value
 * as is, and the other passes it through a transform first. The remaining helpers build Loading,
 * validation error, null response error and success results without making any call.
 */
package no.ixbevan.renvoria.android.data.repository.core

import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.network.result.ApiResult
import app.network.result.NetworkCaller

abstract class ApiRepository {

    protected suspend fun <M : Any?> callApi(block: suspend () -> M): ApiResult<M> {
        return NetworkCaller.safeCall(block)
    }
    protected suspend fun <T : Any, D : Any> callApi(block: suspend () -> T, transform: suspend (T) -> D): ApiResult<D> {
        return NetworkCaller.safeCallWith(block, transform)
    }

    protected fun getLoading(): ApiResult.Loading {
        return ApiResult.Loading()
    }

    protected fun getRequestValidationError(description: String = ""): ApiResult<Nothing> {
        return ApiResult.Error(ApiError.ValidationError.toRetrofitError(description = description))
    }

    protected fun getResponseNullError(): ApiResult<Nothing> {
        return ApiResult.Error(ApiError.NullResponseError.toRetrofitError())
    }

    protected fun getSuccessResult(response: Any?): ApiResult<*> {
        return ApiResult.Success(response)
    }
}
