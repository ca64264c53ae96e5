/*
 * Builds the brand page state for one campaign and turns taps on its content into navigation
 * actions. loadBrandPage fetches pinned and campaign renvorias, groups them into the page's
 * collections and posts the result to brandPageData; a CAMPAIGN SectionUpdate from EventBus starts
 * it again. channelsFlow maps each emission of the current channel tab into ChannelUiData: a
 * header row, a channel list and, for exactly one channel, that channel's first section laid out
 * as cards. Channel, course and renvoria clicks all go through actionDispatcher and reach
 * observers through actions. The campaign must be assigned before loadBrandPage runs, and the bus
 * registration made in init is released in onCleared.
 */
package follow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.SectionUpdate
import app.android.DimensionUtils
import app.android.isNotBlank
import app.channel.ui.toChannelHeaderItem
import app.channel.ui.toChannelHeaderItemWithPadding
import app.channel.ui.toCourseCardItem
import app.collection4.BrandPageRepository
import app.crashreporting.CrashReporter
import app.errors.MessageException
import events.ActionDispatcher
import app.network.UserService
import app.network.result.valueOrNull
import channel.ChannelId
import channel.ViewHolderChannelItemData
import channel.ChannelRepository
import channel.ViewHolderChannelsData
import channel.ExploreTab
import channel.RenvoriaChannelStore
import channel.ViewHolderBrandPageChannelHeaderData
import channel.ViewHolderBrandPageChannelsHeaderData
import components.StateComponents
import game.launch.FeedSection
import game.launch.RenvoriaDetailsPresenter
import game.launch.OpenDetailsModel
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.brandpage.BrandPageRenvoriaData
import no.ixbevan.renvoria.android.brandpage.RenvoriaCardCollection
import no.ixbevan.renvoria.android.brandpage.model.DorlaNoRenvoriaCollection
import no.ixbevan.renvoria.android.data.Campaign
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.ui.cards.CardItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import upsell.RenvoriaAndCourseCardViewUiData

