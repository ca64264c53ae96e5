/*
 * Opens a landscape kids screen that shows one playlist, collection, character or campaign page,
 * picked from the extras the companion functions put on the launch intent. On a fresh start,
 * handleIntentExtras writes those extras into KidsCollectionViewModel and showInitialScreen then
 * reads that state to choose one fragment, so the two must run in that order. If no branch
 * matches, the activity finishes. After that, LiveData observers on the same view model open
 * games, the game mode dialog, the upgrade flow and the daily missions bar. The activity owns the
 * read-aloud bar controller and the sound tracker, and releases both in onDestroy.
 */
package no.ixbevan.renvoria.android.kids.feature.discovergroup.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import albeto.CharacterKidsFragment
import kids.collection.CollectionState
import kids.collection.KidsCollectionViewModel
import com.renvoria.kids.R
import app.ui.binding.KidsDiscoverPageBinding
import app.ui.binding.KidsReadAloudBinding
import app.android.setSafeClickListener
import app.kids2.KidsAudioObserver
import kids.collection2.KidsCollectionFragment
import bravelio.PlaylistsListFragment
import bravelio.SinglePlaylistFragment
import brariza.BrariZaObserver
import app.dailymissions.DailyMissionsData
import ui.visibility.updateVisibility
import app.media.NavigationGlobalStorage
import app.kids.home.HomeNavigator
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.kids.data.UnlockType
import no.ixbevan.renvoria.android.common.AppEdition
import no.ixbevan.renvoria.android.common.BaseBindingActivity
import no.ixbevan.renvoria.android.kids.KidsDeepLinkAction
import no.ixbevan.renvoria.android.kids.feature.game.view.GameSource
import no.ixbevan.renvoria.android.kids.feature.home.view.GameModeDialog
import no.ixbevan.renvoria.android.kids.feature.home.view.GameModeData
import app.readaloud.ReadAloudBarController
import app.reaction.KidsSettingsNavigator
import app.audio2.SoundManager
import timber.log.Timber
import dorlano.DorlaNoFragment

class QuizGamesRenvoriaDiscoverGroupPageDetailsActivity : BaseBindingActivity<KidsDiscoverPageBinding>() {

    /**
     * Holds the selection state that handleIntentExtras writes and showInitialScreen reads.
     */
    private val viewModel: KidsCollectionViewModel by viewModels { viewModelFactory }
    /**
     * Assigned in initUpsellHelper during initializeViews, before any tap can reach the progress
     * click listener that uses it.
     */
    private lateinit var upsellBottomSheetHelper: BrariZaObserver

    /**
     * Stays null until the first showGameView call and is set back to null in releasePresenter.
     */
    private var presenter: ReadAloudBarController? = null
    /**
     * Shared with the settings navigator and the read-aloud controller, and released in onDestroy.
     */
    private val tracker: SoundManager = SoundManager(AppEdition.RENVORIA_KIDS)
    /**
     * Only the latest game mode dialog is kept, so showGameDialog can dismiss it before opening
     * another.
     */
    private var dialog: GameModeDialog? = null

    override fun setViewBinding(): KidsDiscoverPageBinding {
        return KidsDiscoverPageBinding.inflate(layoutInflater)
    }

    override val forceLandscape: Boolean = true

    /**
     * handleIntentExtras must come before showInitialScreen, because the fragment choice depends
     * on the view model state the extras set.
     */
    override fun initializeViews(savedInstanceState: Bundle?) {
        setEdgeToEdge()
        addActivityInjection()
        lifecycle.addObserver(KidsAudioObserver)
        handleIntentExtras(savedInstanceState)
        showInitialScreen(savedInstanceState)
        initUpsellHelper()
        bindDailyMissions()
        observeViewModel()
    }

