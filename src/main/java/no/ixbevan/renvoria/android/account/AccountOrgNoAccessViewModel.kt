/*
 * Drives the screen shown when the current account has no access to an organisation, as a state
 * machine exposed through a StateFlow. Construction injects dependencies, registers on the
 * EventBus and fetches the organisation's data for orgId. Success builds UiData and moves from
 * Initializing to LoadingOrgLogo or AnimatingEntry, while a missing result finalizes at once. The
 * view then reports logo load, entry animation, button click and authentication start, and each
 * step advances only from its expected predecessor, so out-of-order calls are ignored. A
 * DidUpdateUserDataEvent while authenticating fetches workspace profiles and finalizes with
 * accountChanged true.
 */
package no.ixbevan.renvoria.android.account

import android.app.Application
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AccountAuthenticator
import app.network.result.valueOrNull
import app.network2.RenvoriaApi
import app.playerid.PlayerIdService
import app.studygroups.mapper.toImageMetadata
import com.renvoria.kids.R
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.account.workspace.WorkspaceCaller
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * orgId is both the organisation fetched in init and the workspace selected after sign-in;
 * contentType only supplies the two message string ids.
 */
class AccountOrgNoAccessViewModel(
    application: Application,
    private val orgId: String,
    contentType: AccountOrgNoAccessContentType
) : ViewModel() {

    /**
     * These lateinit fields are filled by the component injection in init, so nothing may read
     * them before that call.
     */
    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var authenticationManager: AccountAuthenticator

    @Inject
    lateinit var renvoriaService: RenvoriaApi

    @Inject
    lateinit var workspaceManager: RenvoriaWorkspaceManager

    /**
     * Built in init after injection, because its constructor takes three injected fields.
     */
    private val playerIdServiceRepository: PlayerIdService

    /**
     * Every handler reads this value and writes it only when it holds the expected prior state.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(State.Initializing)

    val state: StateFlow<State> =
        _state
            .asStateFlow()


    init {
        // Must run first: the PlayerIdService below reads injected fields, and an event delivered
        // after registration uses workspaceManager.
        RenvoriaApplication.getComponent(RenvoriaApplication.getAppContext()).inject(this)
        // Stays registered for the ViewModel's lifetime and is unregistered in onCleared.
        EventBus.getDefault().register(this)
        playerIdServiceRepository = PlayerIdService(
            renvoriaService = renvoriaService,
            accountManager = accountManager,
            authenticationManager = authenticationManager
        )
        viewModelScope.launch {
            // valueOrNull yields null for a result without a value, which takes the else branch
            // and finalizes.
            val organisationDto = playerIdServiceRepository.fetchCurrentUserPlayerIds(orgId).valueOrNull()
            if (organisationDto != null) {
                // Rechecked after the suspending fetch, so a Finalized state set by close or
                // cancel meanwhile is not overwritten.
                if (_state.value is State.Initializing) {
                    // Stays set while this screen lives; onCleared resets it.
                    workspaceManager.suppressShouldSelectWorkspace = true

                    // Missing brand colours fall back to app colours, a missing logo background to
                    // transparent, and a null name to an empty string.
                    val data = UiData(
                        colorPrimary = organisationDto.brandColors?.primaryColor ?: ContextCompat.getColor(application, R.color.colorBackground),
                        colorContrast = organisationDto.brandColors?.contrastColor ?: ContextCompat.getColor(application, R.color.colorText1),
                        colorLogoBackground = organisationDto.brandColors?.logoBackgroundColor ?: Color.TRANSPARENT,
                        orgName = organisationDto.name ?: "",
                        orgLogo = organisationDto.logoMetadata.toImageMetadata(),
                        message =
                            application.getString(
                                when (accountManager.isUserLoggedIn) {
                                    // Logged-in users are asked to switch account and others to
                                    // log in; the same flag picks the button label and shows the
                                    // user info.
                                    true -> contentType.switchAccountMessageStringResId
                                    false -> contentType.logInMessageStringResId
                                }
                            ),
                        userInfoVisible = accountManager.isUserLoggedIn,
                        userAvatar = accountManager.userOrStubAccount.avatar.toImageMetadata(),
                        username = accountManager.username,
                        ctaButtonLabel =
                            application.getString(
                                when (accountManager.isUserLoggedIn) {
                                    true -> R.string.account_org_no_access_cta_switch_account
                                    false -> R.string.account_org_no_access_cta_log_in
                                }
                            ),
                        ssoIdentityProvider = organisationDto.ssoIdentityProvider
                    )

                    // Without a logo there is nothing to wait for, so the entry animation starts
                    // directly; otherwise the view must call onOrgLogoLoadingCompleted.
                    _state.value =
                        when (data.orgLogo) {
                            null -> State.AnimatingEntry(data = data)
                            else -> State.LoadingOrgLogo(data = data)
                        }
                }
            } else {
                if (_state.value !is State.Finalized) {
                    _state.value = State.Finalized(accountChanged = false)
                }
            }
        }
    }

    fun onEntryAnimationCompleted() {
        val currentState = _state.value
        if (currentState is State.AnimatingEntry) {
            _state.value = State.Idle(data = currentState.data)
        }
    }

    /**
     * The yield defers the transition until the current main-thread work has run, and the state is
     * read only afterwards because it may have changed.
     */
    fun onOrgLogoLoadingCompleted() {
        viewModelScope.launch {
            yield()
            val currentState = _state.value
            if (currentState is State.LoadingOrgLogo) {
                _state.value = State.AnimatingEntry(data = currentState.data)
            }
        }
    }

    /**
     * Only Idle accepts clicks, so repeated taps while authentication is starting are ignored.
     */
    fun onCtaButtonClicked() {
        val currentState = _state.value
        if (currentState is State.Idle) {
            _state.value = State.StartingAuthentication(data = currentState.data)
        }
    }

    fun onAuthenticationStarted() {
        val currentState = _state.value
        if (currentState is State.StartingAuthentication) {
            _state.value = State.Authenticating(data = currentState.data)
        }
    }

    /**
     * Delivered on the main thread; updates arriving in any state but Authenticating are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserData(event: DidUpdateUserDataEvent) {
        viewModelScope.launch {
            val currentState = _state.value
            if (currentState is State.Authenticating) {
                // Set before the suspending profile fetch, so a second event finds a state other
                // than Authenticating and starts no second fetch.
                _state.value = State.ObtainingProfiles(data = currentState.data)
                val workspaceProfiles =
                    workspaceManager.getWorkspaceProfiles(caller = WorkspaceCaller.PROFILE).workspaceProfiles
                // Rechecked after the fetch: if the screen was closed meanwhile, no workspace is
                // selected.
                if (_state.value is State.ObtainingProfiles) {
                    // The organisation is selected only if the new account has it as a workspace,
                    // but the result is accountChanged true either way.
                    if (workspaceProfiles.any { it.id == orgId }) {
                        workspaceManager.setSelectedWorkSpace(orgId)
                    }
                    _state.value = State.Finalized(
                        accountChanged = true
                    )
                }
            }
        }
    }

    /**
     * Finalized is terminal, so an earlier result such as accountChanged true is never replaced by
     * false.
     */
    fun onCloseButtonClicked() {
        if (_state.value is State.Finalized) {
            return
        }
        _state.value = State.Finalized(accountChanged = false)
    }

    fun onViewCancelled() {
        if (_state.value is State.Finalized) {
            return
        }
        _state.value = State.Finalized(accountChanged = false)
    }

    /**
     * Resuming while still Authenticating returns to Idle so the button works again; a later
     * user-data event is then ignored.
     */
    fun onViewResumed() {
        if (_state.value is State.Authenticating) {
            val data = (_state.value as State.Authenticating).data
            _state.value = State.Idle(data = data)
        }
    }

    /**
     * Resets the flag even when init never set it, and stops event delivery.
     */
    override fun onCleared() {
        workspaceManager.suppressShouldSelectWorkspace = false
        EventBus.getDefault().unregister(this)
    }

}
