/*
 * Holds one request's optional success and error handlers, its authentication settings and its
 * Retrofit call. build() first passes the authentication gate, then enqueues the call with this
 * builder as the receiver of results. A failed gate reports a default RetrofitError instead.
 * createRequestBuilder sets the call before anything else.
 */
package app.api

import app.api.error.RetrofitError
import auth.AccountAuthenticator
import retrofit2.Call
class ErrorCallbackBuilder(
    private var successHandler: ((Any?) -> Unit)? = null,
    private var errorHandler: ((RetrofitError) -> Unit)? = null,
    private var authenticationRequired: Boolean = false,
    private var authenticationManager: AccountAuthenticator? = null,
    private var call: Call<*>? = null,
) {
    fun withSuccessHandler(handler: (Any?) -> Unit): ErrorCallbackBuilder {
        successHandler = handler
        return this
    }

    fun withErrorHandler(handler: (RetrofitError) -> Unit): ErrorCallbackBuilder {
        errorHandler = handler
        return this
    }

    fun withAuthentication(authenticationManager: AccountAuthenticator): ErrorCallbackBuilder {
        this.authenticationRequired = true
        this.authenticationManager = authenticationManager
        return this
    }

    /**
     * With no call set, a passed authentication enqueues nothing and no handler runs.
     */
    fun build() {
        authenticateIfNeeded(authenticationRequired, authenticationManager) { success ->
            if (success) {
                call?.let {
                    enqueueRequest(it, this)
                }
            } else {
                onError(RetrofitError())
            }
        }
    }

    /**
     * Returns null when no handler is set, so an unhandled result is dropped silently.
     */
    fun onSuccess(data: Any?): Unit? = successHandler?.invoke(data)

    fun onError(error: RetrofitError): Unit? = errorHandler?.invoke(error)

    fun setCall(call: Call<*>?) {
        this.call = call
    }
}
