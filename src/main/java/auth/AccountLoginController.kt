/*
 * Runs the account's sign-in flows and keeps the tokens stored through the account manager
 * current. Web view, browser-redirect, enterprise SSO and stub-user sign-ins mostly end in
 * exchangeAuthorizationCode, and the shared-login path uses exchangeTokensRepository. All of them
 * write their results through updateAccountTokens into either the user or the stub Account.
 * Callers that need a valid session register a ConsentListener through awaitAuthenticated. While a
 * refresh is in flight, those listeners wait in pendingCallbacks and are released together by
 * notifyAndClearCallbacks. Results reach the rest of the app as EventBus events, caller callbacks,
 * and a Unit emitted on the session flow at logout.
 */
package auth

import javax.inject.Singleton
import javax.inject.Inject
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import app.api.RequestChain
import com.google.gson.Gson
import com.renvoria.kids.R
import app.crashreporting.CrashReporter
import app.device.WrapperException
import app.android.isNotBlank
import app.android.isUuid
import auth.AccountAuthenticator.ConsentListener
import java.security.SecureRandom
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.auth.logout.LogoutRepository
import app.network2.AccountApi
import no.ixbevan.renvoria.android.account.Account
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.events.AccountWebViewEvent
import no.ixbevan.renvoria.android.account.events.CreateStubUserFailedEvent
import no.ixbevan.renvoria.android.account.events.DidCreateStubUserEvent
import no.ixbevan.renvoria.android.account.events.DidFailLoginEvent
import no.ixbevan.renvoria.android.account.profiledata.data.ExchangeTokenModel
import no.ixbevan.renvoria.android.account.profiledata.repository.ExchangeTokensRepository
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.authentication.JwtTokenBody
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.restapi.models.AuthenticationModel
import no.ixbevan.renvoria.android.restapi.models.OAuthTokenResponseModel
import no.ixbevan.renvoria.android.restapi.models.StubUserModel
import no.ixbevan.renvoria.android.restapi.models.UserModel
import org.greenrobot.eventbus.EventBus
import app.network.result.errorOrNull
import app.network.result.valueOrNull
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Handles sign-in, stub user creation, token refresh and logout,
 * keeping the stored account tokens up to date.
 */
