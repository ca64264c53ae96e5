/*
 * Shows a landscape post-game screen with looping win music, the profile's trophy animation, a
 * horizontal list of next games and a daily missions section. start passes a nonzero storage id
 * through the intent, and on first creation initializeViews hands that id to CourseGameViewModel.
 * It then wires the close button, avatar layout, game list and missions controller, and keeps the
 * list in sync with the view model's refresh flow. Tapping an unlocked card opens a game mode
 * dialog, and choosing a mode there finishes this screen; tapping a locked card shows missions
 * progress with a read-aloud bar. One SoundManager serves the music, the read-aloud bar and the
 * missions controller, and it is paused, resumed and released with the activity.
 */
package no.ixbevan.renvoria.android.kids.feature.game.view

import app.ui.widgets.DataChangeObserver
import app.ui.widgets.SingleItemAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.ConcatAdapter
import cards.applyCardMarginsScaled
import com.airbnb.lottie.LottieAnimationView
import app.reaction.DailyMissionsController
import app.reaction.DailyMissionsViewModel
import app.ui.binding.AvatarCardBinding
import app.ui.binding.KidsPostGameBinding
import app.ui.binding.KidsReadAloudBinding
import app.ui.isTablet
import app.api.addCutoffToMarginTop
import app.api.loadAnimationAsset
import app.android.setSafeClickListener
import app.game.state.GameMode2
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.kids.home.HomeNavigator
import no.ixbevan.renvoria.android.common.AppEdition
import no.ixbevan.renvoria.android.common.BaseBindingActivity
import no.ixbevan.renvoria.android.game.GameSound
import no.ixbevan.renvoria.android.kids.feature.home.view.GameModeData
import no.ixbevan.renvoria.android.kids.feature.home.view.GameModeDialog
import app.readaloud.ReadAloudBarController
import jw.KidsCardAdapter
import jw.RecyclerViewKidsCardData
import app.recyclerview.RecyclerViewProgressIndicatorData
import app.audio2.SoundManager
import app.kids.factories2.CourseGameViewModel
import app.android.getLayoutInflater
import app.android.setHorizontalLinearLayoutManager