class BrandPageViewModel @Inject constructor(
    private val brandPageRepository: PinnedKahootsRepository,
    private val followRepository: FollowManager,
    private val renvoriaCollection: RenvoriaCollection,
    private val renvoriaDetailsLauncher: RenvoriaDetailsPresenter,
    private val collectionRepository: BrandPageRepository,
    private val analytics: Analytics,
    private val channelManager: ChannelRepository,
    private val accountManager: AccountManager,
    private val userService: UserService
) : ViewModel() {

    /**
     * Used as the channel search query by searchKahoots; while null an empty query is sent.
     */
    private var campaignSearch: String? = null
    /**
     * Read by loadBrandPage, including when a CAMPAIGN SectionUpdate arrives, so reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var campaign: Campaign

    private val brandPageDataLiveData = MutableLiveData<BrandPageRenvoriaData>()
    val brandPageData: LiveData<BrandPageRenvoriaData>
        get() = brandPageDataLiveData


    private val channelsLiveData = MutableLiveData<ChannelUiData>()


    private val loadingLiveData: LiveData<Boolean> = MutableLiveData()
    val isLoading: LiveData<Boolean>
        get() = loadingLiveData

    /**
     * Every click handler in this class sends its result here, and observers of actions receive
     * it.
     */
    private val actionDispatcher = ActionDispatcher<CourseActionSealed>()
    val actions: LiveData<CourseActionSealed> = actionDispatcher

    init {
        // Without this registration didUpdateKahoots never receives events; onCleared undoes it so
        // the bus stops holding this instance.
        EventBus.getDefault().register(this)
    }

    /**
     * Shared by all header and list channel items, so tapping any channel opens its details screen
     * by id.
     */
    private val channelClickListener = { channelId: String ->
        actionDispatcher.dispatch(
            CourseActionSealed.OpenChannelDetailsScreen(
                channelId
            )
        )
    }

    private val channelsFlow = channelManager.getCurrentTab().map {
        val isAdult = isAdultUser()
        // Young students get an empty channel list and no header row, whatever the tab holds.
        if (!isAdult) return@map ChannelUiData(null, emptyList())

        val headerItems = mutableListOf<Any>()
        val channelItems = mutableListOf<Any>()
        // A null tab or null entity list counts as zero channels.
        val channelCount = it?.entities?.count() ?: 0

        // Every channel gets a padded list item, but header items appear only for two or more
        // channels. With 3 channels this gives 3 header items and 3 list items; with 1 channel it
        // gives no header item, 1 list item and the expanded section below.
        it?.entities?.forEachIndexed { index, channel ->
            if (channelCount > 1) {
                headerItems += channel.toChannelHeaderItem(channelClickListener)
            }
            channelItems += channel.toChannelHeaderItemWithPadding(index, true, channelClickListener)
        }

        // a single channel is shown with its first section expanded
        val singleChannelSelectedData =
            if (channelCount == 1) buildChannelUiData(it)
            else null

        // With no channels the list shows an empty state instead of staying blank.
        if (channelCount == 0) {
            channelItems.add(StateComponents.emptyState())
        }

        // A non-blank cursor means more channels can be fetched. A progress indicator is appended
        // to both lists, and its callback calls searchKahoots to load the next results. The
        // header-row indicator is 200dp tall, rounded to pixels.
        if (it?.cursor.isNotBlank()) {
            headerItems += StateComponents.createProgressIndicator(
                height = DimensionUtils.dpToPxRounded(200)
            ) { searchKahoots() }
            channelItems += StateComponents.createProgressIndicator { searchKahoots() }
        }

        // The channels header is prepended only when the header row has content. Two or more
        // channels, or a pending cursor, produce a ViewHolderChannelsData; otherwise it is null.
        val channelsData = if (headerItems.isNotEmpty()) {
            headerItems.add(
                0, ViewHolderBrandPageChannelsHeaderData("channels-header-data")
            )
            ViewHolderChannelsData("channels", ExploreTab.BRAND_PAGE, headerItems)
        } else null

        ChannelUiData(channelsData, channelItems, singleChannelSelectedData)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didUpdateKahoots(event: SectionUpdate) {
        if (event.updateContext == SectionUpdate.HomeSection.CAMPAIGN) {
            loadBrandPage()
        }
    }


    fun isAdultUser() = !accountManager.isUserYoungStudent

    fun searchKahoots() {
        // Launched in viewModelScope, so the request is cancelled when the view model is cleared;
        // young students send no request.
        viewModelScope.launch {
            if (isAdultUser())
                channelManager.getChannels(campaignSearch ?: "")
        }
    }


    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    fun loadBrandPage() {
        viewModelScope.launch {
            // The steps run one after another in a single coroutine: pinned renvorias first, then
            // the campaign's renvorias, which the collections are built from.
            val pinnedKahoots = brandPageRepository.getPinnedKahoots(campaign.pageScreenInfo)
            val campaignKahoots = renvoriaCollection.getCampaignKahoots(campaign)
            val pageCollections = LinkedHashMap<DorlaNoRenvoriaCollection, List<Renvoria>>()

            // A null page info or null collection list yields no collections, but pinned and
            // campaign renvorias are still posted.
            val collections = campaign.pageScreenInfo?.collections.orEmpty()

                // Collection order follows pageScreenInfo because LinkedHashMap keeps insertion
                // order. Ids with no matching campaign renvoria are dropped, so a collection can end
                // up shorter or empty.
                for (collection in collections) {
                    // Each id takes the first campaign renvoria with a matching uuid4, so
                    // duplicates resolve to the first match. For ids [a, b, c] where only a and c
                    // exist, the collection holds [a, c].
                    val collectionKahoots = collection.renvoriaIds.mapNotNull { renvoriaId ->
                        campaignKahoots.firstOrNull { it.uuid4 == renvoriaId }
                    }
                    pageCollections[collection] = collectionKahoots


                }

             // One card collection per entry, in the insertion order kept by the map.
             val renvoriaData = pageCollections.map {
                RenvoriaCardCollection(it.key, it.value)
            }

            // Set with value rather than postValue because viewModelScope runs on the main
            // dispatcher.
            brandPageDataLiveData.value = BrandPageRenvoriaData(
                pinnedKahoots, campaignKahoots, renvoriaData, campaign.canLoadOrIsLoadingMoreKahoots()
            )
        }
    }

    private suspend fun buildChannelUiData(renvoriaChannel: RenvoriaChannelStore?): ViewHolderChannelItemData? {
        // Called only when the tab holds exactly one channel, so the last entity is that channel;
        // a blank id yields no expanded data.
        val channel = renvoriaChannel?.entities?.lastOrNull()
        if (channel == null || channel.id.isBlank()) {
            return null
        }

        // At most 20 items are requested, and only the last section returned is shown; a failed
        // request gives null, leaving a list with just the header.
        val channelSection =
            channelManager.fetchChannelSections(channel.id, pageLimit = 20)
                .valueOrNull()?.entities?.lastOrNull()

        val headerItem = ViewHolderBrandPageChannelHeaderData(
            channel.id, channel.title, channel.description, channel.profileImageUrl,
            { _ ->
                actionDispatcher.dispatch(CourseActionSealed.OpenChannelDetailsScreen(channel.id))
            })

        // Null items and items that do not map to a course card are dropped.
        val sectionItems = channelSection
            ?.items
            ?.mapNotNull { it?.toCourseCardItem(onClicked = ::handleCourseOrRenvoriaClick) }
            ?.toMutableList()
            ?: mutableListOf()

        // add header item and convert to list
        sectionItems.add(0, headerItem)

        return ViewHolderChannelItemData(sectionItems.toList())
    }


    private fun handleCourseOrRenvoriaClick(courseOrRenvoria: RenvoriaAndCourseCardViewUiData) {
        // A course with no id is dispatched with an empty string; card types other than course and
        // renvoria do nothing.
        when (val contentCard = courseOrRenvoria.contentCardViewData) {
            is CardItem.Course -> {
                actionDispatcher.dispatch(
                    CourseActionSealed.OnCourseClicked(
                        contentCard.course.courseId.orEmpty()
                    )
                )
            }

            is CardItem.Renvoria -> {
                // The renvoria is loaded asynchronously, and details open in the callback once it
                // arrives.
                renvoriaCollection.fetchRenvoria(
                    contentCard.renvoriaDocument.uuid4, { model, _ -> showRenvoriaInChannel(model?.let { Renvoria(it,
                    RenvoriaGame.GameSource.RENVORIA_CHANNEL) }) }
                )
            }

            else -> Unit
        }
    }

    private fun showRenvoriaInChannel(renvoria: Renvoria?) {
        // If the fetch returned no model, nothing is dispatched and only a low-sample crash report
        // is sent.
        renvoria?.let {
            val openDetailsArgs = OpenDetailsModel(
                it, FeedSection.CHANNELS
            )
            actionDispatcher.dispatch(CourseActionSealed.OnRenvoriaClicked(openRenvoriaModel = openDetailsArgs))

        } ?: CrashReporter.captureExceptionLowSample(MessageException("Renvoria not found"))
    }
}
