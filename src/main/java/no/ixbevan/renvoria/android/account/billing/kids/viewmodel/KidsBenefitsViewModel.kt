/*
 * Drives a kids benefits screen. It maps subscription details to whether a free trial exists,
 * shows a woodchuck helper after a stretch of idle time, and emits navigation to the kids apps
 * graph. Injection runs in init, so accountManager is ready before the age check reads it. Each
 * interaction or resume restarts the timer: the first appearance waits 2 seconds and later ones
 * wait 10.
 */
package no.ixbevan.renvoria.android.account.billing.kids.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.appmodel.SubscriptionData
import no.ixbevan.renvoria.android.account.billing.kids.data.TrialData
import no.ixbevan.renvoria.android.account.billing.kids.fragment.KidsBenefitsFragmentDirections
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository
import events.ActionDispatcher

class KidsBenefitsViewModel(
    subscriptionDetails: LiveData<List<SubscriptionData>>
) : ViewModel() {

    private var isSmallScreen = false

    private companion object {
        const val WOODCHUCK_INITIAL_DELAY = 2000L
        const val WOODCHUCK_NORMAL_DELAY = 10000L
    }

    enum class WoodchuckState {
        SHOWN,
        HIDDEN
    }

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var readAloudRepository: ReadAloudRepository

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    private val _navigateToDestinationEvent = ActionDispatcher<NavDirections>()
    val navigateToDestinationEvent: LiveData<NavDirections> = _navigateToDestinationEvent

    private val _woodchuckState = MutableLiveData(WoodchuckState.HIDDEN)
    val woodchuckState: LiveData<WoodchuckState> = _woodchuckState

    /**
     * An empty list maps to NO_TRIAL; otherwise TRIAL_PRESENT if any item has a free trial, e.g.
     * [no trial, trial] gives TRIAL_PRESENT.
     */
    val trialAvailable: LiveData<TrialData> = subscriptionDetails.map { details ->
        when {
            details.isEmpty() -> TrialData.NO_TRIAL
            details.any {
                it.hasFreeTrial
            } -> TrialData.TRIAL_PRESENT
            else -> TrialData.NO_TRIAL
        }
    }

    private var woodChuckShowDelay = WOODCHUCK_INITIAL_DELAY
    private var showWoodchuckJob: Job? = null

    /**
     * Fixed once in init and true only when the age-gate age is below 11, so ages 11 and up never
     * get a woodchuck timer.
     */
    private val showWoodchuck: Boolean

    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.appContext).inject(this)
        showWoodchuck =  accountManager.ageGateAge < 11

        subscriptionRepository.getStandardSkuDataList()

    }

    fun setIsSmallScreen(isSmallScreen: Boolean) {
        this.isSmallScreen = isSmallScreen
    }

    fun onWoodchuckStoppedTalking() {
        // Does nothing unless the woodchuck is enabled and visible; hiding it then starts the
        // countdown to its next appearance.
        if (!showWoodchuck || woodchuckState.value != WoodchuckState.SHOWN) return

        _woodchuckState.value = WoodchuckState.HIDDEN
        startWoodchuckJob()
    }

    fun onActionButtonSelected() {
        onInteracted()

        // Before the subscription source emits, trialAvailable.value is null and the button does
        // nothing.
        if (trialAvailable.value == TrialData.TRIAL_PRESENT || trialAvailable.value == TrialData.NO_TRIAL) {
            // Cancels the timer that onInteracted just started, so the woodchuck does not appear
            // after navigating away.
            showWoodchuckJob?.cancel()
            showWoodchuckJob = null

            _woodchuckState.value = WoodchuckState.HIDDEN

            _navigateToDestinationEvent.dispatch(KidsBenefitsFragmentDirections
                .actionKidsBenefitsFragmentToAppsForKidsGraph(isSmallScreen))
        }
    }

    fun onInteracted() {
        startWoodchuckJob()
    }

    fun onResume() {
        startWoodchuckJob()
    }

    fun startWoodchuckJob() {
        if (!showWoodchuck)
            return

        // Cancelling first keeps at most one pending timer, so repeated calls restart the
        // countdown instead of stacking.
        showWoodchuckJob?.cancel()

        // Show the woodchuck after the delay; later appearances wait the longer delay
        showWoodchuckJob = viewModelScope.launch {
            delay(woodChuckShowDelay)
            woodChuckShowDelay = WOODCHUCK_NORMAL_DELAY
            _woodchuckState.value = WoodchuckState.SHOWN
        }
    }
}
