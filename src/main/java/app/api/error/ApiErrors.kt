/*
 * Extension helpers that check a RetrofitError's code against ApiError codes, and build a
 * RetrofitError from an ApiError.
 */
package app.api.error

import no.ixbevan.renvoria.android.common.restapi.error.RenvoriaErrorBody

/**
 * The receiver is nullable: for a null RetrofitError, the comparison is against null and yields
 * false.
 */
fun RetrofitError?.isNoInternetConnection() =
    this?.errorCode == ApiError.NoInternetError.errorCode

fun RetrofitError.isNetworkError() =
    errorCode == ApiError.NetworkError.errorCode

fun RetrofitError.isValidationError() =
    errorCode == ApiError.ValidationError.errorCode

fun ApiError.toRetrofitError(
    body: RenvoriaErrorBody? = null,
    description: String? = null,
    exception: Exception? = null
) = RetrofitError(errorCode, body, exception, description)
