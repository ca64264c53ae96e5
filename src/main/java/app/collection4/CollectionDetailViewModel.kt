/*
 * Keeps a collection detail screen current. When the event bus reports a campaign section update,
 * it asks the repository for the matching collection and its items, updates the stored cursor, and
 * posts a new screen model through LiveData. Registration with the event bus lasts from
 * construction until the view model is cleared.
 */
package app.collection4

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import game.launch.RenvoriaDetailsPresenter
import app.action.SectionUpdate
import javax.inject.Inject
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.brandpage.model.DorlaNoRenvoriaCollection
import no.ixbevan.renvoria.android.data.Campaign
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollectionDetailViewModel @Inject constructor(
    private val repository: BrandPageRepository,
    private val detailsLauncher: RenvoriaDetailsPresenter,
    private val analytics: Analytics,
) : BaseViewModel() {

    /**
     * Stays null until set, and while it is null, campaign events publish nothing.
     */
    private var currentCollection: DorlaNoRenvoriaCollection? = null
    /**
     * Must be assigned before refreshCollection runs, because reading an unset lateinit property
     * throws.
     */
    private lateinit var campaign: Campaign

    private val collectionModels = MutableLiveData<CollectionDetailScreenModel>()
    private val loadState = MutableLiveData<Any>()

    init {
        EventBus.getDefault().register(this)
    }

    private suspend fun refreshCollection(id: String) {
        val collection = repository.updateCampaign(id, campaign)
        val documents = repository.updateVerifiedCollection(collection, campaign)

        // Only the cursor is taken from the repository result, and a null result sets it to an
        // empty string.
        currentCollection = currentCollection?.copy(cursor = collection?.cursor ?: "")

        currentCollection?.let { collection ->
            collectionModels.postValue(CollectionDetailScreenModel(collection, documents))
        }
    }

    /**
     * MAIN thread mode delivers the event on the main thread. The refresh runs in a viewModelScope
     * coroutine, so it is cancelled when the model is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didUpdateKahoots(event: SectionUpdate) {
        when (event.updateContext) {
            // Only campaign section updates trigger a refresh, and every other section is ignored.
            SectionUpdate.HomeSection.CAMPAIGN -> currentCollection?.let {
                viewModelScope.launch { refreshCollection(it.id) }
            }
            else -> {}
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Matches the registration in init, so the bus no longer references this object after
        // clearing.
        EventBus.getDefault().unregister(this)
    }
}
