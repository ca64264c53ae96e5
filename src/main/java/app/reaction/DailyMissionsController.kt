/*
 * Runs the post-game daily missions panel from the view model's missions LiveData. Each update
 * that arrives before the reward starts either shows progress with confetti or, when missions are
 * complete or playlist mode is on, starts a reward sequence. That sequence uses posted delays:
 * re-anchor the panel, fade out other views, grow the trophy, then launch confetti and branch on
 * playlist mode and the kids feature. With the feature, a 10-second bar ends by opening
 * SolveRelActivity. Without it, the panel slides back up with default audio. The rewardShown flag
 * switches every later update to a simpler path.
 */
package app.reaction

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import app.android.DimensionUtils
import app.android.fadeInAndRun
import app.android.fadeOut
import app.android.visible
import app.api.setOnSafeClickListener
import app.audio2.SoundManager
import app.dailymissions.DailyMissionsData
import app.readaloud.ReadAloudBarController
import app.readaloud.audio.ReadAloudAudioProvider
import app.ui.DeviceUtils
import app.ui.binding.DailyMissionsBinding
import app.ui.binding.PostGameLaunchpadBinding
import app.ui.setLayoutHeight
import app.ui.setWidth
import com.airbnb.lottie.LottieAnimationView
import com.renvoria.kids.R
import brariza.BrariZaObserver
import no.ixbevan.renvoria.android.account.billing.kids.data.UnlockType
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.kids.feature.lauchpad.view.SolveRelActivity
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import no.ixbevan.renvoria.android.profile.SettingsActivity
import ui.visibility.updateVisibility

/**
 * Manages the daily missions UI animations and state transitions:
 * the reward sequence with trophy and confetti, and the completed state.
 */
