/*
 * Runs suspending calls and converts their outcome into ApiResult. safeCall and safeCallWith
 * invoke the caller, turn an unsuccessful Retrofit Response into an HttpException, and wrap the
 * value in Success. They rethrow cancellation and pass any other Exception to toResult, which maps
 * it to an ApiResult.Error.
 */
package app.network.result

import app.api.error.ApiError
import app.api.error.RetrofitError
import app.api.error.toRetrofitError
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber
import no.ixbevan.renvoria.android.common.restapi.error.RenvoriaErrorBody
import java.io.IOException
import java.util.concurrent.CancellationException

object NetworkCaller {
    /**
     * IOException becomes a network error, HttpException a RetrofitError built from its code and
     * parsed error body, and anything else an exception error.
     */
    fun toResult(e: Exception): ApiResult<Nothing> {
        return when (e) {
            is IOException -> {
                Timber.e("Network call has failed with an IOException error.")
                ApiResult.Error(ApiError.NetworkError.toRetrofitError(exception = e))
            }
            is HttpException -> {
                try {
                    val code = e.code()
                    val errorBody = e.response()
                    val errorString = errorBody?.errorBody()?.string()
                    val errorResponse = RenvoriaErrorBody.fromJson(errorString, code)
                    Timber.e("Network call has failed with response code: $code, errorBody: $errorResponse")
                    ApiResult.Error(RetrofitError(code, errorResponse))
                } catch (e: IOException) {
                    return ApiResult.Error(ApiError.ApiFailedError.toRetrofitError(exception = e))
                }
            }
            else -> {
                Timber.e("Network call has failed with a generic error.")
                ApiResult.Error(ApiError.ApiExceptionError.toRetrofitError(exception = e))
            }
        }
    }

    /**
     * Like safeCall but transforms the value with block; exceptions thrown by block are also
     * turned into errors.
     */
    suspend fun <T, R> safeCallWith(
        caller: suspend () -> T,
        block: suspend (T) -> R,
    ): ApiResult<R> {
        return try {
            caller.invoke().apply {
                // Unsuccessful Retrofit responses are reported as HTTP errors.
                if (this is Response<*> && !isSuccessful) {
                    throw HttpException(this)
                }
            }.let {
                ApiResult.Success(block(it))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Exception) {
            toResult(t)
        }
    }

    suspend fun <T> safeCall(
        caller: suspend () -> T,
    ): ApiResult<T> {
        return try {
            caller.invoke().apply {
                // Unsuccessful Retrofit responses are reported as HTTP errors.
                if (this is Response<*> && !isSuccessful) {
                    throw HttpException(this)
                }
            }.let {
                ApiResult.Success(it)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Exception) {
            toResult(t)
        }
    }
}
