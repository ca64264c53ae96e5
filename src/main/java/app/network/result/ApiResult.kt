/*
 * Models a call's outcome: a success value, a Retrofit error, a generic error with optional code,
 * or loading.
 */
package app.network.result

import app.api.error.RetrofitError

sealed class ApiResult<out T> {
    data class Success<out T>(val value: T): ApiResult<T>()
    data class Error(val error: RetrofitError?): ApiResult<Nothing>()
    data class GenericError(val code: Int? = null, val error: ResponseException? = null): ApiResult<Nothing>()
    data class Loading(val text: String = ""): ApiResult<Nothing>()
}
