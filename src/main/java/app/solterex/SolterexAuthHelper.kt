/*
 * Starts a browser-based authorization-code login that uses PKCE with the S256 method, and
 * separately fetches an avatar id for a given access token. startLogin creates a fresh random
 * state and code verifier and keeps both in instance fields. It sends only the SHA-256 challenge
 * of the verifier, so each later call replaces the pair tied to the pending request. The client id
 * and redirect URL are read from the application's manifest meta-data.
 */
package app.solterex

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Base64
import app.android.isPackageInstalled
import app.network.result.ResponseException
import app.network2.SolterexService
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.restapi.models.SolterexAvatarResponsePayload
import java.security.MessageDigest
import java.security.SecureRandom

class SolterexAuthHelper(private var solterexService: SolterexService) {
    private var state = ""
    private var codeVerifier = ""

    /**
     * The token is prefixed with "bearer ". A ResponseException, a null response body or a missing
     * id all give null.
     */
    suspend fun fetchAvatarId(token: String): String? = try {
        (solterexService.fetchAvatar("bearer $token")?.body() as SolterexAvatarResponsePayload?)?.id
    } catch (responseException: ResponseException) {
        null
    }

    fun startLogin(context: Context) {
        state = generateVerifier()
        codeVerifier = generateVerifier()
        val uri = Uri.parse("https://www.solterex.com/connect/").buildUpon().apply {
            appendQueryParameter("response_type", "code")
            appendQueryParameter("client_id", getSnapchatClientId(context))
            appendQueryParameter("redirect_uri", getSnapchatRedirectUrl(context))
            appendQueryParameter("package_name", context.packageName)
            appendQueryParameter("state", state)
            appendQueryParameter("code_challenge_method", "S256")
            appendQueryParameter("code_challenge", sha256Challenge(codeVerifier))
        }.build()
        // NEW_TASK lets the browser open even when the context is not an Activity.
        val intent = Intent(Intent.ACTION_VIEW, uri).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }

        context.startActivity(intent)
    }

    /**
     * Hashes the verifier's UTF-8 bytes and returns them as unpadded URL-safe Base64, the form
     * that S256 expects.
     */
    private fun sha256Challenge(codeVerifier: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(codeVerifier.toByteArray())
        val digestBytes = digest.digest()
        return encodeBase64(digestBytes)
    }

    private fun generateVerifier(): String {
        // 32 random bytes encode to 43 URL-safe characters with no padding.
        val buffer = ByteArray(32).apply { SecureRandom().nextBytes(this) }
        return encodeBase64(buffer)
    }

    private fun encodeBase64(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    /**
     * The meta-data is looked up under the application instance's package name, and a missing key
     * yields an empty string.
     */
    private fun getSnapchatClientId(context: Context): String =
        context.packageManager
            .getApplicationInfo(RenvoriaApplication.instance.packageName, PackageManager.GET_META_DATA)
            .metaData
            .getString("com.snapchat.kit.sdk.clientId") ?: ""

    fun getSnapchatRedirectUrl(context: Context): String =
        context.packageManager
            .getApplicationInfo(RenvoriaApplication.instance.packageName, PackageManager.GET_META_DATA)
            .metaData
            .getString("com.snapchat.kit.sdk.redirectUrl") ?: ""

    /**
     * Checks through the app's PackageManager whether that package is installed.
     */
    fun isImojiInstalled(): Boolean = isPackageInstalled("com.bitstrips.imoji", RenvoriaApplication.instance.packageManager)

    companion object
}
