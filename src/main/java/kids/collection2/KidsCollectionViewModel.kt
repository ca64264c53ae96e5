/*
 * Backs a kids collection screen on top of the base kids collection view model, adding a
 * collection page loaded by id and analytics for opening its details. From construction it listens
 * for campaign results and publishes the built renvoria items, recording in hasCollections whether
 * any exist. loadCollection2 resolves an id, loads the base collection, attaches the selected
 * campaign, then fetches the page model and publishes it only while hasCollections is true.
 * Because the campaign observer and loadCollection2 both write mutableCollection, whichever
 * finishes last decides whether the page is shown.
 */
package kids.collection2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.collection.AuthSession
import app.collection4.BrandPageRepository
import app.collections.Loader
import app.featureflags.PopularCharactersFlag
import app.media.NavigationGlobalStorage
import app.network.result.ApiResult
import app.network.result.NetworkCaller
import app.network.result.isSuccess
import app.network.result.valueOrNull
import converters.toCollection
import javax.inject.Inject
import kids.collection.KidsCollectionViewModel as BaseKidsCollectionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.analytics.RenvoriaPosition
import no.ixbevan.renvoria.android.brandpage.model.DorlaNoRenvoriaCollection
import no.ixbevan.renvoria.android.data.Campaign
import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository
import no.ixbevan.renvoria.android.restapi.models.SplitToolPopularCharactersModel
import no.ixbevan.renvoria.android.restapi.models.dorlano.DorlaNoRenvoriaCollectionModel

