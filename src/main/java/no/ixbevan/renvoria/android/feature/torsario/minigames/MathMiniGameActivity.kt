/*
 * Runs a web-based math minigame inside a WebContainerFragment and turns the view model's flows
 * into screen actions. Intent extras choose the game and kids mode, and these build the view model
 * and the game URL. Messages from the fragment go to the view model. The view model answers
 * through three flows: exitButtonVisible, dailyMissionsParamsFlow and uiStateFlow. Most one-shot
 * UI states are followed by a call back into the view model once the activity has acted. Order
 * matters in onCreate: forceLandscape is read from the view model before super.onCreate, and the
 * fragment field must be set before launchObservers reads its messageFlow.
 */
package no.ixbevan.renvoria.android.feature.torsario.minigames

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.renvoria.kids.R
import app.ui.binding.MathMiniGameBinding
import app.android.fadeInAndRun
import app.android.fadeOut
import app.game.rewards.handleElveNix
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.common.BaseBindingActivity
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.feature.torsario.data.TorsaRioGame
import no.ixbevan.renvoria.android.feature.torsario.minigames.RenleNiaSoloViewModel.UiState2
import no.ixbevan.renvoria.android.kids.feature.game.view.QuizGamesPostGameActivity
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory
import no.ixbevan.renvoria.android.webcontainer.WebContainerFragment
import ui.visibility.updateVisibility

class MathMiniGameActivity : BaseBindingActivity<MathMiniGameBinding>() {
    /**
     * Read from the "minigametype" extra on first use; a missing intent, missing extra or unknown
     * name falls back to DUCK_DUCK_FRACTIONS.
     */
    private val miniGameType: TorsaRioGame by lazy { createMiniGameType() }
    /**
     * Stays null until the first quit dialog is shown; kept so the Idle and Finishing states can
     * close it.
     */
    private var quitDialog: RenvoriaDialog? = null
    /**
     * Set in onCreate, either built new or found again by tag after recreation, and replaced when
     * a restart asks for a fresh web view.
     */
    private lateinit var fragment: WebContainerFragment
    /**
     * Overwritten in onCreate before super.onCreate so the base class sees the daily-mission
     * value.
     */
    override var forceLandscape = false

    /**
     * Built through the factory on first access, which in onCreate happens when forceLandscape is
     * read.
     */
    private val viewModel: RenleNiaSoloViewModel by viewModels {
        GenericViewModelFactory { createViewModel() }
    }

    private fun createMiniGameType(): TorsaRioGame {
        return TorsaRioGame.fromFeatureName(intent?.getStringExtra("minigametype")) ?: TorsaRioGame.DUCK_DUCK_FRACTIONS
    }

    private fun createViewModel(): RenleNiaSoloViewModel {
        // A null intent and a missing extra both give false.
        val isKids = intent?.getBooleanExtra("iskids", false) ?: false
        return RenleNiaSoloViewModel(miniGameType.urlEnding, isKids)
    }

    private fun createWebContainer() {
        // Only builds the fragment with auth token injection and no in-page back navigation;
        // callers must add or replace it themselves.
        fragment =
            WebContainerFragment.newBuilder(viewModel.getRenleNiaUrl())
                .setInjectAuthToken()
                .setAllowNavigationBackStack(false)
                .build()
    }

    private fun fadeOutRoot() {
        lifecycleScope.launch {
            // Waits 800 ms after the progress animation ends before fading the missions panel out.
            delay(800L)
            viewBinding.dailyMissions.root.fadeOut()
        }
    }

    /**
     * Follows the same rule as system back: the activity finishes only when the view model returns
     * true.
     */
    private fun onExitClicked(view: View) {
        if (viewModel.onBackPressed()) {
            finish()
        }
    }

