/*
 * Emits one-shot navigation events behind a flow-state guard: after one show request succeeds, any
 * further request is dropped until onResume sets the state back to IDLE. It also exposes whether
 * the account has the kids feature as a Flow.
 */
package app.kids.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import events.ActionDispatcher
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.application.RenvoriaApplication

class KidsViewModel : ViewModel() {
    private val mutableEvents = ActionDispatcher<KidsNavigation>()
    val events: LiveData<KidsNavigation> = mutableEvents

    private var flowState = FlowState.IDLE

    private enum class FlowState {
        IDLE,
        SHOWING_UPGRADE_FLOW,
        SHOWING_LANGUAGE_SETTINGS
    }
    @Inject
    lateinit var accountManager: AccountManager

    private val kidsFeature: Flow<Boolean>

    /**
     * Injection must run before kidsFeature is built, because that step reads accountManager;
     * reading it earlier would throw, since the lateinit property is still unset.
     */
    init {
        // Inject dependencies
        RenvoriaApplication.getApplicationComponent(
            RenvoriaApplication.getAppContext(),
        ).inject(this)

        kidsFeature = accountManager.hasFeatureLiveData(Feature.RENVORIA_KIDS).asFlow()
    }

    fun showLanguageSettings() {
        if (flowState == FlowState.IDLE) {
            flowState = FlowState.SHOWING_LANGUAGE_SETTINGS
            mutableEvents.dispatch(KidsNavigation.LanguageSettings)
        }
    }

    fun showUpgradeFlow() {
        if (flowState == FlowState.IDLE) {
            flowState = FlowState.SHOWING_UPGRADE_FLOW
            mutableEvents.dispatch(KidsNavigation.UpgradeFlow)
        }
    }

    fun getKidsFeature(): Flow<Boolean> = kidsFeature

    /**
     * Resetting to IDLE re-enables both show methods; if this is never called, only the first
     * request will ever dispatch.
     */
    fun onResume() {
        flowState = FlowState.IDLE
    }

}