class KidsCollectionViewModel @Inject constructor(
    kCollection: KidsRenvoriaCollection,
    kidsDailyMissionsManager: AuthSession,
    subscriptionRepository: SubscriptionRepository,
    accountManager: AccountManager,
    readAloudRepository: ReadAloudRepository,
    private val dorlaNoRepository: Loader<DorlaNoRenvoriaCollectionModel>,
    workspaceManager: RenvoriaWorkspaceManager,
    navigationGlobalStorage: NavigationGlobalStorage,
    private val analytics: Analytics,
    private val collectionRepository: BrandPageRepository,
) : BaseKidsCollectionViewModel(
    kCollection,
    kidsDailyMissionsManager,
    subscriptionRepository,
    accountManager,
    readAloudRepository,
    workspaceManager,
    navigationGlobalStorage
) {
    /**
     * Set before the coroutine starts, so a second loadOnce call returns at once even while the
     * first is still running; it is never reset, so the details event fires at most once per view
     * model.
     */
    private var hasStartedLoading = false

    /**
     * Null tells observers there is no page to show: the fetch returned no value, no renvoria
     * items were built, or items were found missing before the page arrived.
     */
    private val mutableCollection = MutableLiveData<DorlaNoRenvoriaCollection?>()
    val collectionLiveData: LiveData<DorlaNoRenvoriaCollection?> = mutableCollection
    private var collectionTitle = ""
    /**
     * Starts true so a page fetched before the first campaign result is still published.
     */
    private var hasCollections = true

    /**
     * Receives only Success values, set directly from the init block.
     */
    private val kidsCollectionsMutable = MediatorLiveData<ApiResult<*>>()
    val kidsCollectionsLiveData: LiveData<ApiResult<*>> = kidsCollectionsMutable

    init {
        // Only successful results are handled; failures leave both the items and the published
        // collection as they were. The items are built on the main looper's next turn, once the
        // screen has selected its campaign (campaigns already in memory answer at once).
        renvoriaCollection.withCampaignResult { result ->
            if (result.isSuccess()) viewModelScope.launch(Dispatchers.Main) {
                buildRenvoriaItems().also { renvoriaItems ->
                    if (renvoriaItems.isEmpty()) {
                        // An empty item list also clears any page already published, while
                        // kidsCollectionsLiveData keeps its previous value.
                        hasCollections = false
                        mutableCollection.value = null
                    } else {
                        hasCollections = true
                        kidsCollectionsMutable.value = ApiResult.Success(renvoriaItems)
                    }
                }
            }
        }
    }

    private fun trackCollectionDetailsOpened(campaign: Campaign?) {
        analytics.didOpenCollectionDetailsPage(campaign, RenvoriaPosition.HOME_SCREEN)
    }

    /**
     * The early return means exactly one details event is sent: the fetched featured collection
     * when a collection id is set, otherwise the selected campaign, which may be null.
     */
    private suspend fun openCollectionDetailsSuspend() {
        if (getCollectionId().isNotEmpty()) {
            return loadFeaturedCollection()
        }
        trackCollectionDetailsOpened(selectedCampaign)
    }

    private suspend fun loadFeaturedCollection() {
        // The event below is sent whether or not the fetch succeeded, with valueOrNull() passed as
        // the collection.
        NetworkCaller.safeCall {
            collectionRepository.fetchCampaign(getCollectionId()).toCollection()
        }.apply {
            analytics.didOpenCollectionDetailsPage(
                valueOrNull(),
                RenvoriaPosition.HOME_SCREEN,
                "Featured Character"
            )
        }
    }

    fun loadCollection2(fallbackId: String?) {
        viewModelScope.launch {
            // Falls back to the selected campaign's collection id, then its campaign id, then the given id
            var id: String? = if (getCollectionId().isBlank()) {
                selectedCampaign?.collectionID ?: ""
            } else {
                getCollectionId()
            }
            if (id.isNullOrBlank()) {
                id = selectedCampaign?.campaignId
            }
            // Only null triggers the fallback, so a non-null blank campaignId is kept as the id.
            if (id == null) {
                id = fallbackId
            }
            id?.let {
                loadCollection(it)
                addCampaignToCollection()
            }
            // When no id was resolved, an empty string is fetched. A missing model clears the
            // published page.
            dorlaNoRepository.fetch(id ?: "").valueOrNull()?.also { model ->
                val collection: DorlaNoRenvoriaCollection = model.toCollection()
                collectionTitle = collection.title
                // When the collection observer has already found no renvoria items, the page is
                // hidden even if it loaded, so the screen does not show an empty collection.
                if (hasCollections) {
                    mutableCollection.value = collection

                } else {
                    mutableCollection.value = null
                }
            } ?: run {
                mutableCollection.value = null
            }
        }
    }

    /**
     * With a campaign selected it is added at once. Otherwise a collector runs for the life of
     * viewModelScope, and each call made while none is selected starts another one.
     */
    fun addCampaignToCollection() {
        selectedCampaign?.let {
            renvoriaCollection.addCampaign(it)
        } ?: run {
            // No campaign selected yet, so wait for the collection to provide one
            viewModelScope.launch {
                renvoriaCollection.selectedCampaignFlow.collectLatest {
                    selectedCampaign = it
                    // A null emission resets the campaign id to an empty string, so
                    // getCollectionId-based lookups stop matching.
                    setCampaignId(selectedCampaign?.campaignId ?: "")
                    if (it != null) {
                        renvoriaCollection.addCampaign(it)
                    }
                }
            }
        }
    }

    fun findPopularCharacterModel(): SplitToolPopularCharactersModel? {
        val selectedLanguage = KidsSharedPrefUtil.discoverLanguage
        // The flag's value is cast to a map from language code to models. A missing language or no
        // model whose collection_id equals the current collection id yields null, and with several
        // matches the first one wins.
        val modelsData: HashMap<String, List<SplitToolPopularCharactersModel>> = PopularCharactersFlag.INSTANCE.resolve() as HashMap<String, List<SplitToolPopularCharactersModel>>
        return modelsData[selectedLanguage]?.firstOrNull {
            it.collection_id == getCollectionId()
        }
    }

    fun loadOnce() {
        if (hasStartedLoading) return
        hasStartedLoading = true
        viewModelScope.launch {
            openCollectionDetailsSuspend()
        }
    }

    private companion object

}
