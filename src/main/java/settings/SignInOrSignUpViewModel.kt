/*
 * Drives the sign-in or sign-up screen. It takes a ToggleListener out of global storage, emits one
 * sign-in event at a time, and reports the current logged-in state to that listener when
 * finishing. A small state machine allows only one event until onResume resets it, and only one
 * finish.
 */
package settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media.NavigationGlobalStorage
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication

class SignInOrSignUpViewModel(private val args: SignInOrSignUpFragmentArgs) : ViewModel() {

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var globalStorage: NavigationGlobalStorage

    /**
     * Must stay above the property initializers below, which run in source order and read the
     * injected accountManager and globalStorage.
     */
    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
    }

    /**
     * With no replay and room for one buffered item, emit never suspends; an event sent while
     * nothing collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<SignInEventData>(replay = 0, extraBufferCapacity = 1, BufferOverflow.DROP_OLDEST)
    val events = mutableEvents.asSharedFlow()

    /**
     * Collects from construction on and reads false until the account flow gives its first value.
     */
    private val isUserLoggedIn = accountManager.isUserLoggedInFlow()
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val userLoggedInFlow: StateFlow<Boolean> = isUserLoggedIn

    /**
     * Removing the item means this ViewModel alone holds the listener afterward; the cast throws
     * if the stored item is not a ToggleListener.
     */
    private val signInResultListener: ToggleListener = globalStorage.removeItem(args.signInOrSignUpListenerGlobalStorageId) as ToggleListener

    private var state: SignInState = SignInState.IDLE

    fun emitSignInEvent(eventData: Boolean) {
        // Extra calls while a flow is showing or after finishing are ignored, so repeated taps
        // give one event.
        if (state != SignInState.IDLE) return

        state = SignInState.SHOWING_FLOWS
        
        viewModelScope.launch {
            mutableEvents.emit(SignInEventData(eventData, args.analyticsPosition))
        }
    }

    fun finishSignIn() {
        if (state != SignInState.IDLE && state != SignInState.SHOWING_FLOWS) return

        // Reports the logged-in value at this moment, then FINISHED blocks any later call.
        signInResultListener.onToggled(isUserLoggedIn.value)
        state = SignInState.FINISHED
    }

    fun onResume() {
        // Returning to the screen after a flow re-enables emitSignInEvent.
        if (state == SignInState.SHOWING_FLOWS) {
            state = SignInState.IDLE
        }
    }

    private enum class SignInState {
        IDLE,
        SHOWING_FLOWS,
        FINISHED
    }
}
