/*
 * Builds enterprise single sign-on login URLs and recognizes or rewrites the URIs that the sign-on
 * flow passes through. Both URL builders read the environment from UserPreferences on every call,
 * so the host follows the current environment rather than a cached one.
 * getLogInWithEnterpriseSSOUrl requests an authorization code for this app's client id.
 * isEnterpriseSSOClientIDUri spots an authorization URI that carries a different client id, and
 * getModifiedEnterpriseSSOClientIDUri rewrites its client id to this app's.
 * isEnterpriseSSOAuthenticateCallbackUri recognizes the "renvoria" scheme redirect that carries
 * the code.
 */
package no.ixbevan.renvoria.android.account

import android.net.Uri
import no.ixbevan.renvoria.android.common.RenvoriaEnvironment
import no.ixbevan.renvoria.android.common.UserPreferences

object EnterpriseSSOUtil {

    private const val SSO_CALLBACK_PATH = "authenticate/sso/success"
    private const val SSO_CLIENT_ID_PATH = "auth/realms/renvoria-enterprise/protocol/openid-connect/auth"

    private const val RENVORIA_SCHEME = "renvoria"
    private const val CLIENT_ID_KEY = "client_id"
    const val SSO_CLIENT_ID = "renvoria-app"
    const val SSO_CODE_KEY = "code"

    private const val ENTERPRISE_SSO_TOPDOMAIN_STAGE = "renvoria-stage.com"

    private const val ENTERPRISE_SSO_TOPDOMAIN_EXPERIMENTAL = "renvoria-experimental.com"

    private const val ENTERPRISE_SSO_TOPDOMAIN_QA = "renvoria-qa.com"

    private const val ENTERPRISE_SSO_TOPDOMAIN = "renvoria.com"

    private const val ENTERPRISE_SSO_SUBDOMAIN = "access-2"

    /**
     * Any environment other than QA, STAGE or EXPERIMENTAL, production included, resolves to
     * renvoria.com, giving e.g. "access-2.renvoria.com".
     */
    private val sSOTopDomain: String
        get() = when (UserPreferences.getEnvironment()) {
            RenvoriaEnvironment.QA -> ENTERPRISE_SSO_TOPDOMAIN_QA
            RenvoriaEnvironment.STAGE -> ENTERPRISE_SSO_TOPDOMAIN_STAGE
            RenvoriaEnvironment.EXPERIMENTAL -> ENTERPRISE_SSO_TOPDOMAIN_EXPERIMENTAL
            else -> ENTERPRISE_SSO_TOPDOMAIN
        }

    /**
     * Mutates the given builder and returns that same builder, adding parameters in the map's
     * iteration order.
     */
    private fun appendQueryParams(builder: Uri.Builder, queryParameters: Map<String, String>): Uri.Builder {
        for ((key, value) in queryParameters) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }

    @JvmStatic
    fun getLogInWithEnterpriseSSOUrl(orgId: String): String = Uri.Builder()
        .scheme("https")
        .authority("$ENTERPRISE_SSO_SUBDOMAIN.${sSOTopDomain}")
        .path(SSO_CLIENT_ID_PATH)
        .appendQueryParameter(CLIENT_ID_KEY, SSO_CLIENT_ID)
        .appendQueryParameter("response_type", "code")
        .appendQueryParameter("kc_org_hint", orgId)
        .build()
        .toString()

    @JvmStatic
    fun getLogInWithEnterpriseSSOUrlForProvider(ssoIdentityProvider: String): String = Uri.Builder()
        .scheme("https")
        .authority("enterprise.${sSOTopDomain}")
        .path("${ssoIdentityProvider}/login")
        .build()
        .toString()

    /**
     * All four tests must pass; the callback path is a substring test over the whole URI text, not
     * a path comparison.
     */
    @JvmStatic
    fun isEnterpriseSSOAuthenticateCallbackUri(uri: Uri?): Boolean =
        uri != null && uri.scheme == RENVORIA_SCHEME && uri.getQueryParameter(SSO_CODE_KEY) != null && uri.toString().contains(SSO_CALLBACK_PATH)

    /**
     * The authority test is only a "access-2" prefix, so any top domain passes. A missing
     * client_id yields null, which differs from SSO_CLIENT_ID, so such a URI also returns true.
     */
    @JvmStatic
    fun isEnterpriseSSOClientIDUri(uri: Uri): Boolean =
        uri.authority != null && uri.authority!!.startsWith(ENTERPRISE_SSO_SUBDOMAIN)
                && uri.toString().contains(SSO_CLIENT_ID_PATH)
                && uri.getQueryParameter(CLIENT_ID_KEY) != SSO_CLIENT_ID

    @JvmStatic
    fun getModifiedEnterpriseSSOClientIDUri(uri: Uri): Uri {
        // Opaque URIs make queryParameterNames throw UnsupportedOperationException; the original
        // URI is then returned unchanged.
        return try {
            val queryParameterMap = getQueryParams(uri)
            queryParameterMap[CLIENT_ID_KEY] = SSO_CLIENT_ID

            val newUri = uri.buildUpon().clearQuery()
            appendQueryParams(newUri, queryParameterMap).build()
        } catch (e: UnsupportedOperationException) {
            uri
        }
    }

    /**
     * Keeps only the first value of a repeated name, so after the rewrite "a=1&a=2" becomes just
     * "a=1". Names without a value are dropped, and toMap keeps the order of the names.
     */
    private fun getQueryParams(uri: Uri): MutableMap<String, String> =
        uri.queryParameterNames
                .mapNotNull { name -> uri.getQueryParameter(name)?.let { name to it } }
                .toMap()
                .toMutableMap()
}