    private fun launchObservers() {
        lifecycleScope.launch {
            // The default minimum state is STARTED, so game messages are collected only while the
            // activity is started.
            fragment.messageFlow
                .flowWithLifecycle(lifecycle)
                .collect {
                    viewModel.handleGameMessage(it)
                }
        }

        lifecycleScope.launch {
            viewModel.exitButtonVisible
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect {
                    // GONE rather than INVISIBLE, so a hidden button takes no layout space.
                    viewBinding.exitButton.visibility = when (it) {
                        true -> View.VISIBLE
                        false -> View.GONE
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.dailyMissionsParamsFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect {
                    val (missions, shouldFadeIn) = it
                    if (shouldFadeIn) {
                        // This inner launch is not bound to RESUMED; after 1000 ms the panel fades
                        // in, and the visibility update is passed to fadeInAndRun.
                        lifecycleScope.launch {
                            delay(1000L)
                            viewBinding.dailyMissions.root.fadeInAndRun { viewBinding.dailyMissions.updateVisibility(missions) }
                        }
                    } else {
                        // Without the fade flag the missions are applied at once.
                        viewBinding.dailyMissions.updateVisibility(missions)
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.uiStateFlow
                .flowWithLifecycle(lifecycle)
                .collect {
                    when (it) {
                        UiState2.Idle -> {
                            // Idle closes any quit dialog still on screen.
                            quitDialog?.close()
                        }
                        // These states need no action from the activity
                        UiState2.ShowingElveNix, UiState2.ShowingUpgradeFlow, UiState2.Finished, UiState2.ShowingQuitGameDialog -> {
                        }
                        // Closes the dialog and reports the finish before ending the activity.
                        UiState2.Finishing -> {
                            quitDialog?.close()
                            viewModel.onFinishingDone()
                            finish()
                        }
                        is UiState2.ShowElveNix -> {
                            val data = it.elveNixData
                            val fragmentManager = supportFragmentManager

                            // onElveNixShown is called right after the hand-off below and again
                            // inside the callback, just before onElveNixDismissed.
                            handleElveNix(
                                data,
                                fragmentManager,
                                viewModel.accountManager,
                                viewModel.elveNixManager,
                            ) {
                                viewModel.onElveNixShown()
                                viewModel.onElveNixDismissed()
                            }
                            viewModel.onElveNixShown()
                        }
                        UiState2.OpenUpgradeFlow -> {
                            // The position and feature label where the upgrade flow was opened
                            // from.
                            SubscriptionFlowHelper.openUpgradeFlow(
                                this@MathMiniGameActivity,
                                SubscriptionFlowData(
                                    position = "Math Games",
                                    feature = Feature.RENLENIA_SOLO_PREMIUM_WORLD,
                                ),
                            )
                            viewModel.onUpgradeFlowShown()
                        }
                        is UiState2.StartKidsPostGameActivity -> {
                            // The activity stays open while the post-game screen starts.
                            QuizGamesPostGameActivity.start(this@MathMiniGameActivity, it.globalStorageId)
                            viewModel.onKidsPostGameStarted()
                        }
                        UiState2.ShowQuitGameDialog -> {
                            // Reported before the dialog is built and shown.
                            viewModel.onQuitDialogShown()

                            val dialog = RenvoriaDialog(this@MathMiniGameActivity)
                            dialog.init(
                                getString(R.string.controller_menu_option_quit_game),
                                getString(R.string.ways_to_play_math_minigame_activity_dialog_message),
                                RenvoriaDialog.DialogType.QUIT_GAME,
                            )
                            // Cancel reports a dismissal, and "Yes" calls confirmQuit.
                            dialog.addCancelButton {
                                viewModel.onQuitDialogDismissed()
                            }
                            dialog.addButton(
                                resources.getText(R.string.Yes),
                                R.color.white,
                                R.color.blue2,
                            ) {
                                viewModel.confirmQuit()
                            }
                            // With the close button hidden, the dismiss listener covers any other
                            // way the dialog can be dismissed.
                            dialog.setCloseButtonVisibility(View.GONE)
                            dialog.setOnDismissListener {
                                viewModel.onQuitDialogDismissed()
                            }
                            dialog.present(false)
                            // Kept so later states can close this dialog.
                            quitDialog = dialog
                        }
                        is UiState2.RestartingActivity -> {
                            // Reported before acting on the restart.
                            viewModel.onRestartHandled()
                            // With resetWebView set, a new fragment replaces the old one under the
                            // same tag. recreate then rebuilds the activity, and onCreate finds
                            // that fragment by tag.
                            if (it.resetWebView) {
                                createWebContainer()

                                supportFragmentManager.beginTransaction().apply {
                                    replace(
                                        viewBinding.fragmentContainer.id,
                                        fragment,
                                        "webviewfragment",
                                    )
                                }.commit()
                            }
                            recreate()
                        }
                    }
                }
        }
    }

    override fun setViewBinding() = MathMiniGameBinding.inflate(layoutInflater)

    override fun initializeViews(savedInstanceState: Bundle?) {
        setFullScreen()
        // When the progress animation ends, the missions panel is scheduled to fade out.
        viewBinding.dailyMissions.progressView.setProgressAnimation(
            true,
        ) {
            fadeOutRoot()
        }
        viewBinding.exitButton.setOnClickListener { onExitClicked(it) }
    }

    override fun onBackPressed() {
        // System back goes ahead only when the view model allows it.
        if (viewModel.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate; this is the first access that creates the view model.
        forceLandscape = viewModel.getIsDailyMission()
        super.onCreate(savedInstanceState)
        // On first creation the fragment is added. On restore the fragment manager has already
        // brought it back, so it is looked up by tag, and the cast fails if it is absent.
        if (savedInstanceState == null) {
            createWebContainer()
            supportFragmentManager.beginTransaction().apply {
                add(viewBinding.fragmentContainer.id, fragment, "webviewfragment")
            }.commit()
        } else {
            fragment = supportFragmentManager.findFragmentByTag("webviewfragment") as WebContainerFragment
        }
        launchObservers()
    }

    override fun onResume() {
        super.onResume()
        // The view model is told about each resume after the base class has handled it.
        viewModel.onResume()
    }

    companion object {
        /**
         * Writes featureName and isKids under the same keys that createMiniGameType and
         * createViewModel read.
         */
        fun start(context: Context, miniGameType: TorsaRioGame, isKids: Boolean) {
            val intent = Intent(context, MathMiniGameActivity::class.java)
            intent.putExtra("minigametype", miniGameType.featureName)
            intent.putExtra("iskids", isKids)
            context.startActivity(intent)
        }
    }
}
