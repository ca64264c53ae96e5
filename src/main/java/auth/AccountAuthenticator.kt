package auth

import android.net.Uri
import kotlinx.coroutines.flow.SharedFlow
import no.ixbevan.renvoria.android.account.events.AccountWebViewEvent

/**
 * Signs the user (or a stub user) in and keeps the session's tokens valid; AccountLoginController
 * implements it.
 */
interface AccountAuthenticator {

    /** Told once whether the user is authenticated, and whether a token refresh failed. */
    fun interface ConsentListener {
        fun onConsentChanged(hasConsent: Boolean, refreshFailed: Boolean)
    }

    fun getUserId(): String?

    fun signIn(successCallback: (Any?) -> Unit, errorCallback: () -> Unit)

    /** Starts signing in a stub user; false when that could not even start. */
    fun signIn(): Boolean = createStubUser(null)

    fun onWebViewEvent(event: AccountWebViewEvent)

    suspend fun reAuthenticateUser(forceReauth: Boolean = false): Boolean

    fun setRegion(code: String?)

    fun setConsentListener(onAuthenticatedCallback: ConsentListener)

    fun ensureAuthenticated(listener: ConsentListener) = setConsentListener(listener)

    fun authenticate(listener: ConsentListener = ConsentListener { _, _ -> }) = setConsentListener(listener)

    /** Emits once per session change (login, logout, new stub user). */
    fun getCurrentSession(): SharedFlow<Unit>

    fun sessionFlow(): SharedFlow<Unit> = getCurrentSession()

    fun createAccount(
        idToken: String?,
        deviceSecret: String?,
        shouldRegisterStubUser: Boolean,
        stubUserUuid: String,
        successListener: ((Long) -> Unit)?,
        errorListener: (() -> Unit)?
    )

    fun createStubUser(d: ((Boolean, Int) -> Unit)?): Boolean

    fun resetPassword(code: String, errorCallback: () -> Unit)

    fun setStoredEmail(email: String?)

    fun isLoggedIn(): Boolean

    fun appendAuthParams(mode: LoginBrowserMode?, builder: Uri.Builder?)

    fun logout()

    suspend fun refreshSession(): Boolean

    fun isGuest(): Boolean

    /**
     * Called before the account screen opens, so that its next flow starts from the initial focus.
     * The authenticator keeps no focus state of its own, so there is nothing to reset here.
     */
    fun resetInitialFocusViewRunnable() {}
}
