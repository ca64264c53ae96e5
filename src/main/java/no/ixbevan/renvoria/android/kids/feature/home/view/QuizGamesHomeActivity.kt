/*
 * Runs the kids home screen in landscape and full screen: a list of home sections from
 * QuizGamesHomeViewModel, a daily missions bar and a language chooser. The view model's sections
 * flow fills the list adapter. The adapter's callbacks either open another screen at once or hand
 * the row to the view model, which answers through its event flow. onHomeEvent turns those events
 * into the game mode dialog, the missions progress with a read-aloud bar, or another activity. The
 * tapped card's view is kept between the tap and the Quiz event, so the dialog can start from it;
 * onDestroy releases the dialog, the read-aloud bar and the sound manager.
 */
package no.ixbevan.renvoria.android.kids.feature.home.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.android.setSafeClickListener
import app.home.state.HomeEvent
import app.home.state.QuizGamesHomeViewModel
import app.kids.home.HomeNavigator
import app.kids2.KidsAudioObserver
import app.lantetec.CharacterData
import app.lantetec.HomeScreenAdapter
import app.readaloud.ReadAloudBarController
import app.recyclerview.RecyclerViewProgressIndicatorData
import app.audio2.SoundManager
import app.ui.binding.KidsHomeBinding
import app.ui.binding.KidsReadAloudBinding
import brariza.BrariZaObserver
import jw.RecyclerViewKidsCardData
import kids.language.LanguageDialogFragment
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.billing.kids.data.UnlockType
import no.ixbevan.renvoria.android.common.AppEdition
import no.ixbevan.renvoria.android.common.BaseBindingActivity
import no.ixbevan.renvoria.android.feature.torsario.data.TorsaRioGame
import no.ixbevan.renvoria.android.feature.torsario.minigames.MathMiniGameActivity
import no.ixbevan.renvoria.android.kids.KidsDeepLinkAction
import no.ixbevan.renvoria.android.kids.MainHostActivity
import no.ixbevan.renvoria.android.kids.feature.alvitia.AlviTiaActivity
import no.ixbevan.renvoria.android.kids.feature.discovergroup.base.QuizGamesRenvoriaDiscoverGroupPageDetailsActivity
import no.ixbevan.renvoria.android.welvenia.util.FamilyAppsHelper
import ui.visibility.updateVisibility

/**
 * The quiz games home: the kids games screen the quiz games splash and the launch pad open,
 * passing on the kids link that brought the user in.
 */
class QuizGamesHomeActivity : BaseBindingActivity<KidsHomeBinding>() {

    private val viewModel: QuizGamesHomeViewModel by viewModels { viewModelFactory }
    private lateinit var upsellBottomSheetHelper: BrariZaObserver
    /**
     * Built for the kids edition and handed to the read-aloud bar; it is released in onDestroy, so
     * it lives as long as the activity.
     */
    private val tracker: SoundManager = SoundManager(AppEdition.RENVORIA_KIDS)
    /**
     * Created at most once, on the first ShowProgress event, by initReadAloudPresenter.
     */
    private var presenter: ReadAloudBarController? = null
    /**
     * The game mode dialog now on screen, kept so that a new Quiz event or onDestroy can dismiss
     * it.
     */
    private var dialog: GameModeDialog? = null
    /**
     * View of the card last tapped; the next Quiz event passes it to the dialog as a RenvoriaCard,
     * and while it is null no card is passed.
     */
    private var selectedCardView: View? = null

    override val forceLandscape: Boolean = true

    override fun setViewBinding(): KidsHomeBinding = KidsHomeBinding.inflate(layoutInflater)

    override fun initializeViews(savedInstanceState: Bundle?) {
        setFullScreen()
        addActivityInjection()
        lifecycle.addObserver(KidsAudioObserver)
        // viewModel is first read here, after addActivityInjection; the viewModels delegate asks
        // viewModelFactory for the model only on that first read.
        upsellBottomSheetHelper = BrariZaObserver(activity = this, subscriptionRepository = viewModel.subscriptionRepository)
        setupDiscoverList()
        setupDailyMissions()
        viewBinding.languageChooser.setSafeClickListener { LanguageDialogFragment.show(supportFragmentManager) }
        LanguageDialogFragment.setResultListener(supportFragmentManager, this) { viewModel.onLanguageChanged() }
        // A pull asks for a forced reload; the spinner is turned off when the next sections list
        // arrives in the collector below.
        viewBinding.swipeToRefresh.setOnRefreshListener { viewModel.load(true) }
        lifecycleScope.launch {
            viewModel.sections.collect { sections ->
                homeAdapter.submitList(sections)
                viewBinding.swipeToRefresh.isRefreshing = false
            }
        }
        // Events are collected in a coroutine of their own, so a long sections stream doesn't hold
        // them back.
        lifecycleScope.launch { viewModel.eventFlow.collect(::onHomeEvent) }
    }

