package no.ixbevan.renvoria.android.account.events

import auth.AuthMethod
import auth.LoginBrowserMode
import no.ixbevan.renvoria.android.restapi.models.UserDataModel

data class DidLoginEvent(
    val userData: UserDataModel?,
    val position: String?,
    val accessToken: String?,
    val refreshToken: String?,
    val expiryDate: Long,
    val oauthClientContext: LoginBrowserMode,
    val idToken: String? = null,
    val deviceSecret: String? = null,
    val hasGeneratedUsername: Boolean = false,
    val authenticationMethod: AuthMethod? = null,
) {
    /**
     * Null means not computed yet; after the first call it holds the cached answer.
     */
    private var signUp: Boolean? = null

    // An account created less than a minute ago counts as a sign-up; the result is cached.
    fun isSignUp() =
        signUp ?: ((System.currentTimeMillis() - (userData?.user?.created ?: 0L)) < 60000L).apply {
            signUp = this
        }
}
