/*
 * Holds compare-plans screen state in three mutable state flows, each paired with a read-only
 * view. The UI state starts as LoadingState.INSTANCE, the selected index at 0 and the selected
 * item at null. An insertion-ordered cache is kept alongside them, and the injected analytics,
 * account, repository, billing and test-drive managers are held for use by the model.
 */
package app.billing.state

import androidx.lifecycle.ViewModel
import app.billing.state.LoadingState.INSTANCE
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.testdrive.manager.Renvoria360ProTestDriveManager
import no.ixbevan.renvoria.android.analytics.Analytics

class ComparePlansViewModel @Inject constructor(
    private val analytics: Analytics,
    private val accountManager: AccountManager,
    private val subscriptionRepository: SubscriptionRepository,
    private val billingManagerFactory: BillingManagerFactory,
    private val renvoria360ProTestDriveManager: Renvoria360ProTestDriveManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(INSTANCE)
    private val _selectedIndex = MutableStateFlow(0)
    private val _selectedItem = MutableStateFlow<Any?>(null)
    /**
     * LinkedHashMap keeps entries in insertion order; keys and values are untyped.
     */
    private val cache = LinkedHashMap<Any, Any>()
    /**
     * asStateFlow gives a read-only view of the same flow, so every update to _uiState shows up
     * here.
     */
    private val uiState = _uiState.asStateFlow()
    private val selectedIndex = _selectedIndex.asStateFlow()
    private val selectedItem = _selectedItem.asStateFlow()
}