    private fun bindDailyMissions() {
        with(viewBinding.dailyMissions) {
            // Checked once at setup, after the intent extras have set the playlist state.
            root.isVisible = viewModel.isSinglePlaylist()

            progressView.setSafeClickListener {
                // Only users without the kids feature see the upsell; for others the tap does
                // nothing here.
                if (!viewModel.hasKidsFeature()) {
                    upsellBottomSheetHelper.showUpsell("Kids-Homescreen", UnlockType.PLAY_QUIZZES)
                }
            }

            settingsButton.setSafeClickListener {
                KidsSettingsNavigator.openSettings(
                    this@QuizGamesRenvoriaDiscoverGroupPageDetailsActivity,
                    tracker,
                    viewModel.accountManager,
                    viewModel.workspaceManager,
                    R.string.kids_daily_missions_continue_to_settings,
                    KidsDeepLinkAction.OpenDefaultAction,
                )
            }

            observeDailyMissions()
        }
    }

    private fun initUpsellHelper() {
        upsellBottomSheetHelper = BrariZaObserver(
            activity = this,
            subscriptionRepository = viewModel.subscriptionRepository,
        )
    }

    private fun initReadAloudPresenter() {
        // Prevents a second read-aloud bar being inflated into the root when game view events
        // repeat.
        if (presenter == null) {
            // attachToRoot is true, so the bar is added straight into the activity's root view.
            val readAloud = KidsReadAloudBinding.inflate(layoutInflater, viewBinding.root, true)
            readAloud.readAloudContainer.background = null
            presenter = ReadAloudBarController(this, lifecycle, readAloud, tracker, viewModel.readAloudRepository)
        }
    }

    private fun handleIntentExtras(bundle: Bundle?) {
        if (bundle != null) {
            // Intent extras are only handled when there is no saved instance state
            return
        }

        // A missing extra reads as 0, and only positive ids are used. For example, if
        // storage.addItem in openPlaylistPage returned 5, this passes 5 to selectPlaylistState.
        val storageId = intent?.getIntExtra("PLAYLIST_PARAMS_NAVIGATION_STORAGE_ID", 0) ?: 0
        val collectionId = intent?.getStringExtra("COLLECTION_ID") ?: ""

        // Storage id wins over collection id, and both win over the campaign and character extras.
        when {
            storageId > 0 -> {
                // If we have a storage ID, select the playlist state
                viewModel.selectPlaylistState(storageId)
            }
            collectionId.isNotEmpty() -> {
                // If we have a collection ID, select the collection
                viewModel.selectCollection(collectionId)
            }
            else -> {
                // Otherwise handle campaign and character page
                val campaign = intent?.getStringExtra("CAMPAIGN_ID") ?: ""
                // Missing extras become empty strings, and both setters run even when the values
                // are empty.
                viewModel.setCampaignId(campaign)

                val page = intent?.getStringExtra("CHARACTER_PAGE_ID")
                viewModel.setCollectionId(page ?: "")
            }
        }
    }

    /**
     * Plays the back-press sound, then does the default back handling.
     */
    override fun onBackPressed() {
        KidsAudioObserver.playBackPress()
        super.onBackPressed()
    }

    /**
     * Dismisses the read-aloud bar and frees the tracker's sounds when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePresenter()
        tracker.release()
    }

    private fun releasePresenter() {
        presenter?.dismiss()
        presenter = null
    }

    private fun showInitialScreen(bundle: Bundle?) {
        // With saved state, no fragment is committed here, and handleIntentExtras has skipped
        // setting state too.
        if (bundle != null) return

        // The first matching branch wins: playlist list, single playlist, non-blank collection id,
        // then hasCollectionId, then hasUserId.
        when {
            viewModel.playlistState is CollectionState.PlaylistsList -> {
                commitFragmentWithoutAnimation(PlaylistsListFragment())
            }

            viewModel.playlistState is CollectionState.SinglePlaylist -> {
                commitFragmentWithoutAnimation(SinglePlaylistFragment())
            }

            viewModel.getCollectionId().isNotBlank() -> {
                commitFragmentWithoutAnimation(CharacterKidsFragment.newInstance(viewModel.getCollectionId()))
            }

            viewModel.hasCollectionId() -> {
                commitFragmentWithoutAnimation(KidsCollectionFragment.newInstance(viewModel.getResolvedCollectionId()))
            }

            viewModel.hasUserId() -> {
                commitFragmentWithoutAnimation(DorlaNoFragment.newInstance(viewModel.getCampaignId()))
            }

            else -> {
                // Nothing to show, so the activity closes instead of staying empty.
                Timber.d("This is either not collection or verified page. Exit screen.")
                finish()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hides the system bars again each time window focus changes, as dialogs can bring them
        // back.
        hideSystemBars()
    }

    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    private fun observeDailyMissions() {
        viewModel.dailyMissionsLiveData.observe(this) { data ->
            handleDailyMissionsState(data)
        }
    }

    /**
     * Each stream maps to one action; the value emitted by scanLiveData is ignored.
     */
    private fun observeViewModel() {
        viewModel.gameParamsLiveData.observe(this) { data ->
            navigateToGame(data)
        }
        viewModel.liveGameLiveData.observe(this) { data ->
            showGameView(data)
        }
        viewModel.scanLiveData.observe(this) {
            openUpgradeFlow()
        }
        viewModel.renvoriaClickLiveData.observe(this) { data ->
            showGameDialog(data)
        }
    }