@Singleton
class AccountLoginController @Inject constructor(
    private val accountManager: AccountManager,
    private val gson: Gson,
    private val loginService: AccountApi,
    private val logoutRepository: LogoutRepository,
    private val exchangeTokensRepository: ExchangeTokensRepository,
    private val coroutineScope: CoroutineScope,
): AccountAuthenticator {

    /**
     * Set before a refresh request is enqueued and cleared in both Retrofit callbacks. While it is
     * set, refreshAccessToken returns at once, so callers queued in the meantime are answered by
     * the request already running.
     */
    private var isRefreshing = false
    /**
     * True from the start of createStubUser until postStubUserFailedEvent or
     * postStubUserCreatedEvent runs; isGuest reports this flag.
     */
    private var isCreatingStubUser = false
    /**
     * There is no replay, one extra buffer slot and DROP_OLDEST, so emit never suspends. A slow
     * collector sees at most the latest logout signal, and an emission made while nobody collects
     * is lost.
     */
    private val mutableEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Read-only view handed out by getCurrentSession, so callers can collect but not emit.
     */
    private val events: SharedFlow<Unit> = mutableEvents
    /**
     * Holds the PKCE state. The code verifier sent by exchangeAuthorizationCode must match the
     * challenge sent with the earlier authorization request, so both calls have to read this same
     * instance.
     */
    private val oauthConfig = PkceHelper()
    /**
     * Listeners waiting on a token refresh. The copy-on-write list lets notifyAndClearCallbacks
     * iterate a snapshot while other threads add or remove entries.
     */
    private val pendingCallbacks = CopyOnWriteArrayList<ConsentListener>()

    override fun getUserId(): String? {
        return accountManager.getAuthToken()
    }

    /**
     * Resolves through awaitAuthenticated. Without consent it falls back to creating a stub user.
     * On success in either branch, the current account's uuid is read after its tokens have been
     * stored.
     */
    override fun signIn(successCallback: (Any?) -> Unit, errorCallback: () -> Unit) {
        setConsentListener(
            object : ConsentListener {
                override fun onConsentChanged(hasConsent: Boolean, refreshFailed: Boolean) {
                    if (hasConsent) {
                        successCallback.invoke(getCurrentAccount().uuid)
                    } else {
                        createStubUser { success, _ ->
                            if (success) {
                                successCallback.invoke(getCurrentAccount().uuid)
                            } else {
                                errorCallback.invoke()
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * The method is set to LEGACY_JS before anything else, so any failure event posted below
     * already carries it.
     */
    override fun onWebViewEvent(event: AccountWebViewEvent) {
        val authToken = event.authToken

        accountManager.setAuthenticationMethod(AuthMethod.LEGACY_JS)

        // The check is isUuid on the token. When it passes, production builds store the event's
        // token and user uuid in the user account without persisting them, while other builds post
        // a login-failed event with code 42. Both then report the error and return without any
        // exchange.
        if (isTokenBlank(authToken)) {
            if (UserPreferences.isProduction()) {
                val account = getUserAccount()

                updateAccountTokens(
                    account = account,
                    userId = event.user?.uuid,
                    authToken = event.authToken,
                    refreshToken = null,
                    expiryDate = event.tokenExpiration,
                    idToken = null,
                    deviceSecret = null,
                    oAuthClientContext = LoginBrowserMode.DEFAULT,
                    saveInPreferences = false
                )
                accountManager.setUserDataForLogin()
            } else {
                val context = RenvoriaApplication.getAppContext()
                val message = context.getString(R.string.login_failed, 42.toString())
                EventBus.getDefault().post(DidFailLoginEvent(message, accountManager.getLoginAnalyticsPosition(), accountManager.getAuthenticationMethod()))
            }

            reportError("Error 42: Did not log in with OAuth.")
            return
        }

        // Otherwise the token is treated as an authorization code and traded for OAuth tokens in
        // the default browser mode.
        exchangeAuthorizationCode(
            code = authToken,
            stub = false,
            ageGateBirthdate = null,
            loginBrowserMode = LoginBrowserMode.DEFAULT,
            onStubUserCreated = null
        )
    }

    /**
     * Suspends until a ConsentListener answer arrives and returns its hasConsent. When
     * awaitAuthenticated can answer at once, the continuation resumes before invokeOnCancellation
     * is registered. Otherwise the listener waits in pendingCallbacks until the refresh ends.
     */
    override suspend fun reAuthenticateUser(forceReauth: Boolean): Boolean {
        return suspendCancellableCoroutine { continuation ->

            val listener = object : ConsentListener {
                override fun onConsentChanged(
                    hasConsent: Boolean,
                    refreshFailed: Boolean
                ) {
                    continuation.resume(hasConsent)
                }
            }

            awaitAuthenticated(forceReauth, listener)

            // On cancellation the listener is dropped, so notifyAndClearCallbacks does not call
            // into a finished continuation.
            continuation.invokeOnCancellation {
                pendingCallbacks.remove(listener)
            }
        }
    }

    /**
     * Treats its argument as an authorization code from the external browser. It is exchanged with
     * the EXTERNAL_BROWSER redirect URI and client id, after the method is tagged
     * EXTERNAL_BROWSER.
     */
    override fun setRegion(code: String?) {
        accountManager.setAuthenticationMethod(AuthMethod.EXTERNAL_BROWSER)
        exchangeAuthorizationCode(
            code = code,
            stub = false,
            ageGateBirthdate = null,
            loginBrowserMode = LoginBrowserMode.EXTERNAL_BROWSER,
            onStubUserCreated = null
        )
    }

    /**
     * Never forces a refresh: an account that is already authenticated answers true at once.
     */
    override fun setConsentListener(onAuthenticatedCallback: ConsentListener) {
        awaitAuthenticated(false, onAuthenticatedCallback)
    }

    override fun getCurrentSession(): SharedFlow<Unit> {
        return events
    }

    /**
     * Shared-login path: trades an id token and device secret for a fresh token set, then stores
     * it in the stub or user account depending on shouldRegisterStubUser.
     */
    override fun createAccount(
        idToken: String?,
        deviceSecret: String?,
        shouldRegisterStubUser: Boolean,
        stubUserUuid: String,
        successListener: ((Long) -> Unit)?,
        errorListener: (() -> Unit)?
    ) {
        accountManager.setAuthenticationMethod(AuthMethod.SHARED_LOGIN)

        val requestStart = Calendar.getInstance().timeInMillis
        // If the client id for the user account's client context is null, the method returns here
        // without calling either listener.
        val clientId = oauthConfig.getOAuthClientId(getUserAccount().oAuthClientContext) ?: return

        exchangeTokensRepository.exchangeTokens(
            clientId,
            idToken ?: "",
            deviceSecret ?: ""
        ) { result ->

            val data = result?.valueOrNull() as ExchangeTokenModel?
            if (data != null) {

                // Measured from before the request, so the stored expiry errs early. Example:
                // start 1_000_000 ms plus expiresIn 3_600_000 gives 4_600_000.
                val expirationTimeMillis = requestStart + data.expiresIn

                // Tokens are stored only when an id token came back. successListener is still
                // invoked either way.
                data.idToken?.let {
                    onLoggedIn(
                        shouldRegisterStubUser,
                        stubUserUuid,
                        data.accessToken,
                        data.refreshToken,
                        expirationTimeMillis,
                        it,
                        data.deviceSecret
                    )
                }

                successListener?.invoke(expirationTimeMillis)

            } else {
                // The status code falls back to 800 when the result carries no error code;
                // postLoginFailedEvent then builds its message from that code.
                val errorInfo = result?.errorOrNull()
                Timber.e("Received error when exchanging tokens, error: %s", errorInfo)
                reportWarning("Received error when exchanging tokens: ${errorInfo?.errorCode}")
                postLoginFailedEvent(errorInfo?.errorCode ?: 800)
                errorListener?.invoke()
            }
        }
    }

    /**
     * Registers an anonymous account through the API and returns whether a request was sent. d
     * receives (success, status code) once the stub account is stored or the attempt fails. False
     * is returned synchronously when the age gate usage is missing or isLoggedIn is false, and d
     * is then not called.
     */
    override fun createStubUser(d: ((Boolean, Int) -> Unit)?): Boolean {
        if (accountManager.ageGatePrimaryUsage == null) {
            reportError("Tried to create stub user without ageGate set.")
            return false
        }

        if (!isLoggedIn()) return false

        isCreatingStubUser = true
        oauthConfig.ensureInitialized()

        // Twelve characters drawn with SecureRandom from a 67-character set. The value is sent as
        // the stub account's password and kept on the stored account.
        val displayName = generateRandomString()

        val usage = accountManager.ageGatePrimaryUsage.toString()
        val birthday = accountManager.ageGateBirthdayYMD
        val primaryUsageSubType = accountManager.ageGatePrimaryUsageType
        // Only the BUSINESS and HIGHER_EDUCATION sub-types are forwarded; any other value,
        // including null, sends null.
        val choiceId = if (
            TextUtils.equals(primaryUsageSubType, "BUSINESS") ||
            TextUtils.equals(primaryUsageSubType, "HIGHER_EDUCATION")
        ) primaryUsageSubType else null

        val stubUserRequest = StubUserModel(
            password = displayName,
            primaryUsage = usage,
            primaryUsageType = choiceId,
            birthday = birthday
        )

        // The client id and redirect URI follow the current account's client context, but the code
        // exchange that follows uses LoginBrowserMode.DEFAULT.
        val clientId = oauthConfig.getOAuthClientId(getClientContext())
        val state = "${oauthConfig.state}"
        val codeChallenge = oauthConfig.getCodeChallenge()

        // An authorization-code request with PKCE: response type "code", the scopes, the state,
        // and an S256 challenge whose verifier exchangeAuthorizationCode sends later.
        loginService.createStubUser(
            stubUserRequest,
            clientId,
            oauthConfig.getEncodedRedirectUri(getClientContext()),
            "code",
            "openid device_sso",
            state,
            codeChallenge,
            "S256"
        ).enqueue(object : Callback<AuthenticationModel> {
            override fun onResponse(
                call: Call<AuthenticationModel>,
                response: Response<AuthenticationModel>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    var stubAccount = getStubAccount().copy(password = displayName)
                    val model: AuthenticationModel? = response.body()

                    val userModel: UserModel = model?.user ?: return

                    val userName = userModel.uuid
                    val tokenExpiration = model.expiryTimestamp
                    val expiryDate = tokenExpiration

                    // The profile fields come from the response, except primaryUsage, which comes
                    // from the local age gate answer.
                    stubAccount = stubAccount.copy(
                        uuid = userName,
                        username = userModel.username,
                        name = userModel.name,
                        primaryUsage = accountManager.ageGatePrimaryUsage,
                        primaryUsageType = userModel.primaryUsageType,
                        skinUniqueName = userModel.skinUniqueName,
                        expiryDate = expiryDate,
                        birthday = userModel.birthday
                    )

                    val exchangeAuthCode = model.authToken
                    // When isTokenBlank's check fails, the token is an authorization code: the
                    // stub account is stored without persisting, then the code is exchanged with
                    // stub = true, which stores the tokens and posts the created event. When the
                    // check passes, the token itself is stored as authToken and the created event
                    // is posted at once.
                    if (!isTokenBlank(exchangeAuthCode)) {
                        accountManager.updateAccount(stubAccount, false)
                        exchangeAuthorizationCode(
                            code = exchangeAuthCode,
                            stub = true,
                            ageGateBirthdate = usage,
                            loginBrowserMode = LoginBrowserMode.DEFAULT,
                            onStubUserCreated = d
                        )
                    } else {
                        stubAccount = stubAccount.copy(authToken = exchangeAuthCode)
                        accountManager.updateAccount(stubAccount, false)
                        postStubUserCreatedEvent(usage, d)
                    }
                } else {
                    val code = response.code()
                    reportError("Creating stub user failed with code: $code")
                    // This resets the stub user, posts CreateStubUserFailedEvent, clears
                    // isCreatingStubUser and calls d with false and the HTTP code.
                    postStubUserFailedEvent(code, d)
                }
            }

            override fun onFailure(call: Call<AuthenticationModel>, t: Throwable) {
                // A transport failure has no HTTP status and is reported as 0.
                val code = 0
                postStubUserFailedEvent(code, d)
            }
        })

        return true
    }

    /**
     * Enterprise SSO sign-in in three steps: authenticateSso with the given code, then
     * fetchSession inside startSsoLogin, then the authorization-code exchange. All three use the
     * EXTERNAL_BROWSER client id and redirect.
     */
    override fun resetPassword(code: String, errorCallback: () -> Unit) {
        accountManager.setAuthenticationMethod(AuthMethod.ENTERPRISE_SSO)
        oauthConfig.ensureInitialized()

        val loginMode = LoginBrowserMode.EXTERNAL_BROWSER
        val clientId = oauthConfig.getOAuthClientId(loginMode)
        val codeChallenge = oauthConfig.getCodeChallenge()
        val state = oauthConfig.state.toString()
        val redirectUri = oauthConfig.getRedirectUrl(loginMode)

        loginService.authenticateSso(
            code,
            clientId,
            "openid device_sso",
            "code",
            "S256",
            codeChallenge,
            state,
            redirectUri
        ).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                reportWarning("authenticateSSO failed with error: ${t.message}")
                // The code comes from RequestChain.errorCodeOf with 800 passed as the default.
                postLoginFailedEvent(RequestChain.errorCodeOf(t, 800))
                errorCallback.invoke()
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                val location = response.headers()["Location"]

                // Only a 204 carrying a Location header continues. The Set-Cookie value, which may
                // be null, is forwarded to fetchSession together with that Location.
                if (response.code() == 204 && location != null) {
                    val cookie = response.headers()["Set-Cookie"]
                    startSsoLogin(location, cookie, errorCallback)
                } else {
                    // A 2xx other than 204, or a 204 without Location, reports 700; a non-2xx
                    // reports its own status. Example: 200 gives 700, and 401 gives 401.
                    val errorCode = if (response.isSuccessful) {
                        700
                    } else {
                        response.code()
                    }

                    reportWarning("authenticateSSO failed with error: $errorCode")
                    postLoginFailedEvent(errorCode)
                    errorCallback.invoke()
                }
            }
        })
    }

    /**
     * A non-blank email argument is exchanged as an authorization code in DEFAULT mode. A blank or
     * null one posts a login-failed event with code 42 and reports the error.
     */
    override fun setStoredEmail(email: String?) {
        accountManager.setAuthenticationMethod(AuthMethod.OAUTH_REDIRECT)

        if (email.isNotBlank()) {
            exchangeAuthorizationCode(
                code = email,
                stub = false,
                ageGateBirthdate = null,
                loginBrowserMode = LoginBrowserMode.DEFAULT,
                onStubUserCreated = null
            )
        } else {
            val context = RenvoriaApplication.getAppContext()
            val message = context.getString(R.string.login_failed, 42.toString())
            EventBus.getDefault()
                .post(DidFailLoginEvent(message, accountManager.getLoginAnalyticsPosition(), accountManager.getAuthenticationMethod()))

            reportError("Error 42: Did not log in with OAuth.")
        }
    }

    /**
     * True only when neither the stub account nor the user account has a uuid, oauthConfig is
     * configured and an age gate usage is set. createStubUser refuses to start otherwise.
     */
    override fun isLoggedIn(): Boolean {
        return (getStubAccount().uuid == null && getUserAccount().uuid == null && oauthConfig.isConfigured() && accountManager.ageGatePrimaryUsage != null)
    }

    override fun appendAuthParams(mode: LoginBrowserMode?, builder: Uri.Builder?) {
        oauthConfig.appendAuthorizationParams(mode, builder)
    }

    override fun logout() {
        logoutInternal(true)
    }

    /**
     * Bridges createStubUser into a suspending call. Its callback resumes with the success flag,
     * and a synchronous refusal resumes with false straight away.
     */
    override suspend fun refreshSession(): Boolean = suspendCancellableCoroutine { cont ->
        val started = createStubUser { success, _ ->
            cont.resume(success)
        }
        if (!started) cont.resume(false)
    }

    override fun isGuest(): Boolean {
        return isCreatingStubUser
    }

    /**
     * Returns the isUuid result for the token; callers branch on it as shown above.
     */
    private fun isTokenBlank(token: String?): Boolean {
        return token.isUuid()
    }

    /**
     * Three outcomes. Without forceReauth, an authenticated account answers (true, false) at once.
     * An account that is not logged in answers (false, false) at once. Otherwise the callback is
     * queued, a refresh starts, and notifyAndClearCallbacks answers it later.
     */
    private fun awaitAuthenticated(forceReauth: Boolean, callback: ConsentListener) {
        if (!forceReauth && accountManager.isUserOrStubUserAuthenticated()) {
            callback.onConsentChanged(true, false)
            return
        }

        if (!accountManager.isUserOrStubUserLoggedIn()) {
            callback.onConsentChanged(false, false)
            return
        }

        pendingCallbacks.add(callback)
        // The stub flag picks which account saveTokens writes. If a refresh is already running, no
        // second request is sent and the queued callback waits on the first one.
        refreshAccessToken(accountManager.isStubUser())
    }

    /**
     * A successful body stores the tokens and releases queued callbacks with true. Any other
     * response goes to handleLoginError with its HTTP status.
     */
    private fun handleTokenResponse(response: Response<*>, isStub: Boolean): Boolean {
        val model = response.body() as OAuthTokenResponseModel?
        if (response.isSuccessful() && model != null) {
            saveTokens(model, isStub)
            return true
        } else {
            handleLoginError(response.code())
            return false
        }
    }

    private fun getCurrentAccount(): Account {
        return accountManager.getUserOrStubAccount()
    }

    /**
     * Loops until the builder holds 12 characters, choosing one random index per pass.
     */
    private fun generateRandomString(): String {
        val chars =
            "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_<>!:"
        val random = SecureRandom()
        val sb = StringBuilder()

        while (sb.length < 12) {
            val index = random.nextInt(chars.length)
            sb.append(chars[index])
        }
        return sb.toString()
    }

    private fun getStubAccount(): Account {
        return accountManager.getAccount(true)
    }

    private fun getUserAccount(): Account {
        return accountManager.getAccount(false)
    }

    private fun getClientContext(): LoginBrowserMode {
        return getCurrentAccount().oAuthClientContext
    }

    private fun isAppActive(): Boolean {
        return RenvoriaApplication.isActive()
    }

    /**
     * Reports only whether a value is present, so crash reports carry "true" or "false" and never
     * the token itself.
     */
    private fun boolToString(value: String?): String {
        return if (value.isNotBlank()) "true" else "false"
    }

    private fun reportError(value: String) {
        CrashReporter.captureException(AuthException(value))
    }

    private fun reportWarning(value: String) {
        // The sample rate is 0.01, so on average about one warning in a hundred is sent.
        CrashReporter.captureExceptionWithSampleRate(AuthException(value), 0.01)
    }

    /**
     * userInitiated is false only when handleLoginError forces the logout. Server-side tokens are
     * revoked first, while the account still holds them. Then the account manager clears its state
     * and a Unit is emitted for collectors of getCurrentSession. The two launches are independent,
     * so their order is not fixed.
     */
    private fun logoutInternal(userInitiated: Boolean) {
        refreshTokens()

        if (!userInitiated) {
            reportWarning("User was automatically logged out.")
        }

        if (getStubAccount().uuid != null && userInitiated) {
            reportError("Stub user exists upon logging out, has stub auth: " + boolToString(getStubAccount().authToken) + ", refresh token: " + boolToString(getStubAccount().refreshToken))
        }

        coroutineScope.launch { accountManager.onLogout(userInitiated) }
        coroutineScope.launch { mutableEvents.emit(Unit) }
    }

    /**
     * Does nothing without a refresh token. With a non-blank id token, the logout repository ends
     * the session and only failures that carry an error are reported. Otherwise the refresh token
     * itself is revoked and the outcome is ignored.
     */
    private fun refreshTokens() {
        val refreshToken = getUserAccount().refreshToken
        if (refreshToken == null) return

        val idToken = getUserAccount().idToken
        val deviceSecret = getUserAccount().deviceSecret

        if (idToken != null && !idToken.isBlank()) {
            logoutRepository.logout(idToken, deviceSecret) { success, error ->
                if (!success && error != null) {
                    CrashReporter.captureException(error)
                }
            }
        } else {
            loginService.revokeToken(
                oauthConfig.getOAuthClientId(getUserAccount().oAuthClientContext),
                refreshToken,
                "refresh_token",
                getUserAccount().deviceSecret
            ).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {}
                override fun onFailure(call: Call<Void>, t: Throwable) {}
            })
        }
    }

    /**
     * The message depends on the code. Any positive code is shown in login_failed, for example
     * 401. A code of 0 or below gives login_failed_network when the app is not active and
     * login_failed_unknown when it is. The raw code string is always attached.
     */
    private fun postLoginFailedEvent(statusCode: Int) {
        val context = RenvoriaApplication.getAppContext()
        val message = when {
            statusCode > 0 -> context.getString(R.string.login_failed, statusCode.toString())
            !isAppActive() -> context.getString(R.string.login_failed_network)
            else -> context.getString(R.string.login_failed_unknown)
        }

        EventBus.getDefault().post(
            DidFailLoginEvent(
                message,
                accountManager.getLoginAnalyticsPosition(),
                accountManager.getAuthenticationMethod(),
                statusCode.toString()
            )
        )
    }

    /**
     * Order: the stub user is reset and the event posted before isCreatingStubUser is cleared and
     * the callback is called with false.
     */
    private fun postStubUserFailedEvent(statusCode: Int, callback: ((Boolean, Int) -> Unit)?) {
        accountManager.resetStubUser()
        EventBus.getDefault().post(CreateStubUserFailedEvent(statusCode))

        isCreatingStubUser = false

        callback?.invoke(false, statusCode)
    }

    /**
     * Posts the current stub account and then persists it with saveAccount, because createStubUser
     * and the stub code exchange store it with saveInPreferences false.
     */
    private fun postStubUserCreatedEvent(ageGateBirthday: String?, callback: ((Boolean, Int) -> Unit)?) {
        EventBus.getDefault().post(DidCreateStubUserEvent(ageGateBirthday, getStubAccount()))
        accountManager.saveAccount(getStubAccount())

        isCreatingStubUser = false

        callback?.invoke(true, 0)
    }

    /**
     * Every call ends by releasing queued callbacks with false, which they receive as (false,
     * true). Example: 401 logs out and then notifies; 408 only notifies.
     */
    private fun handleLoginError(errorCode: Int) {
        // No code (network failure) and timeouts keep the user logged in
        val shouldLogout = when (errorCode) {
            0,
            408 -> false
            else -> true
        }

        if (shouldLogout) {
            logoutInternal(false)
        }

        notifyAndClearCallbacks(false)
    }

    /**
     * Stub failures go through postStubUserFailedEvent, which also calls the callback. Otherwise
     * only a login-failed event is posted and the callback is not called.
     */
    private fun dispatchRefreshError(
        errorCode: Int,
        isStubUserRefresh: Boolean,
        callback: ((Boolean, Int) -> Unit)?
    ) {
        if (isStubUserRefresh) {
            postStubUserFailedEvent(errorCode, callback)
        } else {
            postLoginFailedEvent(errorCode)
        }
    }

    /**
     * Writes the refreshed tokens into the stub or user account and persists them, keeping the
     * uuid and client context. Waiting callbacks are then released with true.
     */
    private fun saveTokens(model: OAuthTokenResponseModel, isStubUserRefresh: Boolean) {
        updateAccountTokens(
            if (isStubUserRefresh) getStubAccount() else getUserAccount(),
            null,
            model.accessToken,
            model.refreshToken,
            model.expiryDate,
            model.idToken,
            model.deviceSecret,
            null,
            true
        )
        notifyAndClearCallbacks(true)
    }

    /**
     * Uses the current account's refresh token and client context; autoRefresh only chooses which
     * account saveTokens writes. A transport failure is passed on as 0, which handleLoginError
     * treats as not requiring a logout.
     */
    private fun refreshAccessToken(autoRefresh: Boolean) {
        if (isRefreshing) return
        isRefreshing = true

        loginService.refreshToken(
            "refresh_token",
            getCurrentAccount().refreshToken,
            oauthConfig.getOAuthClientId(getClientContext())
        ).enqueue(object : Callback<OAuthTokenResponseModel> {
            override fun onResponse(call: Call<OAuthTokenResponseModel>, response: Response<OAuthTokenResponseModel>) {
                isRefreshing = false
                handleTokenResponse(response, autoRefresh)
            }

            override fun onFailure(call: Call<OAuthTokenResponseModel>, t: Throwable) {
                isRefreshing = false
                handleLoginError(0)
            }
        })
    }

    /**
     * Trades an authorization code for OAuth tokens, sending the PKCE verifier that matches the
     * challenge from the earlier request. Stub codes fill the stub account and report the
     * creation. Other codes must yield a subject claim through loginWithAccessToken before
     * setUserDataForLogin runs.
     */
    private fun exchangeAuthorizationCode(
        code: String?,
        stub: Boolean,
        ageGateBirthdate: String?,
        loginBrowserMode: LoginBrowserMode,
        onStubUserCreated: ((Boolean, Int) -> Unit)?
    ) {
        loginService.exchangeAuthCode(
            "authorization_code",
            code,
            oauthConfig.getEncodedRedirectUri(loginBrowserMode),
            oauthConfig.getOAuthClientId(loginBrowserMode),
            oauthConfig.getCodeVerifier()
        ).enqueue(object : Callback<OAuthTokenResponseModel> {
            override fun onResponse(call: Call<OAuthTokenResponseModel>, response: Response<OAuthTokenResponseModel>) {
                val model = response.body() as OAuthTokenResponseModel?
                if (response.isSuccessful() && model != null) {
                    if (stub) {
                        // Stored without persisting; postStubUserCreatedEvent saves the account
                        // right after.
                        updateAccountTokens(getStubAccount(), null, model.accessToken, model.refreshToken, model.expiryDate, model.idToken, model.deviceSecret, loginBrowserMode, false)
                        postStubUserCreatedEvent(ageGateBirthdate, onStubUserCreated)
                        CrashReporter.setTag("Logged in", "created stub user")
                    } else if (loginWithAccessToken(model, loginBrowserMode)) {
                        accountManager.setUserDataForLogin()
                    } else {
                        reportError("Request OAuth token failed, failed to parse model")
                        // A token set with no usable subject is reported as a login failure with
                        // the response's 2xx code, never as a stub failure.
                        dispatchRefreshError(response.code(), false, onStubUserCreated)
                    }
                } else {
                    reportError("Request OAuth token failed with code: " + response.code() + ", stub: " + stub)
                    dispatchRefreshError(response.code(), stub, onStubUserCreated)
                }
            }

            override fun onFailure(call: Call<OAuthTokenResponseModel>, t: Throwable) {
                reportError("Request OAuth token failed with exception: " + t.message + ", stub: " + stub)
                dispatchRefreshError(RequestChain.errorCodeOf(t, 800), stub, onStubUserCreated)
            }
        })
    }

    /**
     * Used by the shared-login exchange. Both branches persist the tokens under the current client
     * context. The stub branch posts the created event only when
     * primaryUsageTypeOrStudentLevelTaught has a value, and it passes no callback.
     */
    private fun onLoggedIn(
        isStub: Boolean,
        userId: String?,
        authToken: String?,
        refreshToken: String?,
        expiryDate: Long,
        idToken: String?,
        deviceSecret: String?
    ) {
        if (isStub) {
            updateAccountTokens(getStubAccount(), userId, authToken, refreshToken, expiryDate, idToken, deviceSecret, getClientContext(), true)
            CrashReporter.setTag("Logged in", "learning apps, stub")

            val ageGateBirthdate = accountManager.primaryUsageTypeOrStudentLevelTaught
            if (ageGateBirthdate != null) {
                postStubUserCreatedEvent(ageGateBirthdate, null)
            }
        } else {
            updateAccountTokens(getUserAccount(), userId, authToken, refreshToken, expiryDate, idToken, deviceSecret, getClientContext(), true)
            CrashReporter.setTag("Logged in", "learning apps, non-stub")
        }
    }

    /**
     * Returns false and stores nothing when no subject can be read. Example: a token without dots
     * splits into one part, get(1) throws, the catch records it, and userId stays empty.
     */
    private fun loginWithAccessToken(model: OAuthTokenResponseModel, loginBrowserMode: LoginBrowserMode): Boolean {
        var userId = ""

        // The user id is the subject claim of the access token's JWT payload
        try {
            // Takes the middle JWT segment and decodes it as URL-safe Base64 before the JSON is
            // parsed.
            val payload = model.accessToken
                .split(".")
                .takeIf { it.isNotEmpty() }
                ?.get(1)
                ?.let { String(Base64.decode(it, Base64.URL_SAFE)) }
                .orEmpty()

            if (payload.isNotBlank()) {
                val jwtTokenBody = gson.fromJson(payload, JwtTokenBody::class.java)
                userId = jwtTokenBody.sub.orEmpty()
            }
        } catch (ex: Exception) {
            Timber.d(ex)
            CrashReporter.captureExceptionLowSample(WrapperException(ex))
        }

        if (userId.isEmpty()) {
            return false
        }

        updateAccountTokens(
            getUserAccount(),
            userId,
            model.accessToken,
            model.refreshToken,
            model.expiryDate,
            model.idToken,
            model.deviceSecret,
            loginBrowserMode,
            false
        )
        return true
    }

    /**
     * Null arguments keep the account's current values. idToken and deviceSecret are replaced
     * together, and only when both are non-blank. Example: idToken "a" with a blank deviceSecret
     * keeps both old values.
     */
    private fun updateAccountTokens(
        account: Account,
        userId: String?,
        authToken: String?,
        refreshToken: String?,
        expiryDate: Long?,
        idToken: String?,
        deviceSecret: String?,
        oAuthClientContext: LoginBrowserMode?,
        saveInPreferences: Boolean
    ) {
        val hasNewTokens = idToken.isNotBlank() && deviceSecret.isNotBlank()

        val updatedAccount = account.copy(
            uuid = userId ?: account.uuid,
            authToken = authToken ?: account.authToken,
            refreshToken = refreshToken ?: account.refreshToken,
            idToken = if (hasNewTokens) idToken else account.idToken,
            deviceSecret = if (hasNewTokens) deviceSecret else account.deviceSecret,
            oAuthClientContext = oAuthClientContext ?: account.oAuthClientContext,
            expiryDate = expiryDate ?: account.expiryDate
        )

        accountManager.updateAccount(updatedAccount, saveInPreferences)
    }

    /**
     * Each listener gets refreshFailed as the inverse of hasConsent, and the list is cleared after
     * the loop.
     */
    private fun notifyAndClearCallbacks(hasConsent: Boolean) {
        for (callback in pendingCallbacks) {
            callback.onConsentChanged(hasConsent, !hasConsent)
        }
        pendingCallbacks.clear()
    }

    /**
     * Calls fetchSession with the SSO Location and cookie, then reads the "code" query parameter
     * from the Location header of that response. A missing header parses as an empty URI with no
     * code. With a code, the exchange takes over and its failures are posted as events without
     * calling errorCallback. Without a code, success statuses map to 700 as above.
     */
    private fun startSsoLogin(location: String?, cookie: String?, errorCallback: () -> Unit) {
        loginService.fetchSession(location, cookie).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                val headerValue = response.headers()["Location"]
                val code = Uri.parse(headerValue ?: "").getQueryParameter("code")

                if (code != null) {
                    exchangeAuthorizationCode(
                        code = code,
                        stub = false,
                        ageGateBirthdate = null,
                        loginBrowserMode = LoginBrowserMode.EXTERNAL_BROWSER,
                        onStubUserCreated = null
                    )
                } else {
                    val errorCode =
                        if (response.isSuccessful()) 700 else response.code()

                    reportWarning("authenticateSSO failed with error: $errorCode")
                    postLoginFailedEvent(errorCode)
                    errorCallback.invoke()
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                reportWarning("authenticateSSO failed with error: ${t.message}")
                postLoginFailedEvent(RequestChain.errorCodeOf(t, 800))
                errorCallback.invoke()
            }
        })
    }

    companion object
}
