/*
 * A ViewModel that receives purchase, account, analytics, inventory and subscription dependencies
 * by injection and holds three pieces of state with neutral starting values.
 */
package app.course.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.profile.InventoryItemRepository
import app.workspace.CourseInstanceRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.InAppPurchaseManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.analytics.Analytics
import androidx.paging.PagingData
class PurchaseViewModel @Inject constructor(
    private val courseRepository: CourseInstanceRepository,
    private val accountManager: AccountManager,
    private val analytics: Analytics,
    private val inAppPurchaseManager: InAppPurchaseManager,
    private val inventoryItemRepository: InventoryItemRepository,
    private val subscriptionRepository: SubscriptionRepository
) : ViewModel() {

    /**
     * The field is typed as a read-only StateFlow but is built from a MutableStateFlow. It starts
     * with a null first field and an empty PagingData.
     */
    private var purchaseStateFlow: StateFlow<TopicUiState> = MutableStateFlow(TopicUiState(null, PagingData.empty()))
    private var purchaseEvents: (PurchaseEvent) -> Unit = {}
    /**
     * It is built as a MutableLiveData that already holds a Pair whose Boolean is false, so
     * observers receive a value at once.
     */
    private var loadingState: LiveData<Pair<Boolean, String>> = MutableLiveData(Pair(false, ""))
}