    private fun handleDailyMissionsState(data: DailyMissionsData) {
        with(viewBinding.dailyMissions) {
            updateVisibility(data)
        }
    }

    private fun navigateToGame(data: GameSource) {
        // Puts the GameSource into navigation storage and passes only the returned key to the
        // details screen.
        HomeNavigator.openRenvoriaDetails(this, viewModel.navigationGlobalStorage.addItem(data))
    }

    private fun showGameView(data: GameSource) {
        // Makes sure the presenter exists, so showMissionsProgress is never handed a null
        // controller from this path.
        initReadAloudPresenter()
        HomeNavigator.showMissionsProgress(this, viewBinding.dailyMissions, presenter)
    }

    private fun openUpgradeFlow() {
        SubscriptionFlowHelper.openUpgradeFlow(this, SubscriptionFlowData("Kids-Homescreen"), UnlockType.PLAY_QUIZZES)
    }

    private fun showGameDialog(data: Pair<GameSource, View?>) {
        // Closes any open dialog first, so only one game mode dialog is on screen and referenced.
        dismissDialog()
        // Card data is built only when the click came with a View; otherwise null is passed.
        dialog = HomeNavigator.showHomeView(
            this,
            data.second?.let { GameModeData.RenvoriaCard(it) },
            viewBinding.dailyMissions,
            viewModel.navigationGlobalStorage,
            data.first,
        )
    }

    companion object {
        fun openCampaignPage(activity: AppCompatActivity, campaignId: String, characterPageId: String = "") {
            // Starts only if at least one id is non-blank. ("", "") does nothing, while ("", "p1")
            // starts with an empty CAMPAIGN_ID.
            if (!campaignId.isBlank() || !characterPageId.isBlank()) {
                activity.startActivity(
                    Intent(activity, QuizGamesRenvoriaDiscoverGroupPageDetailsActivity::class.java).apply {
                        putExtra("CAMPAIGN_ID", campaignId)
                        putExtra("CHARACTER_PAGE_ID", characterPageId)
                    },
                )
            }
        }

        fun openCollectionPage(activity: AppCompatActivity, collectionId: String) {
            // A blank collection id starts nothing.
            if (!collectionId.isBlank()) {
                activity.startActivity(
                    Intent(activity, QuizGamesRenvoriaDiscoverGroupPageDetailsActivity::class.java).apply {
                        putExtra("COLLECTION_ID", collectionId)
                    },
                )
            }
        }

        /**
         * Always starts the screen; the CollectionState goes into navigation storage and only its
         * key travels in the intent, read back in handleIntentExtras.
         */
        fun openPlaylistPage(
            activity: AppCompatActivity,
            param: CollectionState,
            storage: NavigationGlobalStorage,
        ) {
            val intent = Intent(activity, QuizGamesRenvoriaDiscoverGroupPageDetailsActivity::class.java).apply {
                putExtra("PLAYLIST_PARAMS_NAVIGATION_STORAGE_ID", storage.addItem(param))
            }
            activity.startActivity(intent)
        }
    }
}