    /**
     * Created on first access, in setupDiscoverList. Each callback gets untyped arguments and
     * casts them to the row types, for example the hero id to String and a card to
     * RecyclerViewKidsCardData. Callbacks with a fixed target open it here, and the rest hand the
     * row to the view model, which may answer with a HomeEvent. A bound progress indicator row
     * asks for the next page with its id, and a missing account uuid becomes an empty string for
     * the playlist creator.
     */
    private val homeAdapter by lazy {
        HomeScreenAdapter(
            onHeroCardSelected = { id -> QuizGamesRenvoriaDiscoverGroupPageDetailsActivity.openCampaignPage(this, id as String) },
            onNoPlaylistSelected = {
                MainHostActivity.startWithParams(this, KidsDeepLinkAction.OpenCreatePlaylist(viewModel.accountManager.uuidOrStubUuid.orEmpty()))
            },
            onPlaylistsSelected = { viewModel.onPlaylistsSelected() },
            onAlviTiaItemSelected = { item -> viewModel.onAlviTiaItemSelected(item) },
            onAlviTiaFooterSelected = { footer -> FamilyAppsHelper.openApp(footer.app, this, viewModel.analytics, "Kids-Homescreen") },
            onTitleButtonSelected = { row -> viewModel.onTitleButtonSelected(row) },
            onKidsCardInfoSelected = { card ->
                HomeNavigator.openRenvoriaDetails(
                    this, viewModel.navigationGlobalStorage.addItem(viewModel.buildGameSource((card as RecyclerViewKidsCardData).id)),
                )
            },
            onKidsCardItemSelected = { card, view ->
                selectedCardView = view as View
                viewModel.onKidsCardSelected(card as RecyclerViewKidsCardData)
            },
            onProgressIndicatorBound = { indicator -> viewModel.loadMore((indicator as RecyclerViewProgressIndicatorData).id) },
            onImageSelected = { },
            onCharacterSelected = { character ->
                QuizGamesRenvoriaDiscoverGroupPageDetailsActivity.openCampaignPage(this, "", (character as CharacterData).collectionId)
            },
            onNumbersMultiverseSelected = { viewModel.onNumbersMultiverseSelected() },
        )
    }

    private fun setupDiscoverList() {
        viewBinding.discoverList.layoutManager = LinearLayoutManager(this)
        viewBinding.discoverList.adapter = homeAdapter
    }

    private fun setupDailyMissions() {
        viewModel.dailyMissionsLiveData.observe(this) { data -> viewBinding.dailyMissions.updateVisibility(data) }
        viewBinding.dailyMissions.progressView.setSafeClickListener {
            // The tap does something only for users without the kids feature, who get the
            // play-quizzes upsell; for the others nothing happens here.
            if (!viewModel.hasKidsFeature()) upsellBottomSheetHelper.showUpsell("Kids-Homescreen", UnlockType.PLAY_QUIZZES)
        }
    }

    private fun onHomeEvent(event: HomeEvent) {
        when (event) {
            is HomeEvent.Quiz -> {
                // Only one game mode dialog is kept at a time: the old one is dismissed before the
                // new one is shown.
                dialog?.dismiss()
                dialog = HomeNavigator.showHomeView(
                    this,
                    selectedCardView?.let { GameModeData.RenvoriaCard(it) },
                    viewBinding.dailyMissions,
                    viewModel.navigationGlobalStorage,
                    viewModel.buildGameSource(event.quizId),
                )
            }
            is HomeEvent.ShowProgress -> {
                // The read-aloud bar has to exist before the progress view is shown, because
                // presenter is passed in with it.
                initReadAloudPresenter()
                HomeNavigator.showMissionsProgress(this, viewBinding.dailyMissions, presenter)
            }
            is HomeEvent.Collection -> QuizGamesRenvoriaDiscoverGroupPageDetailsActivity.openCampaignPage(this, event.id)
            is HomeEvent.NavigateToPlaylists ->
                QuizGamesRenvoriaDiscoverGroupPageDetailsActivity.openPlaylistPage(this, event.param, event.storage)
            is HomeEvent.AlviTia -> AlviTiaActivity.start(this, event.data)
            // StartNumbersAdventure carries no data, so it is matched as a value rather than by
            // type; events not listed fall to else and are ignored.
            HomeEvent.StartNumbersAdventure -> MathMiniGameActivity.start(this, TorsaRioGame.NUMBERS_ADVENTURE, true)
            else -> Unit
        }
    }

    private fun initReadAloudPresenter() {
        if (presenter == null) {
            // attachToRoot is true, so the bar is added to the screen's root view at once; its
            // container background is cleared right after.
            val readAloud = KidsReadAloudBinding.inflate(layoutInflater, viewBinding.root, true)
            readAloud.readAloudContainer.background = null
            presenter = ReadAloudBarController(this, lifecycle, readAloud, tracker, viewModel.readAloudRepository)
        }
    }

    /**
     * Hides the system bars again each time window focus changes, for example after a dialog
     * closes, so the full screen set up in initializeViews stays in place.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hideSystemBars()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog and read-aloud bar this activity opened, so they don't outlive it,
        // then frees the sound manager.
        dialog?.dismiss()
        presenter?.dismiss()
        tracker.release()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, QuizGamesHomeActivity::class.java))
        }

        /**
         * Unlike start, this carries the incoming link as the intent's data.
         */
        fun launch(activity: Activity, data: Uri?) {
            activity.startActivity(Intent(activity, QuizGamesHomeActivity::class.java).apply { this.data = data })
        }
    }
}