class DailyMissionsController(
    private val activity: BaseActivity,
    private val viewModel: DailyMissionsViewModel,
    private val root: ConstraintLayout,
    private val binding: PostGameLaunchpadBinding,
    private val dailyMissions: DailyMissionsBinding,
    private val viewsToHide: List<View>,
    private val readAloudGetter: () -> ReadAloudBarController?,
    private val audioPlayerGetter: () -> SoundManager,
    private val learningApp: LearningApp? = null,
    private val playlistMode: Boolean = false,
) {
    /**
     * Set when the reward sequence starts and never cleared here, so the sequence runs at most
     * once per controller; later updates only hide or refresh the panel.
     */
    private var rewardShown = false
    /**
     * Used only by onUnlockClicked, to show the upsell to users without the kids feature.
     */
    private val subscriptionGate = BrariZaObserver(activity, viewModel.subscriptionRepository)

    /**
     * Configures the progress view as compact with details hidden before observing missions.
     * Details appear only later, in showCompletedMissions.
     */
    init {
        dailyMissions.progressView.setOnSafeClickListener { onUnlockClicked(it) }
        dailyMissions.progressView.setCompact(true)
        dailyMissions.progressView.hideDetails()
        dailyMissions.settingsButton.setOnSafeClickListener { onSettingsClicked(it) }
        subscribeToMissions()
    }

    /**
     * Anchors the panel to the parent bottom instead of its top. It then offsets the panel by its
     * own height and slides it up over 300 ms; a 240 px tall panel starts at translationY 240 and
     * ends at 0. Alpha is forced to 1 so the slide is visible whatever opacity an earlier fade
     * left.
     */
    private fun showRootContent() {
        val set = ConstraintSet()
        set.clone(root)
        set.clear(R.id.dailyMissions, ConstraintSet.TOP)
        set.connect(R.id.dailyMissions, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        set.applyTo(root)

        dailyMissions.root.apply {
            translationY = height.toFloat()
            alpha = 1f
            animate().translationY(0f).setDuration(300).start()
        }
    }

    /**
     * The three steps are timed from this call: reveal at 1000 ms, trophy at 2000 ms and wrap-up
     * at 3000 ms. The panel is re-anchored at once, and rewardShown is set first so a later update
     * cannot start the sequence again.
     */
    private fun startRewardSequence() {
        rewardShown = true
        constrainBelowAvatar()
        root.postDelayed({ revealDailyMissions() }, 1000)
        root.postDelayed({ animateTrophy() }, 2000)
        binding.confettiView.postDelayed({ onTrophyDone() }, 3000)
    }

    /**
     * In playlist mode the trophy is centred before anything fades. The panel fades out over 500
     * ms and switches to its completed details when the fade ends. Each view in viewsToHide also
     * fades; Lottie views stop animating, and a further end action sets them GONE so they no
     * longer take layout space.
     */
    private fun revealDailyMissions() {
        if (playlistMode) {
            layoutTrophy()
        }
        dailyMissions.root.fadeOut(500) {
            showCompletedMissions()
        }
        for (v in viewsToHide) {
            v.fadeOut(500) {
                stopLottieAnimation(v)
            }
                .withEndAction {
                    hideView(v)
                }
        }
        // Only kids-feature users lose the close button here; in playlist mode onTrophyDone fades
        // it back in.
        if (viewModel.hasKidsFeature()) {
            binding.closeButton.fadeOut(500)
        }
    }

    /**
     * Tablets also get the larger launchpad sizing. If the LiveData holds no value yet, the
     * visibility refresh is skipped.
     */
    private fun showCompletedMissions() {
        dailyMissions.progressView.showDetails()
        if (DeviceUtils.isTablet(root.context)) {
            applyLaunchpadLayout()
        }
        viewModel.missions.value?.let { dailyMissions.updateVisibility(it, false) }
    }

    private fun stopLottieAnimation(v: View) {
        if (v is LottieAnimationView) v.cancelAnimation()
    }

    private fun hideView(v: View) {
        v.visibility = View.GONE
    }

    /**
     * The container fades in over 300 ms while the trophy scales to 1 over 800 ms; overshoot
     * tension 4 carries it past full size before it settles. The sunburst turns 1.07374184E8
     * degrees over Int.MAX_VALUE ms, about 0.05 degrees per ms or 50 degrees per second.
     */
    private fun animateTrophy() {
        binding.trophyContainer.fadeInAndRun(duration = 300)
        binding.trophy.animate()
            .scaleX(1f).scaleY(1f)
            .setDuration(800)
            .setInterpolator(OvershootInterpolator(4f))
            .start()
        // Keeps the sunburst rotating for practically forever
        binding.sunburst.visible().animate()
            .rotationBy(1.07374184E8f)
            .setDuration(Int.MAX_VALUE.toLong())
            .setInterpolator(LinearInterpolator())
            .start()
    }

    /**
     * Confetti launches only if none is running, since the incomplete-missions path may have
     * started it. Playlist mode is checked before the kids feature. Playlist users get the close
     * button and audio with a no-op callback. Kids-feature users get the countdown, and the panel
     * slides back when their audio finishes. Everyone else sees the slide at once with the default
     * audio.
     */
    private fun onTrophyDone() {
        if (!binding.confettiView.isRunning()) {
            binding.confettiView.launch(2f, 50)
        }
        if (playlistMode) {
            binding.closeButton.fadeInAndRun()
            playCompletionAudio { emptyAction() }
        } else if (viewModel.hasKidsFeature()) {
            startProgressAnimation()
            playCompletionAudio { resetRootView() }
        } else {
            showRootContent()
            playDefaultCompletionAudio()
        }
    }

    /**
     * Adapts a lambda to a LiveData Observer by forwarding each value.
     */
    private class FunctionObserver(
        private val function: (DailyMissionsData) -> Unit,
    ) : Observer<DailyMissionsData> {

        override fun onChanged(value: DailyMissionsData) {
            function(value)
        }
    }

    /**
     * Observed with the activity as lifecycle owner, so updates follow its lifecycle. After the
     * reward starts, incomplete missions fade the panel out and complete ones refresh it.
     */
    private fun subscribeToMissions() {
        viewModel.missions.observe(
            activity,
            FunctionObserver { missions ->
                if (rewardShown) {
                    if (!missions.isCompleted()) {
                        dailyMissions.root.fadeOut(500)
                    } else {
                        dailyMissions.updateVisibility(missions, false)
                    }
                } else {
                    // Completed missions are shown with showProgress forced to true; incomplete
                    // ones are shown as delivered.
                    dailyMissions.updateVisibility(
                        if (!missions.isCompleted()) missions else missions.copy(showProgress = true),
                    )

                    // In playlist mode every update starts the reward, completed or not. Otherwise
                    // incomplete missions only trigger confetti, and only when none is running.
                    if (!missions.isCompleted() && !playlistMode) {
                        if (!binding.confettiView.isRunning()) {
                            binding.confettiView.launch()
                        }
                    } else {
                        startRewardSequence()
                    }
                }
            },
        )
    }

    /**
     * Sizes the trophy to 210 by 184 dp and centres its container in binding.root. The container
     * ends GONE, so it stays hidden until animateTrophy fades it in.
     */
    private fun layoutTrophy() {
        binding.trophy.setWidth(DimensionUtils.dpToPxRounded(210))
        binding.trophy.setLayoutHeight(DimensionUtils.dpToPxRounded(184))
        binding.trophyContainer.visibility = View.VISIBLE
        val set = ConstraintSet()
        set.clone(binding.root)
        set.clear(binding.trophyContainer.id)
        set.centerHorizontally(binding.trophyContainer.id, ConstraintSet.PARENT_ID)
        set.centerVertically(binding.trophyContainer.id, ConstraintSet.PARENT_ID)
        set.applyTo(binding.root)
        binding.trophyContainer.visibility = View.GONE
    }

    /**
     * Settings open only through the account dialog's callback, never directly from the click.
     */
    private fun onSettingsClicked(view: View) {
        KidsDialogs.showAccountDialog(
            activity,
            audioPlayerGetter(),
            KidsDialogs.KidsDialogAction.OPEN_SETTINGS,
            viewModel.accountManager,
            R.string.kids_daily_missions_continue_to_settings,
        ) { openSettings() }
    }

    /**
     * Widens and centres the panel and resets its scale to 1. It then makes the launchpad view a
     * 100 dp square without start or bottom anchors, and the trophy container 200 dp. If 100 dp is
     * 300 px, the image becomes 150 px and the indicator 200 px; integer division truncates.
     */
    private fun applyLaunchpadLayout() {
        dailyMissions.progressView.resetLayout()
        ConstraintSet().let {
            it.clone(root)
            it.constrainWidth(dailyMissions.root.id, ConstraintSet.PARENT_ID)
            it.centerHorizontally(dailyMissions.root.id, ConstraintSet.PARENT_ID)
            dailyMissions.progressView.rootScale = 1f
            it.applyTo(root)
        }

        val progressSize = DimensionUtils.dpToPxRounded(100)
        val trophySize = DimensionUtils.dpToPxRounded(200)
        ConstraintSet().let {
            it.clone(binding.root)
            it.clear(binding.openLaunchpadView.id, ConstraintSet.START)
            it.clear(binding.openLaunchpadView.id, ConstraintSet.BOTTOM)
            it.constrainWidth(binding.openLaunchpadView.id, progressSize)
            it.constrainHeight(binding.openLaunchpadView.id, progressSize)
            it.constrainWidth(binding.trophyContainer.id, trophySize)
            it.constrainHeight(binding.trophyContainer.id, trophySize)
            it.applyTo(binding.root)
        }
        binding.image.setWidth(progressSize / 2)
        binding.image.setLayoutHeight(progressSize / 2)
        binding.autoLaunchpadProgressBar.setIndicatorSize(progressSize * 2 / 3)
        binding.autoLaunchpadProgressBar.setTrackThickness(DimensionUtils.dpToPxRounded(4))
    }

    /**
     * Users who already have the kids feature get no response from this click.
     */
    private fun onUnlockClicked(view: View) {
        if (!viewModel.hasKidsFeature()) {
            subscriptionGate.showUpsell("Kids-Homescreen", UnlockType.PLAY_QUIZZES)
        }
    }

    private fun openSettings() {
        SettingsActivity.launch(activity)
    }

    /**
     * Finishing the activity here makes isFinishing true, so the countdown's end handler will not
     * launch a second time.
     */
    private fun launchSolveRel() {
        SolveRelActivity.startActivityFor(activity, learningApp)
        activity.finish()
    }

    /**
     * Shows the launchpad view and makes it tappable for an early launch. It then counts the bar
     * from 0 to its max over 10 s linearly; with a max of 100 that is 10 units per second. When
     * the count ends, SolveRelActivity opens only if the activity is not already finishing.
     */
    private fun startProgressAnimation() {
        binding.openLaunchpadView.visible().setOnSafeClickListener { onLaunchpadClicked(it) }
        val progressAnimator = ValueAnimator.ofInt(0, binding.autoLaunchpadProgressBar.max)
        progressAnimator.addUpdateListener { updateProgress(it) }
        progressAnimator.duration = 10000L
        progressAnimator.interpolator = LinearInterpolator()
        progressAnimator.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!activity.isFinishing) launchSolveRel()
                }
            },
        )
        progressAnimator.start()
    }

    private fun onLaunchpadClicked(it: View) {
        launchSolveRel()
    }

    /**
     * The animated value is an Int because the animator was built with ofInt.
     */
    private fun updateProgress(it: ValueAnimator) {
        binding.autoLaunchpadProgressBar.progress = it.animatedValue as Int
    }

    /**
     * Picks the playlist message and audio or the short daily missions text and audio. If the
     * read-aloud getter yields null, nothing plays and the callback is not invoked.
     */
    private fun playCompletionAudio(callback: () -> Unit) {
        val (text, audio) = if (playlistMode) {
            activity.getString(R.string.kids_playlists_completed_woodchuck_message) to ReadAloudAudioProvider.INSTANCE.playlistCompletedAudio()
        } else {
            activity.getString(R.string.kids_daily_missions_completed_short_text) to
                ReadAloudAudioProvider.INSTANCE.dailyChallengeAudio(true)
        }
        readAloudGetter()?.show(audio, text, 0L, onFinishedCallback = callback)
    }

    /**
     * Uses the longer completed text and dailyChallengeAudio(false). It passes the progress view
     * height and sets no finish callback.
     */
    private fun playDefaultCompletionAudio() {
        readAloudGetter()?.show(
            ReadAloudAudioProvider.INSTANCE.dailyChallengeAudio(false),
            activity.getString(R.string.kids_daily_missions_completed_text),
            0L,
            true,
            dailyMissions.progressView.height,
        )
    }

    /**
     * Finish callback for the kids-feature audio: slides the panel back into view.
     */
    private fun resetRootView() {
        showRootContent()
    }

    /**
     * No-op finish callback for playlist-mode audio.
     */
    private fun emptyAction() {}

    /**
     * Constrains the daily missions view below the avatar divider, if that view is present.
     */
    private fun constrainBelowAvatar() {
        if (root.findViewById<View?>(R.id.avatarDividerView) == null) {
            return
        }
        ConstraintSet().let { set ->
            set.clone(root)
            // Clearing the bottom anchor first lets the panel hang 32 dp below the divider.
            // showRootContent later reverses this and anchors it to the parent bottom again.
            set.clear(R.id.dailyMissions, ConstraintSet.BOTTOM)
            set.connect(
                R.id.dailyMissions,
                ConstraintSet.TOP,
                R.id.avatarDividerView,
                ConstraintSet.BOTTOM,
                DimensionUtils.dpToPxRounded(32),
            )
            set.applyTo(root)
        }
    }
}
