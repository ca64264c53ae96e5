/*
 * Drives the screen shown after a live game: it turns the game's results into a rank, a list of
 * sharing targets, an avatar and a share link, and reports UI changes through LiveData and
 * StateFlow. Everything starts with setLiveGameData. It stores the data, resolves the theme's
 * avatar collection, builds the ranking and target list, and emits SetupUIAccordingToRank, then
 * loads the organization logo and cover image in the background. The "sharing_after_game_prefs"
 * preferences file holds state that lasts across runs: per-target share timestamps that order the
 * list, "show again" flags for each dialog, and the snap-lens animation flag. The instance is
 * registered with EventBus while alive, so game conclusion or failure events become
 * ConcludeLiveGame or LaunchLobby events.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame

import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.DidConcludeLiveGameEvent
import app.action.LiveGameWithContext
import app.android.dpToPx
import app.android.isPackageInstalled
import app.api.loadBitmap
import app.character.AvatarPreviewState
import app.api.postMutableValue
import app.api.replaceAll
import app.character.factories.GameCharacterManager
import app.character.factories.ElveNixViewModel
import app.crashreporting.CrashReporter
import app.playerid.PlayerIdRepository
import app.provider.viewmodel.ElveNixEvent
import app.review.InAppReviewManager
import app.theme.RenvoriaTheme
import game.launch.FeedSection
import game.launch.RenvoriaDetailsPresenter
import game.launch.OpenDetailsModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.PrimaryUsage
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.controller.LiveGameData
import no.ixbevan.renvoria.android.controller.WebViewControllerHelper
import no.ixbevan.renvoria.android.data.ThemeRepository
import no.ixbevan.renvoria.android.data.VisibilityOption
import no.ixbevan.renvoria.android.data.entities.Renvoria
import app.network2.NetworkModule
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel
import no.ixbevan.renvoria.android.ui.components.character.IdleAnimation
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterUiData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import bellalor.BellaLorManager

/**
 * The getters built on liveGameData (nickName, rank, quizId and others) throw until
 * setLiveGameData has stored a non-null value, because that property is lateinit.
 */
