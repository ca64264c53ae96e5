package app.network.result

import app.api.error.RetrofitError

sealed class ApiResult {
    data class Success(val value: Any?): ApiResult()
    data class Error(val error: RetrofitError?): ApiResult()
    /**
     * Never produced by NetworkCaller; isError counts it, but errorOrNull returns null for it.
     */
    data class GenericError(val code: Int? = null, val error: ResponseException? = null): ApiResult()
    data class Loading(val text: String = ""): ApiResult()
}
