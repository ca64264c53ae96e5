/*
 * Sends a Retrofit call through an optional authentication gate and delivers the outcome to the
 * handlers held by an ErrorCallbackBuilder. RequestChain wraps a builder from
 * createRequestBuilder, and its setters fill that builder. execute() calls build(), which goes
 * through authenticateIfNeeded and then enqueueRequest. enqueueCall turns an unsuccessful HTTP
 * response into onError with a parsed error body, and turns a transport failure into a default
 * RetrofitError. The alternative names, create/from/of/start/wrap and execute/enqueue/start, all
 * lead to the same steps.
 */
package app.api

import app.api.error.RetrofitError
import auth.AccountAuthenticator
import no.ixbevan.renvoria.android.common.restapi.error.RenvoriaErrorBody
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import java.io.IOException

fun authenticateIfNeeded(
    isAuthenticationRequired: Boolean,
    authenticationManager: AccountAuthenticator?,
    callback: (Boolean) -> Unit,
) {
    runAuthentication(isAuthenticationRequired, authenticationManager, callback)
}

fun enqueueRequest(
    call: Call<*>,
    errorCallbackBuilder: ErrorCallbackBuilder,
) {
    enqueueCall(call, errorCallbackBuilder)
}

private fun runAuthentication(
    isAuthenticationRequired: Boolean,
    authenticationManager: AccountAuthenticator?,
    callback: (Boolean) -> Unit,
) {
    // With a manager, the callback waits until the consent listener fires and passes on only its
    // first flag. Without a manager, authentication is skipped even when required.
    if (isAuthenticationRequired && authenticationManager != null) {
        authenticationManager.setConsentListener(
            AccountAuthenticator.ConsentListener { success: Boolean, _: Boolean -> callback(success) },
        )
    } else {
        callback(true)
    }
}

// IO failures map to 1003, anything without a known code to 1004.
fun getErrorCode(
    t: Throwable,
    errorCode: Int?,
): Int =
    when (t) {
        is IOException -> 1003
        is HttpException ->
            try {
                // An HttpException gives its response status, so a 404 yields 404.
                t.code()
            } catch (e: IOException) {
                1004
            }
        else -> errorCode ?: 1004
    }

private fun <T> enqueueCall(
    call: Call<T>,
    errorCallbackBuilder: ErrorCallbackBuilder,
) {
    call.enqueue(
        object : Callback<T> {
            override fun onResponse(
                call: Call<T>,
                response: Response<T>?,
            ) {
                // A null response is treated as success with a null body.
                if (response == null || response.isSuccessful()) {
                    errorCallbackBuilder.onSuccess(response?.body())
                } else {
                    val errorCode = response.code()
                    // The error body can be read only once, so it is read here as a string and
                    // parsed together with the status code.
                    val errorBodyString = response.errorBody()?.string()
                    val errorBody =
                        RenvoriaErrorBody.fromJson(
                            errorBodyString,
                            errorCode,
                        )
                    errorCallbackBuilder.onError(RetrofitError(errorCode, errorBody))
                }
            }

            override fun onFailure(
                call: Call<T>,
                t: Throwable,
            ) {
                // The throwable is discarded, so transport failures reach the handler as a default
                // RetrofitError without a code.
                errorCallbackBuilder.onError(RetrofitError())
            }
        },
    )
}

/**
 * The call is set here, so build() always has a call to enqueue after authentication passes.
 */
fun createRequestBuilder(call: Call<*>): ErrorCallbackBuilder =
    ErrorCallbackBuilder().apply {
        setCall(call)
    }

/**
 * The call as a RequestChain, for chaining onSuccess/onError and execute().
 */
fun <T> Call<T>.toApiRequest(): RequestChain<T> = RequestChain.of(this)

/**
 * The chained form of createRequestBuilder that the callers use: each step sets the builder's
 * matching part, and execute() (or enqueue()) runs build().
 */
class RequestChain<T> private constructor(private val builder: ErrorCallbackBuilder) {

    fun authenticate(authenticationManager: AccountAuthenticator): RequestChain<T> = apply { builder.withAuthentication(authenticationManager) }

    fun withAuthenticator(authenticationManager: AccountAuthenticator): RequestChain<T> = authenticate(authenticationManager)

    fun withAuthentication(authenticationManager: AccountAuthenticator): RequestChain<T> = authenticate(authenticationManager)

    // The builder passes the body as Any?; the unchecked cast to T? holds because the body comes
    // from this chain's own Call<T>.
    @Suppress("UNCHECKED_CAST")
    fun onSuccess(handler: (T?) -> Unit): RequestChain<T> = apply { builder.withSuccessHandler { handler(it as T?) } }

    fun onError(handler: (RetrofitError) -> Unit): RequestChain<T> = apply { builder.withErrorHandler(handler) }

    // A Retrofit Call can be enqueued only once, so execute or its aliases must run once per
    // chain.
    fun execute() = builder.build()

    fun enqueue() = execute()

    fun start() = execute()

    companion object {
        // Every factory here goes through createRequestBuilder, so the call is always set.
        @JvmStatic
        fun <T> create(call: Call<T>): RequestChain<T> = RequestChain(createRequestBuilder(call))

        @JvmStatic
        fun <T> from(call: Call<T>): RequestChain<T> = create(call)

        @JvmStatic
        fun <T> of(call: Call<T>): RequestChain<T> = create(call)

        @JvmStatic
        fun <T> start(call: Call<T>): RequestChain<T> = create(call)

        @JvmStatic
        fun <T> wrap(call: Call<T>): RequestChain<T> = create(call)

        // Exposes getErrorCode to Java callers as a static method.
        @JvmStatic
        fun errorCodeOf(t: Throwable, errorCode: Int?): Int = getErrorCode(t, errorCode)
    }
}
