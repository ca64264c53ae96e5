/*
 * Drives a kids subscription screen. It offers one-month and twelve-month options, sends each
 * analytics event type only once, and dispatches navigation events to close the screen or open the
 * account screen. A small state machine guards navigation so that a destination is only dispatched
 * from IDLE, and onResume moves back to IDLE after the account screen. The view observes
 * fetchSubscriptionsEvent, performs the fetch, then calls onSubscriptionsFetched. The user data
 * observer and network listener are registered in init and removed in onCleared.
 */
package no.ixbevan.renvoria.android.account.billing.kids.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collection.UserFamilyManager
import app.device.NetworkMonitor
import events.ActionDispatcher
import auth.AccountAuthenticator
import javax.inject.Inject
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.appmodel.SubscriptionData
import no.ixbevan.renvoria.android.account.billing.kids.data.UnlockType
import no.ixbevan.renvoria.android.account.util.AccountUtil
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData
import no.ixbevan.renvoria.android.restapi.models.UserDataModel
import no.ixbevan.renvoria.android.application.RenvoriaApplication

/**
 * Dependencies are field-injected during init rather than passed in, so nothing may touch them
 * before the inject call runs.
 */
class KidsSubscriptionViewModel(val unlockType: UnlockType, val flowData: SubscriptionFlowData?): ViewModel() {
    @Inject
    lateinit var workspaceManager: RenvoriaWorkspaceManager
    @Inject
    lateinit var accountStatusUpdater: AccountStatusUpdater
    @Inject
    lateinit var authenticationManager: AccountAuthenticator
    @Inject
    lateinit var accountManager: AccountManager
    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository
    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var billingManagerFactory: BillingManagerFactory
    @Inject
    lateinit var userFamilyManager: UserFamilyManager

    val navigateToDestinationEvent: LiveData<KidsSubscriptionNavigationData>
        get() = _navigateToDestinationEvent
    private val _navigateToDestinationEvent = ActionDispatcher<KidsSubscriptionNavigationData>()

    val subscriptionDetails: LiveData<List<SubscriptionData>>
        get() = _subscriptionDetails
    /**
     * Starts as an empty list, and onSubscriptionsFetched only assigns non-null lists, so the
     * non-null assertions in createProps and the network listener rely on this.
     */
    private val _subscriptionDetails = MutableLiveData<List<SubscriptionData>>(emptyList())

    val fetchSubscriptionsEvent: LiveData<Unit>
        get() = _fetchSubscriptionsEvent
    private val _fetchSubscriptionsEvent = ActionDispatcher<Unit>()

    val userIsLoggedIn: LiveData<Boolean>
        get() = _userIsLoggedIn
    private val _userIsLoggedIn = MutableLiveData<Boolean>()

    /**
     * Once set by suppressFinishingOnDataUpdate it is never cleared, so for the rest of this view
     * model's life user data updates no longer close the screen.
     */
    private var ignoreDataUpdate = false

    /**
     * Ensures the last pricing page position is recorded only for the first event that gets sent.
     */
    private var updatedLastPricingPage = false

    /**
     * Holds the event types already reported, so sendAnalytics drops repeats.
     */
    private val uniqueEvents = LinkedHashSet<Analytics.EventType>()

    private var state = State.IDLE

    /**
     * Finishes the screen as soon as an active standard subscription appears in user data. Moving
     * to FINISHING makes later close or login requests do nothing.
     */
    private val userDataUpdateObserver = Observer<UserDataModel> {
        if (ignoreDataUpdate) {
            return@Observer
        }
        if (accountManager.hasActiveStandardSubscription()) {
            state = State.FINISHING
            _navigateToDestinationEvent.dispatch(KidsSubscriptionNavigationData.Finish)
        }
    }

    private val networkObserver = object : NetworkMonitor.NetworkListener {
        override fun onConnectionLost() {}

        override fun onNetworkAvailable() {
            // Fetch again once connectivity returns if nothing has been loaded yet
            viewModelScope.launch {
                // Refetches only if nothing has loaded yet, so a reconnect after the options are
                // shown causes no extra fetch.
                if (_subscriptionDetails.value!!.isEmpty()) {
                    _fetchSubscriptionsEvent.dispatch(Unit)
                }
            }
        }
    }

