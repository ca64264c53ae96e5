/*
 * Backs a kids collection screen. It resolves the selected Campaign from KidsRenvoriaCollection by
 * collection or campaign id and turns that campaign's kahoots into home card items. It also routes
 * game clicks to separate LiveData streams for ordinary, live and scan flows. selectedCampaign is
 * shared state that the id setters, loadCollection and buildRenvoriaItems read and replace, so set
 * it before building items.
 */
package kids.collection

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.isNotBlank
import app.collection.AuthSession
import app.viewutil.orDefault
import app.featureflags.PermissionUtils
import app.home.HomeCardItem
import app.kids3.ComplexityAndSkillsMapper
import javax.inject.Inject
import jw.RecyclerViewKidsCardData
import events.ActionDispatcher
import app.media.NavigationGlobalStorage
import page.PageScreenInfo
import app.recyclerview.RecyclerViewProgressIndicatorData
import cards.CardMarginHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.Campaign
import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection
import no.ixbevan.renvoria.android.kids.feature.game.model.GameScreen
import no.ixbevan.renvoria.android.kids.feature.game.view.GameSource
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository

open class KidsCollectionViewModel @Inject constructor(
  protected val renvoriaCollection: KidsRenvoriaCollection,
  private val kidsDailyMissionsManager: AuthSession,
  val subscriptionRepository: SubscriptionRepository,
  val accountManager: AccountManager,
  val readAloudRepository: ReadAloudRepository,
  val workspaceManager: RenvoriaWorkspaceManager,
  val navigationGlobalStorage: NavigationGlobalStorage
) : ViewModel() {

  /**
   * Both ids start empty, change only through their setters, and are returned as stored, whatever
   * selectedCampaign holds.
   */
  private var campaignId: String = ""
  private var collectionId: String = ""

  protected var selectedCampaign: Campaign? = null
  val pageScreenInfo: PageScreenInfo?
    get() = selectedCampaign?.pageScreenInfo

  private var cardWidth: Int

  init {
    // Computed once at construction with fraction 1, then reused as both sides of the square
    // progress card.
    cardWidth = CardMarginHelper.computeCardWidth(RenvoriaApplication.appContext.resources, 1f)
  }

  val dailyMissionsLiveData = kidsDailyMissionsManager.navigator

  var playlistState: CollectionState? = null
    private set
  fun selectPlaylistState(selectedItemId: Int) {
    // Takes the stored item out of storage; a null result stays null, and any other type makes the
    // cast throw.
    playlistState = navigationGlobalStorage.removeItem(selectedItemId) as CollectionState?
  }

  /**
   * A cached campaign is applied at once. Otherwise the campaign is requested, and each emission
   * of selectedCampaignFlow replaces selectedCampaign. Each uncached call launches another
   * collector in viewModelScope that runs until the ViewModel is cleared.
   */
  fun loadCollection(collectionId: String) {
    val campaign = renvoriaCollection.getCampaignByCollectionId(collectionId)
    selectedCampaign = campaign

    if (campaign != null) {
      setCampaignId(campaign.campaignId ?: "")
    } else {
      // Not cached yet: request it and follow the selected campaign
      renvoriaCollection.selectCampaign(collectionId)
      viewModelScope.launch {
        renvoriaCollection.selectedCampaignFlow.collectLatest { c ->
          selectedCampaign = c
          setCampaignId(selectedCampaign?.campaignId ?: "")
        }
      }
    }
  }

  fun selectCollection(collectionId: String) {
    selectedCampaign = renvoriaCollection.getCampaignByCollectionId(collectionId) ?: Campaign(collectionId)
  }

  fun hasKidsFeature() = accountManager.hasFeature(Feature.RENVORIA_KIDS)

  fun hasCollectionId() = (selectedCampaign?.collectionID).isNotBlank()
  fun hasUserId() = (selectedCampaign?.userId).isNotBlank()

  /**
   * A non-blank id re-fetches selectedCampaign by campaign id, which may set it to null; a blank
   * id keeps the current campaign. The id is stored in both cases.
   */
  fun setCampaignId(value: String) {
    if (!value.isBlank()) {
      selectedCampaign = renvoriaCollection.getCampaignByCampaignId(value)
    }

    this.campaignId = value
  }

  /**
   * A non-blank id always leaves a non-null campaign by falling back to a bare Campaign(value); a
   * blank id clears only the stored id.
   */
  fun setCollectionId(value: String) {
    if (value.isBlank()) {
      this.collectionId = ""
    } else {
      selectedCampaign = renvoriaCollection.getCampaignByCollectionId(value) ?: Campaign(value)

      this.collectionId = value
    }
  }

  private val renvoriaClickEvents = MutableLiveData<Pair<GameSource, View?>>()
  val renvoriaClickLiveData: LiveData<Pair<GameSource, View?>> = renvoriaClickEvents

  private val gameParamsEvents = MutableLiveData<GameSource>()
  val gameParamsLiveData: LiveData<GameSource> = gameParamsEvents

  private val liveGameEvents = MutableLiveData<GameSource>()
  val liveGameLiveData: LiveData<GameSource> = liveGameEvents

  private val scanEvents = ActionDispatcher<Unit>()
  val scanLiveData: LiveData<*> = scanEvents

  /**
   * postValue works off the main thread; several posts made before the main thread runs deliver
   * only the last value.
   */
  fun postGameParams(params: GameSource, isLive: Boolean) {
    when (isLive) {
      true -> {
        liveGameEvents.postValue(params)
      }
      else -> {
        gameParamsEvents.postValue(params)
      }
    }
  }

  fun postRenvoriaClick(params: GameSource, view: View?, isLive: Boolean) {
    // Branch order matters: a live click with permission only dispatches a scan event and drops
    // params, a live click without permission goes to liveGameLiveData, and other clicks carry
    // their view.
    when {
      isLive && PermissionUtils.hasPermission() -> {
        scanEvents.dispatch(Unit)
      }
      isLive -> {
        liveGameEvents.postValue(params)
      }
      else -> {
        renvoriaClickEvents.postValue(params to view)
      }
    }
  }

  fun getCampaignId() = campaignId
  fun getCollectionId() = collectionId

  fun getResolvedCollectionId(): String {
    // Prefers the collection id, then the campaign id, and is empty when there is no campaign.
    return selectedCampaign?.collectionID ?: selectedCampaign?.campaignId ?: ""
  }

  fun buildGameParams(renvoriaId: String): GameSource =
    GameSource.Renvoria(renvoriaId,
      getResolvedCollectionId(),
      gameOrigin = GameScreen.HOMESCREEN)

  /**
   * Returns an empty list when there is no campaign. The lock state is computed once from mission
   * readiness and the standard subscription, so every card shares it. Three kahoots with more to
   * load yield four items, the last a cardWidth-square progress card.
   */
  fun buildRenvoriaItems(): List<HomeCardItem> {
    val campaign = selectedCampaign ?: return emptyList()

    val kahoots = renvoriaCollection.getCampaignKahoots(campaign)
    val renvoriaItems: MutableList<HomeCardItem> = mutableListOf()

    val isDailyMissionReady = kidsDailyMissionsManager.isReady
    val hasStandardSubscription = accountManager.hasActiveStandardSubscription()

    kahoots.forEach { k ->
      renvoriaItems.add(
        RecyclerViewKidsCardData(
          id = k.uuid.orDefault(),
          title = k.title ?: "",
          authorImage = k.coverImageUrl ?: "",
          difficultyImage = ComplexityAndSkillsMapper.getComplexityIconForString(k.description ?: ""),
          coverImageDetails = k.imageUrl ?: "",
          locked = AuthSession.isLockedFor(isDailyMissionReady, hasStandardSubscription)
        )
      )
    }
    selectedCampaign?.takeIf { it.canLoadMoreKahoots() }?.run {
      renvoriaItems.add(
        RecyclerViewProgressIndicatorData(
          id = "progress_indicator",
          width = cardWidth,
          height = cardWidth
        )
      )
    }

    return renvoriaItems
  }

  /**
   * A missing state counts as a single playlist.
   */
  fun isSinglePlaylist() = when (playlistState) {
    is CollectionState.SinglePlaylist -> true
    is CollectionState.PlaylistsList -> false
    null -> true
  }

  override fun onCleared() {
    renvoriaCollection.release()
  }
}
