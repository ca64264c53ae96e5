/*
 * Drives an image picker screen that searches a Getty image repository, falls back to a free image
 * collection, and decides when to show upsell prompts instead of letting an image be used. Search
 * and scroll commands enter through the action handler and are merged in handleSearchActions into
 * one StateFlow of UiState carrying paged results. Account and subscription checks feed
 * featureStateLiveData and upsellState, which also carries the chosen image as ImageSelected. The
 * init block must run after renvoriaEntity and creationModel are set, because it reads them while
 * building the search flow.
 */
package imagelibrary

import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.google.gson.Gson
import config.UpgradeConfig
import app.creator.RenvoriaEditor
import bn.ImagePickerCommand
import bn.ScrollAction
import bn.Search
import bn.UiState
import bn.UserInfo
import app.creator.MediaSource
import gettyimages.GettyImagesRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.api.combineWith
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.creator.imageeditor.ImageEditorData
import no.ixbevan.renvoria.android.creator.imageeditor.ImageSourceType
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.data.entities.AnswerOption
import no.ixbevan.renvoria.android.data.ImageContent
import no.ixbevan.renvoria.android.restapi.models.ImageCollectionModel
import no.ixbevan.renvoria.android.restapi.models.ImageDataModel
import org.greenrobot.eventbus.EventBus
import app.network.result.errorOrNull
import app.network.result.valueOrNull
import timber.log.Timber
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.Calendar

/**
 * The creation manager is not kept as a property; its edited document and pending media are read
 * once, when the view model is constructed.
 */
