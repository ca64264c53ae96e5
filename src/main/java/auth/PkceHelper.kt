/*
 * Holds one PKCE verifier and state per instance, created lazily on first use and then reused.
 * This way the challenge put in the authorization URL matches the verifier sent later.
 */
package auth

import android.net.Uri
import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import no.ixbevan.renvoria.android.account.EnterpriseSSOUtil

/**
 * The OAuth values of the app's logins: the client id, the redirect URI per login browser mode, and
 * PKCE's code verifier, its S256 challenge and the state, made once and kept until the code is exchanged.
 */
class PkceHelper {
    private var codeVerifier: String? = null

    var state: String? = null
        private set

    /**
     * Creates both values together only when none exist; later calls keep them.
     */
    fun ensureInitialized() {
        if (codeVerifier == null) {
            codeVerifier = randomString()
            state = randomString()
        }
    }

    fun isConfigured(): Boolean = getOAuthClientId(null).isNotEmpty()

    fun getOAuthClientId(mode: LoginBrowserMode?): String = EnterpriseSSOUtil.SSO_CLIENT_ID

    /**
     * EXTERNAL_BROWSER gets one redirect URI; every other mode, and null, gets the other.
     */
    fun getRedirectUrl(mode: LoginBrowserMode?): String =
        if (mode == LoginBrowserMode.EXTERNAL_BROWSER) "renvoria://oauth/callback" else "renvoria://authenticate/success"

    fun getEncodedRedirectUri(mode: LoginBrowserMode?): String = Uri.encode(getRedirectUrl(mode))

    fun getCodeVerifier(): String {
        ensureInitialized()
        return codeVerifier!!
    }

    /**
     * The challenge is the unpadded URL-safe Base64 of the verifier's SHA-256 digest, 43
     * characters for the 32-byte digest.
     */
    fun getCodeChallenge(): String = encode(MessageDigest.getInstance("SHA-256").digest(getCodeVerifier().toByteArray()))

    fun appendAuthorizationParams(mode: LoginBrowserMode?, builder: Uri.Builder?) {
        // A null builder returns before any values are created.
        builder ?: return
        ensureInitialized()
        builder.appendQueryParameter("client_id", getOAuthClientId(mode))
            .appendQueryParameter("redirect_uri", getRedirectUrl(mode))
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("scope", "openid device_sso")
            .appendQueryParameter("state", state)
            .appendQueryParameter("code_challenge", getCodeChallenge())
            .appendQueryParameter("code_challenge_method", "S256")
    }

    /**
     * 32 random bytes encode to 43 characters without padding.
     */
    private fun randomString(): String = encode(ByteArray(32).also { SecureRandom().nextBytes(it) })

    private fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