class QuizGamesPostGameActivity : BaseBindingActivity<KidsPostGameBinding>() {
    companion object {
        fun start(activity: AppCompatActivity, globalStorageId: Int) {
            // A zero id starts nothing; initializeViews also uses 0 as the default when the extra
            // is missing.
            if (globalStorageId != 0) {
                val intent = Intent(activity, QuizGamesPostGameActivity::class.java)
                intent.putExtra("PARAMS_GLOBAL_STORAGE_ID", globalStorageId)
                activity.startActivity(intent)
            }
        }
    }
    private val kidsViewModel by
        viewModels<CourseGameViewModel> { viewModelFactory }
    private val postGameViewModel by
        viewModels<DailyMissionsViewModel> { viewModelFactory }
    override val forceLandscape = true
    private val musicPlayer = SoundManager(AppEdition.RENVORIA_KIDS)
    /**
     * Card width factor for the adapter: 0.7 on tablets and 1.1 on phones.
     */
    private val cardScale: Float by
        lazy { if (isTablet(this)) 0.7f else 1.1f }
    private val nextGamesAdapter by lazy { createNextGamesAdapter() }
    private val progressAdapter by lazy { createProgressAdapter() }
    /**
     * Stays null until initReadAloudHelper first runs, which happens on a locked-card tap or when
     * the missions controller asks for it; onDestroy dismisses it and clears it.
     */
    private var readAloudHelper: ReadAloudBarController? = null
    /**
     * Holds at most one dialog, because onKidsCardItemSelected dismisses the previous one before
     * it stores a new one.
     */
    private var kidsDialog: GameModeDialog? = null
    private var nextGamesController: DailyMissionsController? = null
    override fun setViewBinding(): KidsPostGameBinding = KidsPostGameBinding.inflate(layoutInflater)
    override fun initializeViews(savedInstanceState: Bundle?) {
        setFullScreen()
        addActivityInjection()
        observeScrollRequests()
        // The id is submitted only on first creation, so a recreated activity does not pass it to
        // the view model again.
        if (savedInstanceState == null) {
            kidsViewModel.onNavigationResult(
                intent?.getIntExtra("PARAMS_GLOBAL_STORAGE_ID", 0),
            )
        }
        with(viewBinding) {
            kidsPostGameCommonElements.closeButton.run {
                addCutoffToMarginTop()
                setSafeClickListener { onCloseClicked(it) }
            }
            avatarView.applyTrophyAnimation()
            updateAvatarLayout()
            playWinMusic()
        }
        setupNextGamesList()
        setupNextGamesSection()
        lifecycleScope.launch {
            // flowWithLifecycle collects only while the activity is at least STARTED, and
            // collectLatest drops a list that is still being submitted when a newer one arrives.
            kidsViewModel.getRefreshFlow().flowWithLifecycle(lifecycle).collectLatest {
                nextGamesAdapter.submitList(it)
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        musicPlayer.release()
        releaseReadAloudHelper()
        dismissKidsDialog()
    }
    override fun onPause() {
        super.onPause()
        musicPlayer.pauseMusic()
    }
    override fun onResume() {
        super.onResume()
        musicPlayer.resumeMusic()
    }
    private fun createNextGamesAdapter(): KidsCardAdapter =
        KidsCardAdapter(
            cardWidth = cardScale,
            onKidsCardInfoSelected = { data -> onKidsCardInfoSelected(data) },
            onKidsCardItemSelected = { data, view -> onKidsCardItemSelected(data, view) },
            onProgressIndicatorBound = { data -> onProgressIndicatorBound(data) },
            onImageSelected = { data -> },
        )
    /**
     * Builds the single avatar card that leads the list on tablets, where updateAvatarLayout hides
     * the standalone avatarView.
     */
    private fun createProgressAdapter(): SingleItemAdapter =
        SingleItemAdapter(
            factory = { parent ->
                val binding = AvatarCardBinding.inflate(parent.getLayoutInflater(), parent, false)
                binding.root.applyCardMarginsScaled(
                    isFirst = true,
                    isLast = false,
                    widthFraction = 1.2f,
                )
                with(binding) { lottieAnimation.applyTrophyAnimation() }
                return@SingleItemAdapter binding.root
            },
        )
    private fun initReadAloudHelper() {
        if (readAloudHelper == null) {
            // Inflates the bar and attaches it to the root view; the null check ensures this
            // happens only once per helper.
            val binding = KidsReadAloudBinding.inflate(layoutInflater, viewBinding.root, true)
            with(binding) { readAloudContainer.background = null }
            readAloudHelper =
                ReadAloudBarController(
                    context = this,
                    lifeCycle = lifecycle,
                    viewBinding = binding,
                    audioPlayer = musicPlayer,
                    readAloudRepository = kidsViewModel.readAloudRepository,
                )
        }
    }
    private fun getReadAloudHelper(): ReadAloudBarController {
        initReadAloudHelper()
        // This cannot be null, because initReadAloudHelper has just assigned the helper if it was
        // missing.
        return readAloudHelper!!
    }
    private fun releaseReadAloudHelper() {
        readAloudHelper?.dismiss()
        readAloudHelper = null
    }
    private fun dismissKidsDialog() {
        kidsDialog?.dismiss()
        kidsDialog = null
    }
    private fun LottieAnimationView.applyTrophyAnimation() {
        // If there is no reaction, or the reaction has no value, the view is left without an
        // animation.
        val reaction = kidsViewModel.getProfileReaction() ?: return
        loadAnimationAsset(reaction.value ?: return)
    }
    private fun setupNextGamesSection() {
        with(viewBinding) {
            // These views are handed to the controller together with lazy getters, so the
            // read-aloud bar is created only if the controller needs it.
            val viewsToHide = listOf(avatarDividerView, avatarView)
            nextGamesController =
                DailyMissionsController(
                    activity = this@QuizGamesPostGameActivity,
                    viewModel = postGameViewModel,
                    root = root,
                    binding = kidsPostGameCommonElements,
                    dailyMissions = dailyMissions,
                    viewsToHide = viewsToHide,
                    readAloudGetter = { getReadAloudHelper() },
                    audioPlayerGetter = { musicPlayer },
                    // A playlist just completed gets the playlist messages.
                    playlistMode = kidsViewModel.isJustCompleted(),
                )
        }
    }
    private fun setupNextGamesList() {
        val adapter =
            if (isTablet(this) && !kidsViewModel.isLoading()) {
                ConcatAdapter(progressAdapter, nextGamesAdapter)
            } else {
                nextGamesAdapter
            }
        with(viewBinding.nextGamesListView) {
            setHorizontalLinearLayoutManager().adapter = adapter
        }
        // Every data change in the next-games adapter reports the new item count through
        // onNextGamesChanged.
        nextGamesAdapter.registerAdapterDataObserver(DataChangeObserver { onNextGamesChanged() })
    }
    private fun onNextGamesChanged() {
        lifecycleScope.launch {
            // whenStarted waits until the lifecycle is at least STARTED before reporting, so
            // counts that change in the background are delivered on return.
            whenStarted { kidsViewModel.onAllContentLoaded(nextGamesAdapter.itemCount) }
        }
    }
    private fun updateAvatarLayout() {
        val isTablet = isTablet(this)
        viewBinding.avatarView.isVisible = !isTablet
        viewBinding.avatarDividerView.isVisible = !isTablet
        // On tablets the avatar stays hidden, but its height is still set to 25% of the
        // constraint, and the common image is drawn at double size.
        if (isTablet) {
            with(viewBinding.avatarView) {
                layoutParams =
                    (layoutParams as ConstraintLayout.LayoutParams).apply {
                        matchConstraintPercentHeight = 0.25f
                    }
            }
            with(viewBinding.kidsPostGameCommonElements.image) {
                scaleX = 2.0f
                scaleY = 2.0f
            }
        }
    }
    private fun playWinMusic() {
        musicPlayer.playSound(GameSound.KIDS_GAME_WON_MUSIC, true, true, 0.7f)
    }
    private fun onCloseClicked(view: View) {
        finish()
    }
    private fun observeScrollRequests() {
        lifecycleScope.launch {
            // Using CREATED means scroll positions are applied even while the activity is paused
            // or stopped, not only while it is visible.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                kidsViewModel.getCompletionEvents().collectLatest { position ->
                    viewBinding.nextGamesListView.scrollToPosition(position)
                }
            }
        }
    }
    private fun onKidsCardInfoSelected(data: RecyclerViewKidsCardData) {
        // A locked card never navigates; it shows missions progress instead.
        if (data.locked) {
            showKidsReadAloud()
        } else {
            // The card id is mapped to a navigation index before the details screen opens.
            HomeNavigator.openRenvoriaDetails(
                this,
                kidsViewModel.getNavigationIndex(data.id),
            )
        }
    }
    private fun onKidsCardItemSelected(
        data: RecyclerViewKidsCardData,
        view: View,
    ) {
        if (data.locked) {
            showKidsReadAloud()
        } else {
            // Any open dialog is closed first, so only one mode dialog is shown at a time.
            dismissKidsDialog()
            val origin = GameModeData.RenvoriaCard(view)
            kidsDialog =
                HomeNavigator.showHomeView(
                    this,
                    origin,
                    viewBinding.dailyMissions,
                    kidsViewModel.getNavigationGlobalStorage(),
                    kidsViewModel.buildScreenModel(data.id),
                )
            // The dialog's own close listener still runs before the activity finishes
            val previousCloseListener = kidsDialog?.onCloseListener
            kidsDialog?.onCloseListener = { handleCardResult(previousCloseListener, it) }
        }
    }
    private fun onProgressIndicatorBound(data: RecyclerViewProgressIndicatorData) {
        // Binding the progress indicator means the user has scrolled to the end of the list, so
        // the next page of campaigns is requested.
        kidsViewModel.loadMoreCampaigns()
    }
    private fun handleCardResult(
        previousCloseListener: ((GameMode2?) -> Unit)?,
        result: GameMode2?,
    ) {
        previousCloseListener?.invoke(result)
        // A null result means the dialog closed without choosing a mode, so the user stays on this
        // screen.
        if (result != null) {
            finish()
        }
    }
    private fun showKidsReadAloud() {
        // This ensures the helper exists before it is passed on, so showMissionsProgress receives
        // a non-null bar.
        initReadAloudHelper()
        HomeNavigator.showMissionsProgress(this, viewBinding.dailyMissions, readAloudHelper)
    }
}