class ImageLibraryViewModel @Inject constructor(
    private val gettyImagesRepository: GettyImagesRepository,
    private val accountManager: AccountManager,
    private val subscriptionRepository: SubscriptionRepository,
    private val workspaceManager: RenvoriaWorkspaceManager,
    private val analytics: Analytics,
    private val gson: Gson,
    renvoriaCreationManager: RenvoriaEditor
): ViewModel() {

    /**
     * Written only by setLoading; its value is only read as an extra flag on each search analytics
     * event.
     */
    private val loadingState: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * One channel for several outcomes: an upsell to show, a search query to retry, or an image
     * the user picked.
     */
    private val upsellState: MutableLiveData<SearchUpsellState?> = MutableLiveData()
    val upsellLiveData: LiveData<SearchUpsellState?> = upsellState

    private val freeCollectionState: MutableLiveData<ImageCollectionState> = MutableLiveData()

    /**
     * Updated by the repository's search callback with the result count of the most recent search.
     */
    private val resultCountState: MutableLiveData<Int> = MutableLiveData()
    val resultsLiveData: LiveData<Int> = resultCountState

    private val monthNameState: MutableLiveData<String> = MutableLiveData()
    /**
     * Holds the last value passed to selectImage, which retrySearch sends back through
     * handleSearchRequest.
     */
    private val queryState: MutableLiveData<String?> = MutableLiveData<String?>()
    private var coverMode: Boolean = false

    private val upgradeStatusLiveData = accountManager.hasFeatureLiveData(Feature.GETTY_IMAGES_PREMIUM)
    private val isAuthenticatedLiveData = accountManager.isUserAuthenticatedLiveData()
    /**
     * Set once from the edited document's Getty image count, with 0 when there is no document.
     */
    private val gettyImageCountState: MutableLiveData<Int> = MutableLiveData()

    val featureStateLiveData: LiveData<UserInfo> =
        upgradeStatusLiveData.combineWith(gettyImageCountState, ::Pair).switchMap { (hasPremium, imageCount) ->
            liveData {
                // The authentication state is read when a new pair arrives, not observed, so a
                // login change alone does not emit. Example: authenticated, no premium, 2 Getty
                // images gives false, while 0 images gives true.
                val canUseImages = isAuthenticatedLiveData.value == true && (hasPremium == true || imageCount == 0)
                emit(
                    UserInfo(
                        hasPremium,
                        subscriptionRepository.canUnlockFeature(Feature.GETTY_IMAGES_PREMIUM),
                        canUseImages,
                        getUpsellStringId()
                    )
                )
            }
        }

    private var renvoriaEntity: Renvoria? = renvoriaCreationManager.editedDocument
    private var creationModel: ImageContent? = renvoriaCreationManager.pendingMedia

    private val searchStateFlow: StateFlow<UiState>
    private val actionHandler: (ImagePickerCommand) -> Unit

    init {
        // The shared flow has no replay, so an action emitted while nothing collects the results
        // flow is dropped.
        val actionStateFlow = MutableSharedFlow<ImagePickerCommand>()
        // handleSearchActions reads monthNameState lazily in onStart, so setting it after this
        // line still takes effect once the results flow is first collected.
        searchStateFlow = handleSearchActions(actionStateFlow)
        actionHandler = { action ->
            viewModelScope.launch { actionStateFlow.emit(action) }
        }
        // True only when the user lacks the premium feature and also cannot unlock it.
        val isPremiumUnavailable = !accountManager.hasFeature(Feature.GETTY_IMAGES_PREMIUM) &&
            !subscriptionRepository.canUnlockFeature(Feature.GETTY_IMAGES_PREMIUM)
        // Searching starts from the month name; kids profiles and accounts without Getty access get the free collection
        if (!workspaceManager.isYoungStudentOrSelectedKidsProfile() && !isPremiumUnavailable) {
            monthNameState.value = getCurrentMonthName()
        } else {
            loadFreeImageCollection()
        }
    }

    private fun loadFreeImageCollection() {
        // On success the collection is saved before it is posted; on failure only the error is
        // logged and NoImageCollection is posted.
        viewModelScope.launch {
            gettyImagesRepository.fetchFreeImageCollection().also { collectionResult ->
                collectionResult.valueOrNull()?.let {
                    gettyImagesRepository.saveFreeImageCollection(it)
                    freeCollectionState.value = FreeCollectionLoaded(it)
                } ?: run {
                    Timber.e("Error has occurred when fetching the free image collection, error: ${collectionResult.errorOrNull()}")
                    freeCollectionState.value = NoImageCollection
                }
            }
        }
    }

    fun getActionHandler(): (ImagePickerCommand) -> Unit {
        return actionHandler
    }

    private fun normalizeQuery(text: String?): String? {
        // Trims both ends and collapses double spaces, so " cats  dogs " becomes "cats dogs".
        return text?.trimStart()?.trimEnd()?.replace("  ", " ")
    }

    fun loadLocalCollection() {
        viewModelScope.launch {
            var imageCollection: ImageCollectionModel? = null
            var fis: FileInputStream? = null

            try {
                fis = FileInputStream(gettyImagesRepository.cacheFile)
            } catch (e: FileNotFoundException) {
                // a missing file surfaces as a failed read below
            }
            try {
                // If the stream was never opened, building the reader fails here, and the general
                // catch turns it into a null collection.
                val isr = InputStreamReader(fis, StandardCharsets.UTF_8)
                val br = BufferedReader(isr)
                imageCollection = gson.fromJson(br, ImageCollectionModel::class.java)
            } catch (e: Exception) {
                Timber.e("Error has occurred when loading the image collection, e: ${e.message}")
            } finally {
                try {
                    fis?.close()
                } catch (e: IOException) {
                    Timber.e("IOException has occurred when loading the image collection, e: ${e.message}")
                }
            }

            // Posts NoImageCollection for a missing, unreadable or unparsable cache file, so
            // observers always get a state.
            freeCollectionState.value =
                if (imageCollection == null) NoImageCollection else FreeCollectionLoaded(imageCollection)
        }
    }

    fun retrySearch() {
        handleSearchRequest(queryState.value)
    }

    /**
     * Example: when no standard upgrade is possible, it shows the platform of the most premium
     * subscription, or an empty platform if there is none. It shows the query result only when
     * premium is missing but can be unlocked. In every other case it goes through
     * handleUpgradeClick.
     */
    private fun handleSearchRequest(text: String?) {
        if (!canUpgradeStandardSubscription()) {
            val newest = accountManager.mostPremiumStandardSubscription
            upsellState.value = UpsellPlatform(newest?.platform ?: "")
            return
        }
        if (!isUnlockableAndNotAvailable()) {
            handleUpgradeClick()
        } else {
            upsellState.value = SearchQueryResult(text)
        }
    }

    private fun handleUpgradeClick() {
        analytics.didCLickUpgradeButton("image-picker-upgrade-results-cta")
        // With the upgrade config enabled, only an active standard subscription clears the upsell;
        // otherwise upsellState keeps its previous value.
        if (UpgradeConfig.canUpgrade) {
            if (accountManager.hasActiveStandardSubscription()) {
                upsellState.value = NoUpsell
            }
            return
        }
        if (!accountManager.isUserAuthenticated) {
            upsellState.value = NoUpsell
        } else {
            upsellState.value = UpgradeOptions(accountManager.hasActiveStandardSubscription(), getUpsellStringId())
        }
    }

    /**
     * Whether the library picks a cover image; the screen that opens it sets this.
     */
    fun setCoverMode(coverMode: Boolean) {
        this.coverMode = coverMode
    }

    fun setLoading(isLoading: Boolean) {
        loadingState.value = isLoading
    }

    fun selectFreeImage(freeImageUrl: String, image: ImageDataModel?, flag: Boolean) {
        // A null image leaves the state unchanged, but an image without an id posts null and
        // clears any previous upsell or selection.
        if (image == null) return
        val entity = image.id?.let { itemId ->
            buildImageItem(
                imageUrl = freeImageUrl,
                imageId = itemId,
                content = creationModel,
                altText = image.caption,
                contentType = image.contentType,
                origin = image.origin,
                height = image.height,
                width = image.width,
                credit = image.credit,
                watermarked = false
            )
        }
        upsellState.value = entity?.let { ImageSelected(it) }
    }

    fun getResultsStateFlow(): StateFlow<UiState> {
        return searchStateFlow
    }

    private fun canUpgradeStandardSubscription(): Boolean {
        return accountManager.canUpgradeStandardSubscription()
    }

    fun selectImage(imageId: String, imageUrl: String, isWatermarked: Boolean, mimeType: String?) {
        val entity = buildImageItem(
            imageUrl = imageUrl,
            imageId = imageId,
            content = creationModel,
            altText = mimeType,
            contentType = creationModel?.imageContentType,
            origin = creationModel?.imageOrigin,
            height = 0,
            width = 0,
            credit = creationModel?.credits,
            watermarked = false
        )
        queryState.value = imageUrl
        // An unset premium value counts as not premium, and an unset count counts as non-zero. So
        // a watermarked pick without premium, in a document that already has Getty images, becomes
        // an upsell request and the event below is not posted.
        if (upgradeStatusLiveData.value != true && gettyImageCountState.value != 0 && isWatermarked) {
            handleSearchRequest(imageUrl)
            return
        }
        upsellState.value = ImageSelected(entity)
        // The MediaSource is posted on the default EventBus, and its imageUrl is set to the image
        // id rather than the URL.
        val source = MediaSource(true, MediaSource.MediaType.GETTY, creationModel)
        source.imageUrl = imageId
        EventBus.getDefault().post(source)
    }

    fun getFreeCollectionLiveData(): LiveData<ImageCollectionState> {
        return freeCollectionState
    }

    private fun getUpsellStringId(): Int {
        val upsellProduct = subscriptionRepository.getUpsellProductForFeature(Feature.GETTY_IMAGES_PREMIUM)
        // Returns 0 when there is no upsell product, or when the product or its details cannot be
        // found.
        return (upsellProduct?.let { subscriptionRepository.getSubscriptionProduct(it) })?.details?.productStringId ?: 0
    }

    private fun buildImageItem(
        imageUrl: String,
        imageId: String,
        content: ImageContent?,
        altText: String?,
        contentType: String?,
        origin: String?,
        height: Int,
        width: Int,
        credit: String?,
        watermarked: Boolean
    ): ImageEditorData {
        return ImageEditorData(ImageSourceType.GETTY).apply {
            setImage(imageUrl)
            setImageId(imageId)
            setAltText(altText)
            withName(origin)
            setHeight(height)
            setWidth(width)
            setThumbnailUrl(credit)
            setCaption(contentType)
            setCropped(watermarked)
            // Only these three content types change the item, and null content or any other type
            // leaves it as built. A question entity gets its pending flag before copyFrom runs.
            content?.let { c ->
                when (c) {
                    is QuestionEntity -> {
                        setPending(subscriptionRepository.shouldShowRevealOptions(c))
                        copyFrom(c)
                    }
                    is Renvoria -> {
                        resetEditing()
                    }
                    is AnswerOption -> {
                        applyDefaultRatio()
                    }
                }
            }
        }
    }

    private fun handleSearchActions(actionStateFlow: MutableSharedFlow<ImagePickerCommand>): StateFlow<UiState> {
        // Searches whose normalized queries match the previous one are dropped, so "cats" followed
        // by " cats " triggers no new search. The starting search uses the month name only if one
        // was set.
        val searches = actionStateFlow
            .filterIsInstance<Search>()
            .distinctUntilChanged { old, new -> normalizeQuery(old.query) == normalizeQuery(new.query) }
            .onStart { monthNameState.value?.let { emit(Search(it)) } }
        gettyImageCountState.value = renvoriaEntity?.gettyImageCount ?: 0
        // Scroll actions come from the action flow; onStart adds an initial ScrollAction for the
        // month name, or an empty query when none is set.
        val queriesScrolled = actionStateFlow
            .filterIsInstance<ScrollAction>()
            .distinctUntilChanged()
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(DEFAULT_SUBSCRIPTION_TIME_OUT), 1)
            .onStart { emit(ScrollAction(monthNameState.value ?: "")) }
        // A new search cancels the previous search's combined flow. A search with a null query
        // searches for the current month name, but its UiState still reports an empty query.
        return searches.flatMapLatest { search ->
            val query = search.query ?: getCurrentMonthName()
            combine(queriesScrolled, searchImages(query), ::Pair)
                .distinctUntilChangedBy { it.second }
                .map { (scroll, pagingData) ->
                    analytics.didSearchImage(search.query, search.query, loadingState.value ?: false)
                    UiState(
                        search.query ?: "",
                        query,
                        scroll.currentQuery,
                        search.query != scroll.currentQuery,
                        pagingData
                    )
                }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(DEFAULT_SUBSCRIPTION_TIME_OUT), UiState())
    }

    private fun getCurrentMonthName(): String {
        // Calendar.MONTH is zero-based, so March reads index 2, and the months list needs an entry
        // for each of the 12 months.
        return gettyImagesRepository.months[Calendar.getInstance().get(Calendar.MONTH)]
    }

    private fun isUnlockableAndNotAvailable(): Boolean {
        return !accountManager.hasFeature(Feature.GETTY_IMAGES_PREMIUM) && subscriptionRepository.canUnlockFeature(
            Feature.GETTY_IMAGES_PREMIUM)
    }

    private fun searchImages(query: String) =
        gettyImagesRepository.search(query, accountManager.hasFeature(Feature.GETTY_IMAGES_PREMIUM)) {
            resultCountState.value = it
        }.cachedIn(viewModelScope)

    companion object {
        // Used in milliseconds as the stop timeout for both the shared scroll flow and the results
        // state flow.
        private const val DEFAULT_SUBSCRIPTION_TIME_OUT = 5000L
    }
}