class SharingAfterGameViewModel @Inject constructor(
    val renvoriaDetailsLauncher: RenvoriaDetailsPresenter,
    val accountManager: AccountManager,
    val analytics: Analytics,
    val playerIdRepository: PlayerIdRepository,
    private val gameCharacterManager: GameCharacterManager,
    private val webViewControllerHelper: WebViewControllerHelper,
    private val themeRepository: ThemeRepository,
    val bellaLorManager: BellaLorManager,
    val elveNixManager: ElveNixViewModel,
) : ViewModel() {
    var solterexUrl: String? = null
    var gameRewardProgressData: ElveNixEvent? = null
        private set

    /**
     * Reads through liveGameData, so it is only valid after setLiveGameData succeeded; null means
     * the cover image is cleared rather than loaded.
     */
    val coverMetadata: RenvoriaImageMetadataModel?
        get() = liveGameData.coverMetadata
    /**
     * Written by getCoverImage and published together with the logo in BusinessNonWinnersResult.
     */
    private var coverImageBitMap: Bitmap? = null
    var characterData: RenvoriaGameCharacterUiData? = null
        private set
    // avatar collection of the game's theme
    private var partnerCollectionId: Int? = null
    /**
     * When true, the next conclusion event that carries a game becomes LaunchLobby instead of
     * ConcludeLiveGame; both event handlers can reset it.
     */
    private var waitingForGameToConclude: Boolean = false
    /**
     * Carries one-off UI commands of different types (SetupUIAccordingToRank, ConcludeLiveGame,
     * LaunchLobby), hence Any?; it is written with value, which LiveData requires on the main
     * thread.
     */
    private val sharingGameEventsMutable = MutableLiveData<Any?>()
    val sharingGameEvents: LiveData<Any?> = sharingGameEventsMutable
    val liveGameState: StateFlow<WebViewControllerHelper.LiveGameState>
        get() = webViewControllerHelper.liveGameState

    private val _showGameRewardProgressBottomSheet = MutableStateFlow<ElveNixEvent?>(null)
    val showGameRewardProgressBottomSheet: StateFlow<ElveNixEvent?> = _showGameRewardProgressBottomSheet

    private lateinit var liveGameData: LiveGameData
    val nickName get() = liveGameData.nickName
    val quizTitle: String get() = liveGameData.quizTitle ?: ""
    private var orgLogoBitmap: Bitmap? = null
    /**
     * Corner radii passed to loadBitmap for the cover; getOrgLogo sets (0, 0) when a logo is
     * loaded and (0, 12dp) when the game has no organization.
     */
    private var corner = Pair(0f, 0f)
    val rank get() = liveGameData.rank.toFloat()
    /**
     * Refilled by init and then handed to SetupUIAccordingToRank; setInitialDialogToShow walks it
     * to decide which intro dialog to post.
     */
    private val socialMediaItems = mutableListOf<SocialMediaData>()
    /**
     * Last target clicked via didClickItem, or null if the id matched no SocialMedia; onResume
     * uses it to pick the after-sharing dialog.
     */
    private var socialMediaShared: SocialMedia? = null

    private val shouldAnimateSnapLensMutable = MutableLiveData<Boolean>()
    val shouldAnimateSnapLens: LiveData<Boolean> = shouldAnimateSnapLensMutable

    /**
     * Declared as read-only LiveData but backed by MutableLiveData, so the ViewModel writes it
     * through postMutableValue; null means no dialog pending.
     */
    val socialMediaDialogToShow: LiveData<SocialMedia?> = MutableLiveData<SocialMedia?>()
    private val inAppReviewLiveDataMutable = MutableLiveData<Boolean>()
    val inAppReviewLiveData: LiveData<Boolean> = inAppReviewLiveDataMutable


    val quizPoints get() = liveGameData.score
    val quizId get() = liveGameData.quizId
    /**
     * Emitted only after both the logo and the cover load have finished, so observers get both
     * bitmaps together.
     */
    private val businessGameLiveDataMutable = MutableLiveData<BusinessNonWinnersResult?>()

    val businessGameLiveData: LiveData<BusinessNonWinnersResult?> = businessGameLiveDataMutable

    private var organizationLogoUrl = ""

    /**
     * Starts as the private link and is replaced only when a conclusion event carries a game.
     */
    var shareLink = PRIVATE_RENVORIA_SHARING_LINK
        private set
    var ranking = Ranking.NO_POINTS
        private set
    /**
     * Chosen at random from the ranking's lists in setupRankedPlayer, so it can differ each time
     * the screen is set up.
     */
    var playerPositionStringForImage: Int = 0
        private set

    init {
        // EventBus throws when the same subscriber registers twice, hence the check; onCleared
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Both loads start in viewModelScope and awaitAll waits for both. Only then is the combined
     * result set, on the scope's main dispatcher.
     */
    private fun fetchOrgLogoAndCoverImage() {
        viewModelScope.launch {
            val orgAsync = async { getOrgLogo() }
            val coverAsync = async { getCoverImage() }
            awaitAll(orgAsync, coverAsync)
            businessGameLiveDataMutable.value = BusinessNonWinnersResult(
                coverImageBitMap,
                orgLogoBitmap,
                corner
            )
        }
    }

    /**
     * Without cover metadata the bitmap is reset to null, so a stale cover from earlier data is
     * not reused.
     */
    private suspend fun getCoverImage() {
        coverMetadata?.let {
            val coverImageUrl =
                NetworkModule.getMetadataImageUrlWithCrop(it, 0, true)
            coverImageBitMap = loadBitmap(
                RenvoriaApplication.appContext.applicationContext,
                coverImageUrl,
                corner.first,
                corner.second,
            )
        } ?: run {
            coverImageBitMap = null
        }
    }

    /**
     * With an organization id the logo URL is fetched, and a blank or null URL leaves
     * orgLogoBitmap and corner as they were. Without an id the logo is cleared and the cover gets
     * a 12dp second corner.
     */
    private suspend fun getOrgLogo() {
        getOrganizationId()?.let {
            organizationLogoUrl = playerIdRepository.fetchOrgLogo(it) ?: ""
            if (organizationLogoUrl.isNotBlank()) {
                // The logo bitmap is decoded on the IO dispatcher so the main thread is not
                // blocked.
                withContext(Dispatchers.IO) {
                    orgLogoBitmap = loadBitmap(
                        RenvoriaApplication.appContext.applicationContext,
                        organizationLogoUrl
                    )
                }
                corner = Pair(0f, 0f)
            }
        } ?: run {
            organizationLogoUrl = ""
            corner = Pair(0f, 12.dpToPx())
            orgLogoBitmap = null
        }
    }

    private fun getOrganizationId(): String? = liveGameData.organisationId

    /**
     * A null or blank theme id returns null without calling the repository, so partnerCollectionId
     * becomes null.
     */
    private suspend fun getTheme(themeId: String?): RenvoriaTheme? {
        if (!themeId.isNullOrBlank()) {
            return themeRepository.awaitTheme(themeId)
        }
        return null
    }

    /**
     * Maps the numeric rank to a Ranking, for example 0 to NO_POINTS, 4 to TOP5, 10 to TOP10, and
     * 11 or a non-integer such as 2.5 to REST. It then builds the sharing targets and finishes
     * with setupRankedPlayer.
     */
    private fun init(rank: Float, isHostBusiness: Boolean) {
        ranking = when (rank) {
            0f -> Ranking.NO_POINTS
            1f -> Ranking.WINNER
            2f -> Ranking.SECOND
            3f -> Ranking.THIRD
            4f, 5f -> Ranking.TOP5
            6f, 7f, 8f, 9f, 10f -> Ranking.TOP10
            else -> Ranking.REST
        }
        // Drops every snap-lens entry, MORE and TIKTOK; SNAP_LENS and MORE are added back at fixed
        // positions below, and TIKTOK never appears.
        val socialMedias = SocialMedia.values().filter {
            !(it.isSnapLens || it.id == SocialMedia.MORE.id || it.id == SocialMedia.TIKTOK.id)
        }

        // most recently shared-to media first
        val sortedSocialMedias = socialMedias.sortedByDescending { socialMedia ->
            RenvoriaApplication.appContext.getSharedPreferences("sharing_after_game_prefs", Context.MODE_PRIVATE)
                .getLong(socialMedia.id.toString(), 0)
        }.toMutableList()
        // Targets never shared have timestamp 0 and sort last in their original order. The snap
        // lens is pinned to the front and MORE to the end, whatever their share history.
        sortedSocialMedias.add(0, SocialMedia.SNAP_LENS)
        sortedSocialMedias.add(SocialMedia.MORE)
        // Filters in order: young-student eligibility, business-only targets for non-business
        // hosts, targets whose app package is not installed (entries with no package always pass),
        // and the snap lens unless the rank is WINNER, SECOND or THIRD.
        val socialMediasData = sortedSocialMedias.asSequence()
            .filter {
                // Equivalent to keeping every item for other profiles and only young-student-valid
                // items for young students.
                !accountManager.isYoungStudentProfile() ||
                    accountManager.isYoungStudentProfile() && (it.isValidForYoungStudent)
            }.map { socialMedia ->
                SocialMediaData(
                    socialMediaId = socialMedia.id,
                    socialMediaNameId = socialMedia.socialMediaTitle,
                    socialMediaPackage = socialMedia.socialMediaPackage,
                    socialMediaIcon = socialMedia.iconRes,
                    isSnapLens = socialMedia.isSnapLens,
                    isMessaging = socialMedia.isMessaging,
                    isForBusiness = socialMedia.isValidForBusiness,
                )
            }.filterNot { socialMedia ->
                !isHostBusiness && socialMedia.isForBusiness
            }.filter { socialMedia ->
                socialMedia.socialMediaPackage == null ||
                    isPackageInstalled(socialMedia.socialMediaPackage, RenvoriaApplication.appContext.packageManager)
            }.filterNot {
                it.isSnapLens && (
                    ranking == Ranking.NO_POINTS || ranking == Ranking.REST ||
                        ranking == Ranking.TOP5 || ranking == Ranking.TOP10
                    )
            }.toMutableList()

        // The list must be filled before setupRankedPlayer, which both reads it for the intro
        // dialogs and sends it to the UI.
        socialMediaItems.replaceAll(socialMediasData)
        setupRankedPlayer(ranking)
    }

    /**
     * Shows the follow-up dialog after returning from a share. Only Instagram, Twitter and
     * Facebook have one, and a missing preference counts as "show".
     */
    private fun setAfterSharingDialogToShow() {
        if (socialMediaDialogToShow.value != null) {
            // A dialog that is already pending is not replaced.
            return
        }
        val sharedPrevKey = when (socialMediaShared) {
            SocialMedia.INSTAGRAM -> "sharing_after_game_dialog_instagram_shown"
            SocialMedia.TWITTER -> "sharing_after_game_dialog_twitter_shown"
            SocialMedia.FACEBOOK -> "sharing_after_game_dialog_facebook_shown"
            else -> null
        }

        if (sharedPrevKey != null) {
            val sharedPrefs =
                RenvoriaApplication.appContext.getSharedPreferences("sharing_after_game_prefs", Context.MODE_PRIVATE)
            val shouldShowDialog = sharedPrefs.getBoolean(sharedPrevKey, true)
            if (shouldShowDialog) {
                socialMediaDialogToShow.postMutableValue(
                    socialMediaShared
                )
            }
        }
        // Analytics fires whenever socialMediaShared is set, even if the dialog was suppressed by
        // its preference; the field is not cleared here.
        socialMediaShared?.let {
            analytics.sendShowSocialMediaDialog(it)
        }
    }

    /**
     * Both dialogs default to being shown. If the list holds both the snap lens and LinkedIn, both
     * are posted and logged in list order, and the snap lens comes first when present.
     */
    private fun setInitialDialogToShow() {
        val sharedPrefs =
            RenvoriaApplication.appContext.getSharedPreferences("sharing_after_game_prefs", Context.MODE_PRIVATE)
        val shouldShowDialogSnap = sharedPrefs.getBoolean("sharing_after_game_dialog_shown", true)
        val shouldShowDialogLinkedin = sharedPrefs.getBoolean("sharing_after_game_dialog_linkedin_shown", true)
        socialMediaItems.forEach { socialMediaData ->
            if (socialMediaData.isSnapLens && shouldShowDialogSnap) {
                socialMediaDialogToShow.postMutableValue(
                    SocialMedia.SNAP_LENS
                )
                analytics.sendShowSocialMediaDialog(SocialMedia.SNAP_LENS)
            } else if (socialMediaData.socialMediaId == SocialMedia.LINKEDIN.id &&
                shouldShowDialogLinkedin
            ) {
                socialMediaDialogToShow.postMutableValue(
                    SocialMedia.LINKEDIN
                )
                analytics.sendShowSocialMediaDialog(SocialMedia.LINKEDIN)
            }
        }
    }

    /**
     * A null or blank uuid falls back to the private link; otherwise the uuid is embedded in the
     * challenge URL.
     */
    private fun setSharedLink(uuid: String?) {
        shareLink = (
            uuid?.takeUnless { it.isBlank() }?.let {
                "https://play.example/challenge/?quiz-id=" + uuid + "&single-player=true&embed=true"
            } ?: PRIVATE_RENVORIA_SHARING_LINK
            )
    }

    private fun setupRankedPlayer(ranks: Ranking) {
        var positionForImage: Int
        // The host's business status picks between businessNonWinnersTitles and
        // rankedListForImages, falling back to rankedList; random() throws on an empty list.
        if (isGameHostBusinessUser()) {
            positionForImage = ranks.businessNonWinnersTitles?.random() ?: ranks.rankedList.random()
        } else {
            positionForImage = ranks.rankedListForImages?.random() ?: ranks.rankedList.random()
        }
        playerPositionStringForImage = positionForImage
        // Clears any pending dialog before setInitialDialogToShow posts a new one.
        socialMediaDialogToShow.postMutableValue(null)
        setInitialDialogToShow()
        val sharedPrefs =
            RenvoriaApplication.appContext.getSharedPreferences("sharing_after_game_prefs", Context.MODE_PRIVATE)
        // Defaults to animating until animateSnapLens stores a value.
        val animateSnap = sharedPrefs.getBoolean("sharing_after_game_icon_animated", true)
        shouldAnimateSnapLensMutable.value = animateSnap
        val character = gameCharacterManager.createCharacterSelection(
            liveGameData.avatarId,
            liveGameData.avatarItem,
            partnerCollectionId,
        )
        // When createCharacterSelection returns null, characterData is null and the UI gets no
        // avatar.
        characterData = character?.let {
            AvatarPreviewState.createFromSelection(it, IdleAnimation.HAPPY, isAnimationEnabled = true)
        }

        // Uses the current account's business status here, while the image choice above used the
        // game host's.
        sharingGameEventsMutable.value = SetupUIAccordingToRank(
            ranks,
            accountManager.isBusinessUser(),
            characterData,
            socialMediaItems,
        )
    }

    /**
     * Updates the UI at once and persists the choice for the next setup.
     */
    fun animateSnapLens(animate: Boolean) {
        shouldAnimateSnapLensMutable.value = animate
        val sharedPrefs =
            RenvoriaApplication.appContext.getSharedPreferences("sharing_after_game_prefs", Context.MODE_PRIVATE)
        with(sharedPrefs.edit()) {
            putBoolean("sharing_after_game_icon_animated", animate)
            apply()
        }
    }

    /**
     * Returns (bottom, top) in that order. Snapchat with a logo gives (20dp, 0), Snapchat without
     * one (20dp, 20dp), others without a logo (0, 12dp), and others with a logo (0, 0). Before the
     * logo load finishes, the result is the no-logo case.
     */
    fun getImageCorners(id: Int): Pair<Float, Float> {
        var topCorner = 0f
        var bottomCorner = 0f
        if (orgLogoBitmap != null && id == SocialMedia.SNAPCHAT.id) {
            bottomCorner = 20.dpToPx()
        } else if (orgLogoBitmap == null &&
            id == SocialMedia.SNAPCHAT.id
        ) {
            topCorner = 20.dpToPx()
            bottomCorner = 20.dpToPx()
        } else if (orgLogoBitmap == null &&
            id != SocialMedia.SNAPCHAT.id
        ) {
            topCorner = 12.dpToPx()
        }
        return Pair(bottomCorner, topCorner)
    }

    /**
     * Opens the details screen from the finished-live-game section; startLiveGame follows
     * wasPlayedByHost.
     */
    fun launchRenvoriaDetailsActivity(activity: AppCompatActivity, document: Renvoria, wasPlayedByHost: Boolean) {
        val openDetailsModel =
            OpenDetailsModel(
                document,
                FeedSection.FINISHED_LIVE_GAME,
                startLiveGame = wasPlayedByHost,
            )
        renvoriaDetailsLauncher.openRenvoriaDetails(activity, openDetailsModel)
    }

    fun sendClickLiveGameEvent(analyticsMessageType: String) {
        analytics.sendClickLiveGameEvent(analyticsMessageType, "Toast")
    }

    /**
     * socialMediaShared is recorded for every click. The timestamp that drives list order in init
     * is skipped for MORE and SNAP_LENS, which keep fixed positions. An unknown id still writes a
     * timestamp under that id.
     */
    fun didClickItem(socialMediaId: Int) {
        socialMediaShared = SocialMedia.values().find { it.id == socialMediaId }
        if (socialMediaId != SocialMedia.MORE.id &&
            socialMediaId != SocialMedia.SNAP_LENS.id
        ) {
            val currentKey = socialMediaId.toString()
            val currentTimeStamp = System.currentTimeMillis()
            val sharedPrefs =
                RenvoriaApplication.appContext.getSharedPreferences("sharing_after_game_prefs", Context.MODE_PRIVATE)
            with(sharedPrefs.edit()) {
                putLong(currentKey, currentTimeStamp)
                apply()
            }
        }
    }

    fun markDialogShouldBeShownInTheFuture(socialMedia: SocialMedia, flag: Boolean) {
        // Uses the same keys that setAfterSharingDialogToShow and setInitialDialogToShow read,
        // where true means show. Media without a dialog return without writing.
        val currentKey = when (socialMedia) {
            SocialMedia.INSTAGRAM -> "sharing_after_game_dialog_instagram_shown"
            SocialMedia.TWITTER -> "sharing_after_game_dialog_twitter_shown"
            SocialMedia.FACEBOOK -> "sharing_after_game_dialog_facebook_shown"
            SocialMedia.SNAP_LENS -> "sharing_after_game_dialog_shown"
            SocialMedia.LINKEDIN -> "sharing_after_game_dialog_linkedin_shown"
            else -> return
        }
        val sharedPrefs =
            RenvoriaApplication.appContext.getSharedPreferences("sharing_after_game_prefs", Context.MODE_PRIVATE)
        with(sharedPrefs.edit()) {
            putBoolean(currentKey, flag)
            apply()
        }
    }

    fun didClickFollowSocialMediaOnDialog(socialMedia: SocialMedia) {
        analytics.sendClickFollowSocialMedia(socialMedia, "sharing_after_game")
    }

    fun isOnPodium(): Boolean {
        return Ranking.isOnPodium(ranking)
    }

    /**
     * Judges the game host by the primary usage in the game data, not by the signed-in account.
     */
    fun isGameHostBusinessUser(): Boolean {
        return liveGameData.primaryUsage == PrimaryUsage.BUSINESS.usage
    }

    /**
     * Receives EventBus events on the posting thread under the default thread mode, and the
     * LiveData writes below require that to be the main thread.
     */
    @Subscribe
    fun didConcludeLiveGame(event: DidConcludeLiveGameEvent) {
        // If the flag is set but the event has no game, it stays set and the normal conclusion
        // path runs with a null game.
        if (waitingForGameToConclude) {
            event.game?.let {
                waitingForGameToConclude = false
                sharingGameEventsMutable.value = LaunchLobby(it, createChallenge = true)
                return
            }
        }

        // A challenge link is built only when the renvoria's visibility matches the public visibility
        // value. Otherwise, or when there is no game, the link stays as it was.
        event.game?.let { setSharedLink(if (it.renvoria.visibility == VisibilityOption.PUBLIC.visibility) it.renvoria.uuid4 else null) }
        analytics.didShowLiveGameDoneButton()
        sharingGameEventsMutable.value =
            ConcludeLiveGame(
                event.game,
                accountManager.isBusinessUser(),
                accountManager.isUserYoungStudent(),
            )
    }

    /**
     * On failure the waiting flag is cleared, a low-sample message is reported, and the UI gets
     * ConcludeLiveGame with a null game, the same as a conclusion without a game.
     */
    @Subscribe
    fun didFailToConcludeLiveGame(event: LiveGameWithContext) {
        waitingForGameToConclude = false
        CrashReporter.captureMessageLowSample("Failed to conclude live game when attempting to sharing after game result.")
        sharingGameEventsMutable.value =
            ConcludeLiveGame(
                null,
                accountManager.isBusinessUser(),
                accountManager.isUserYoungStudent(),
            )
    }

    /**
     * Called on each resume, so the after-sharing dialog can appear when the user returns from the
     * sharing app.
     */
    fun onResume() {
        setAfterSharingDialogToShow()
    }

    /**
     * This and the next two methods only forward notification state to WebViewControllerHelper,
     * whose liveGameState this ViewModel exposes.
     */
    fun onNotificationHandled() {
        webViewControllerHelper.onNotificationHandled()
    }

    fun onNotificationSeen() {
        webViewControllerHelper.onNotificationSeen()
    }

    fun onRestartNotificationStateAfterConfigurationChange() {
        webViewControllerHelper.onRestartNotificationStateAfterConfigurationChange()
    }

    override fun onCleared() {
        // Unregistering stops EventBus from delivering events to a cleared ViewModel.
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }

    /**
     * Returns false and changes nothing when liveGameData is null. The order matters: the theme
     * must resolve first because its avatar collection id feeds both loadCharacter and, through
     * init and setupRankedPlayer, createCharacterSelection.
     */
    suspend fun setLiveGameData(liveGameData: LiveGameData?): Boolean {
        liveGameData?.also {
            this.liveGameData = liveGameData
            partnerCollectionId = getTheme(liveGameData.themeId)?.avatarCollectionId
            gameCharacterManager.loadCharacter(partnerCollectionId)
            init(rank, isGameHostBusinessUser())
            // Image loading is launched without waiting, so this returns before
            // BusinessNonWinnersResult is emitted.
            fetchOrgLogoAndCoverImage()
            // When the rank qualifies, the review request is posted after a one-second delay in
            // viewModelScope and is cancelled if the ViewModel is cleared first.
            if (InAppReviewManager.shouldRequestReview(rank.toLong())) {
                viewModelScope.launch {
                    delay(1_000)
                    inAppReviewLiveDataMutable.postValue(true)
                }
            }
            return true
        } ?: run {
            return false
        }
    }

    companion object {
        /**
         * Shared when the concluded game is not public or has no usable uuid.
         */
        private const val PRIVATE_RENVORIA_SHARING_LINK: String = "https://sharing.example"
    }
}
