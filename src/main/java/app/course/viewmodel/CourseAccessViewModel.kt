/*
 * Answers content-access questions by delegating to the account manager for entitlement LiveData
 * and to the subscription repository for a product lookup. None of these answers reads the view
 * model's own flow.
 */
package app.course.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.data.model.InventoryItemData

class CourseAccessViewModel @Inject constructor(
    private val accountManager: AccountManager,
    private val subscriptionRepository: SubscriptionRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow<SubscriptionUiEvent>(SubscriptionUiEvent())

    private val state = mutableState.asStateFlow()

    /**
     * A null id is passed straight through, so the account manager decides how null is answered.
     */
    fun canAccessContentLiveData(contentId: String?) = accountManager.canAccessContentWithInventoryItemIdLiveData(contentId)

    /**
     * A null list becomes an empty list before delegating, so callers can pass null without a
     * check.
     */
    fun canAccessContentsLiveData(contentIds: List<String>?) = accountManager.canAccessContentWithInventoryItemIdsLiveData(contentIds.orEmpty())

    fun getProductForInventoryItem(inventoryItem: InventoryItemData) = subscriptionRepository.getProductForInventoryItem(inventoryItem)
}