    init {
        // This call must come first: the lateinit fields read on the following lines would throw
        // if accessed before injection.
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.appContext).inject(this)
        _userIsLoggedIn.value = !accountManager.isUserOrStubUserAuthenticated()
        // Requests the initial load; the observer does the fetch and reports back through
        // onSubscriptionsFetched.
        _fetchSubscriptionsEvent.dispatch(Unit)
        NetworkMonitor.addListener(networkObserver)
        // An observeForever registration has no lifecycle owner, which is why onCleared has to
        // remove it.
        accountStatusUpdater.getUserDataUpdatedLiveData().observeForever(userDataUpdateObserver)
    }

    private fun createProps(): HashMap<String, Any?> {
        val props = hashMapOf<String, Any?>(
            Pair("position", flowData?.position),
            Pair("subscription_product", flowData?.product?.productName),
            Pair("subscription_store", AppStore.current().storeName),
            Pair("subscription_business_unit", accountManager.expectedSubscriptionBusinessUnit)
        )

        props["title"] = unlockType.getAnalyticsName()

        // Before the options load the list is empty, so trial_available reports False.
        val hasFreeTrial = _subscriptionDetails.value!!.any { it.hasFreeTrial }
        props["trial_available"] = if (hasFreeTrial) "True" else "False"

        return props
    }

    private fun getSubscriptionData(months: Int): SubscriptionData? {
        // Without flowData or a product no option can be found, so both lookups in
        // onSubscriptionsFetched return null.
        val product = flowData?.product ?: return null
        val availableProducts = subscriptionRepository.getSubscriptionDataList(product) ?: emptyList()
        // Picks the first product whose period equals the requested number of months; the rest are
        // ignored.
        return availableProducts.firstOrNull { it.skuData?.subscriptionPeriodMonths == months }
    }

    override fun onCleared() {
        super.onCleared()
        NetworkMonitor.removeListener(networkObserver)
        accountStatusUpdater.getUserDataUpdatedLiveData().removeObserver(userDataUpdateObserver)
    }

    fun onCloseButtonSelected() {
        if (state == State.IDLE) {
            state = State.FINISHING
            _navigateToDestinationEvent.dispatch(KidsSubscriptionNavigationData.Finish)
        }
    }

    fun onResume() {
        // Acts only when returning from the account screen that startLoginFlow opened, reloading
        // the options and the login state.
        if (state == State.SHOWING_ACCOUNT_ACTIVITY) {
            state = State.IDLE
            _fetchSubscriptionsEvent.dispatch(Unit)
            _userIsLoggedIn.value = !accountManager.isUserOrStubUserAuthenticated()
        }
    }

    fun onSubscriptionsFetched() {
        // The monthly option comes first and the yearly one second; a missing period is skipped,
        // so the list holds zero to two items.
        _subscriptionDetails.value = kotlin.collections.mutableListOf<SubscriptionData>().apply {
            getSubscriptionData(1)?.let { add(it) }
            getSubscriptionData(12)?.let { add(it) }
        }
    }

    fun sendAnalytics(event: Analytics.EventType) {
        if (uniqueEvents.contains(event)) {
            return
        }
        uniqueEvents.add(event)
        val props = createProps()
        if (!updatedLastPricingPage) {
            updatedLastPricingPage = true
            // The position comes from flowData and is null when there is no flowData.
            analytics.setLastPricingPagePosition(props["position"] as String?)
        }
        analytics.renvoriaEvent(event, props)
    }

    fun startLoginFlow() {
        if (state == State.IDLE) {
            state = State.SHOWING_ACCOUNT_ACTIVITY
            val position = flowData?.position ?: ""
            _navigateToDestinationEvent.dispatch(KidsSubscriptionNavigationData.AccountActivity(position))
        }
    }

    fun getNeedAgeVerification(): Boolean {
        // Profile birthday first, then the age gate birthday
        val dateOfBirth = userFamilyManager.selectedProfileState.value?.birthday
            ?: accountManager.ageGateBirthdayYMD?.toList()
        // A known birthday takes priority. For example, an age of 10 requires verification while
        // 11 does not. With no birthday the young student flag decides.
        return if (dateOfBirth != null) {
            AccountUtil.calculateAge(dateOfBirth) < 11
        } else {
            accountManager.isUserYoungStudent()
        }
    }

    fun suppressFinishingOnDataUpdate() {
        ignoreDataUpdate = true
    }

    private enum class State {
        IDLE,
        SHOWING_ACCOUNT_ACTIVITY,
        FINISHING
    }
}
