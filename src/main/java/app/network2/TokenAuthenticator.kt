/*
 * Answers OkHttp's authentication challenge by re-authenticating and retrying once with a Bearer
 * header. Every other case returns null, so OkHttp hands back the response as is.
 */
package app.network2

import auth.AccountAuthenticator
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
    val authenticationManager: AccountAuthenticator
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // A prior response means this one already came from a retry or redirect, which limits
        // retries to one.
        if (response.priorResponse != null) {
            return null
        }
        if (response.code != 401) {
            return null
        }
        // A request tagged with Boolean true opts out.
        val doNotAuthenticate = response.request.tag()
        if (doNotAuthenticate is Boolean && doNotAuthenticate) {
            return null
        }
        if (authenticationManager.getUserId() == null) {
            return null
        }
        // runBlocking holds OkHttp's calling thread until re-authentication finishes.
        val authenticated =
            runBlocking { authenticationManager.reAuthenticateUser(true) }

        return if (authenticated) {
            response.request
                .newBuilder()
                .header("Authorization", "Bearer ${authenticationManager.getUserId()}")
                .build()
        } else null
    }

}
