/*
 * Wraps an optional RetrofitError in an unchecked exception; GenericError can carry it.
 */
package app.network.result

import app.api.error.RetrofitError

data class ResponseException(val error: RetrofitError?) : RuntimeException()
