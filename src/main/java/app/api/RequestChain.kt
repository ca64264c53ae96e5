package app.api

import app.api.error.ApiError
import app.api.error.RetrofitError
import app.api.error.toRetrofitError
import auth.AccountAuthenticator
import java.io.IOException
import no.ixbevan.renvoria.android.common.restapi.error.RenvoriaErrorBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Sends one Retrofit call and hands its body to the success callback, or a RetrofitError to the
 * error callback. With an authenticator the call is sent only for a signed-in user; token
 * refresh on a 401 is done by the HTTP client's authenticator.
 */
class RequestChain<T> private constructor(private val call: Call<T>) {

    private var authenticator: AccountAuthenticator? = null
    private var successCallback: ((T?) -> Unit)? = null
    private var errorCallback: ((RetrofitError) -> Unit)? = null

    fun authenticate(authenticator: AccountAuthenticator): RequestChain<T> = apply { this.authenticator = authenticator }

    fun withAuthenticator(authenticator: AccountAuthenticator): RequestChain<T> = authenticate(authenticator)

    fun withAuthentication(authenticator: AccountAuthenticator): RequestChain<T> = authenticate(authenticator)

    fun onSuccess(callback: (T?) -> Unit): RequestChain<T> = apply { successCallback = callback }

    fun onError(callback: (RetrofitError) -> Unit): RequestChain<T> = apply { errorCallback = callback }

    fun enqueue() = execute()

    fun execute() {
        val authenticator = authenticator
        if (authenticator != null && authenticator.getUserId() == null) {
            errorCallback?.invoke(ApiError.NotAuthenticatedError.toRetrofitError())
            return
        }
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    successCallback?.invoke(response.body())
                } else {
                    val code = response.code()
                    errorCallback?.invoke(RetrofitError(code, RenvoriaErrorBody.fromJson(response.errorBody()?.string(), code)))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                errorCallback?.invoke(RetrofitError(errorCodeOf(t, ApiError.ApiExceptionError.errorCode), exception = t as? Exception, description = t.message))
            }
        })
    }

    companion object {
        @JvmStatic
        fun <T> create(call: Call<T>): RequestChain<T> = RequestChain(call)

        @JvmStatic
        fun <T> from(call: Call<T>): RequestChain<T> = create(call)

        @JvmStatic
        fun <T> of(call: Call<T>): RequestChain<T> = create(call)

        @JvmStatic
        fun <T> start(call: Call<T>): RequestChain<T> = create(call)

        @JvmStatic
        fun <T> wrap(call: Call<T>): RequestChain<T> = create(call)

        /** An HTTP failure gives its status, a lost connection the network error code, anything else the default. */
        @JvmStatic
        fun errorCodeOf(throwable: Throwable, defaultCode: Int): Int = when (throwable) {
            is HttpException -> throwable.code()
            is IOException -> ApiError.NetworkError.errorCode
            else -> defaultCode
        }
    }
}
