/*
 * Runs a web-based consent screen for joining an organisation as a small state machine held in a
 * MutableStateFlow, which the view reads through uiState. The screen starts in Initializing with
 * the confirmation URL, and the view calls onInitialized to move it to Idle. While Idle,
 * shouldOverrideUrlLoading catches two kinds of link: the app callback link starts a user-data
 * refresh, and http or https links are opened outside the page. A user-data update, a back press
 * or a logout each lead to Finalizing with a result, and the view confirms it through onFinalized.
 * The observer on user data is registered in init and removed in onCleared.
 */
package no.ixbevan.renvoria.android.account

import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AccountAuthenticator
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.restapi.models.UserDataModel

class AccountOrgConsentsViewModel(
    private val orgId: String,
    private val invitationToken: String?,
    origin: AccountOrgConsentsOrigin
) : ViewModel() {

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var accountStatusUpdater: AccountStatusUpdater

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var authenticationManager: AccountAuthenticator

    /**
     * The URL is built once here and again whenever onViewDestroyed resets the state, so a change
     * of environment between those points changes the loaded host.
     */
    private val state = MutableStateFlow<State>(
        State.Initializing(
            url = buildConsentsUrl(
                orgId,
                invitationToken
            )
        )
    )
    /**
     * Each collector gets its own mapped flow, and a new UiState is produced for every distinct
     * State the flow emits.
     */
    val uiState = state.map { it.toUiState() }

    /**
     * Any update that arrives in a state other than UpdatingUserData is ignored, including updates
     * that this screen did not trigger.
     */
    private val userDataUpdatedObserver = Observer<UserDataModel> {
        if (state.value is State.UpdatingUserData) {
            state.value = State.DelayingFinalization

            // The state is checked again after the delay, so a back press during the two seconds
            // leaves CONSENTS_NOT_APPROVED in place. The launched job ends if viewModelScope is
            // cancelled.
            viewModelScope.launch {
                delay(FINALIZATION_DELAY_AFTER_USER_DATA_UPDATE_MS)
                if (state.value is State.DelayingFinalization) {
                    state.value = State.Finalizing(
                        consentsResult = AccountOrgConsentsResult.CONSENTS_APPROVED
                    )
                }
            }
        }
    }

    init {
        // Injection must run before the next lines, because the lateinit fields throw if they are
        // read while unset.
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext())
            .inject(this)
        // observeForever has no lifecycle owner, so the matching removeObserver in onCleared is
        // the only thing that detaches it.
        accountStatusUpdater.getUserDataUpdatedLiveData().observeForever(userDataUpdatedObserver)

        // The event type depends only on whether an invitation token exists, and the same token
        // decides whether the URL carries invitationToken.
        analytics.renvoriaEventWithOrigin(
            eventType = when {
                invitationToken != null ->
                    Analytics.EventType.ACCOUNT_ORG_CONSENTS_SHOW_ACCOUNT_TRANSFER_SCREEN

                else -> Analytics.EventType.ACCOUNT_ORG_CONSENTS_SHOW_CONFIRMATION_SCREEN
            },
            origin = origin.analyticsValue
        )
    }

    fun getAuthToken() = accountManager.getAuthToken()

    /**
     * A back press in any non-final state gives CONSENTS_NOT_APPROVED. If it happens during
     * UpdatingUserData, the later user-data callback is then ignored.
     */
    fun onBackPressed() {
        when (state.value) {
            is State.Initializing,
            is State.OpeningExternalUrl,
            State.Idle,
            State.UpdatingUserData,
            State.DelayingFinalization -> {
                state.value = State.Finalizing(
                    consentsResult = AccountOrgConsentsResult.CONSENTS_NOT_APPROVED
                )
            }

            is State.Finalizing,
            State.Finalized -> Unit
        }
    }

    override fun onCleared() {
        super.onCleared()

        accountStatusUpdater.getUserDataUpdatedLiveData().removeObserver(userDataUpdatedObserver)
    }

    // UI Events

    fun onExternalUrlOpened() {
        // OpeningExternalUrl is only left through this call, so the view must report the launch or
        // no further links will be intercepted.
        if (state.value is State.OpeningExternalUrl) {
            state.value = State.Idle
        }
    }

    fun onFinalized() {
        if (state.value is State.Finalizing) {
            state.value = State.Finalized
        }
    }

    fun onInitialized() {
        if (state.value is State.Initializing) {
            state.value = State.Idle
        }
    }

    /**
     * Logout is only accepted while Idle, so a click during loading or finalization does nothing.
     */
    fun onLogOutButtonClicked() {
        if (state.value is State.Idle) {
            authenticationManager.logout()

            state.value = State.Finalizing(
                consentsResult = AccountOrgConsentsResult.USER_LOGGED_OUT
            )
        }
    }

    /**
     * Only an Idle screen is reset. The recreated view then sees Initialize and loads the page
     * again, while any other state survives the view.
     */
    fun onViewDestroyed() {
        if (state.value is State.Idle) {
            state.value = State.Initializing(
                url = buildConsentsUrl(orgId, invitationToken)
            )
        }
    }

    /**
     * Returning true tells the WebView not to load the request. Outside Idle, every URL returns
     * false and is loaded in the page.
     */
    fun shouldOverrideUrlLoading(request: WebResourceRequest?): Boolean {
        val url = when (state.value is State.Idle) {
            true -> request?.url
            else -> null
        }

        return when (url) {
            null -> false
            else -> when (url.toString()) {
                PROVISIONING_CONFIRMATION_CALLBACK_URL -> {
                    state.value = State.UpdatingUserData

                    accountStatusUpdater.updateUserData(true)

                    true
                }

                else -> when (url.scheme) {
                    "http", "https" -> {
                        state.value = State.OpeningExternalUrl(
                            url = url.toString()
                        )

                        true
                    }

                    else -> false
                }
            }
        }
    }

    /**
     * Several internal states map to the same public UiState. For example, UpdatingUserData,
     * DelayingFinalization and Finalized all appear to the view as Idle with loading true.
     */
    private sealed class State {
        data class Initializing(
            val url: String
        ) : State() {
            override fun toUiState(): UiState = UiState.Initialize(UiData(true), url)
        }

        object Idle : State() {
            /**
             * Idle is the only state that reports null for loading.
             */
            override fun toUiState(): UiState = UiState.Idle(UiData(null))
        }

        object UpdatingUserData : State() {
            override fun toUiState(): UiState = UiState.Idle(UiData(true))
        }

        object DelayingFinalization : State() {
            override fun toUiState(): UiState = UiState.Idle(UiData(true))
        }

        object Finalized : State() {
            override fun toUiState(): UiState = UiState.Idle(UiData(true))
        }

        data class OpeningExternalUrl(
            val url: String
        ) : State() {
            override fun toUiState(): UiState = UiState.OpenExternalUrl(UiData(false), url)
        }

        data class Finalizing(
            val consentsResult: AccountOrgConsentsResult
        ) : State() {
            override fun toUiState(): UiState = UiState.Finalize(UiData(true), consentsResult)
        }

        abstract fun toUiState(): UiState
    }

    sealed class UiState {
        abstract val uiData: UiData

        data class Initialize(
            override val uiData: UiData,
            val url: String
        ) : UiState()

        data class Idle(
            override val uiData: UiData
        ) : UiState()

        data class OpenExternalUrl(
            override val uiData: UiData,
            val url: String
        ) : UiState()

        data class Finalize(
            override val uiData: UiData,
            val consentsResult: AccountOrgConsentsResult
        ) : UiState()
    }

    data class UiData(
        val loading: Boolean?
    )

    private companion object {
        /**
         * This is the wait in milliseconds between the user-data update and finalization with
         * CONSENTS_APPROVED.
         */
        const val FINALIZATION_DELAY_AFTER_USER_DATA_UPDATE_MS = 2000L

        const val PROVISIONING_CONFIRMATION_CALLBACK_URL = "renvoria://user/provisioning/success"

        fun buildConsentsUrl(
            orgId: String,
            invitationToken: String?
        ): String =
            Uri.Builder()
                .scheme("https")
                .authority(UserPreferences.getEnvironment().restAuthority)
                .appendPath("user")
                .appendPath("provisioning")
                .appendPath("confirm")
                .appendQueryParameter(
                    "isMobileApp",
                    "true"
                )
                .appendQueryParameter(
                    "redirectTo",
                    PROVISIONING_CONFIRMATION_CALLBACK_URL
                )
                .appendQueryParameter(
                    "organisationId",
                    orgId
                )
                .apply {
                    if (invitationToken != null) {
                        appendQueryParameter(
                            "invitationToken",
                            invitationToken
                        )
                    }
                }
                .build()
                .toString()
    }
}
