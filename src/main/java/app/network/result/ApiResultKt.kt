/*
 * Extensions read an ApiResult's state and pull out its value or RetrofitError.
 */
package app.network.result

import app.android.orFalse
import app.api.error.RetrofitError
import app.api.error.isNetworkError
import app.api.error.isNoInternetConnection
import app.device.HttpErrorPolicy

fun <T> ApiResult<T>.valueOrNull(): T? {
    return (this as? ApiResult.Success<T>)?.value
}

fun ApiResult<*>.isError(): Boolean {
    return this is ApiResult.GenericError || this is ApiResult.Error
}

fun ApiResult<*>.isLoading(): Boolean {
    return this is ApiResult.Loading
}

/**
 * Only an Error holding a RetrofitError is checked: network failures, no connection, or codes
 * below 1000 not marked permanent count.
 */
fun ApiResult<*>.isRetryable(): Boolean = errorOrNull()?.run {
    isNetworkError() || isNoInternetConnection() || (errorCode < 1000 && !HttpErrorPolicy.INSTANCE.isPermanentClientError(errorCode))
}.orFalse()

fun ApiResult<*>.isSuccess(): Boolean {
    return this is ApiResult.Success
}

/**
 * GenericError yields null here, so isRetryable does not inspect its code.
 */
fun ApiResult<*>.errorOrNull(): RetrofitError? {
    return (this as? ApiResult.Error)?.error
}
