/*
 * Drives a four-image banner wheel: when the view model publishes a non-empty banner list, the
 * images are laid out at the container's corners and the whole container turns a quarter turn
 * every four seconds. A vertical fling turns it by hand, and a tap opens the touched banner
 * through an installed app, a dialog or a link. The spinning flag and spinJob are shared state:
 * user actions set the flag and cancel the job. After a finger lifts or the dialog closes, a
 * respin is tried five seconds later. The rotation field carries the container's angle across the
 * automatic loop and manual turns.
 */
package app.solverel

import android.animation.ObjectAnimator
import android.net.Uri
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.android.makeVisible
import app.api.loadImageWithListener
import app.api.observeWhen
import app.api.redirectToCreate
import app.audio2.SoundManager
import app.reaction.KidsDeepLinks
import app.reaction.KidsScreen
import app.ui.binding.SolveRelBinding
import com.renvoria.kids.R
import kids.launchpad.SolveRelViewModel
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import no.ixbevan.renvoria.android.game.GameSound
import no.ixbevan.renvoria.android.kids.feature.home.view.QuizGamesHomeActivity
import no.ixbevan.renvoria.android.kids.feature.lauchpad.view.SolveRelActivity
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import no.ixbevan.renvoria.android.restapi.models.SolveRelBannersModel

class SolveRelWheel(
    private val launchpadActivity: SolveRelActivity,
    private val viewBinding: SolveRelBinding,
    private val audioPlayer: SoundManager,
    private val viewModel: SolveRelViewModel
) {
    /**
     * True while a manual turn, tap or open dialog owns the wheel; it blocks new flings and
     * respins, and is cleared by a turn's end action, a finished launch or the dialog's close
     * listener.
     */
    private var spinning = false
    private var gestureDetector: GestureDetector? = null
    /**
     * Tag of the last touched image, which is an index into the banner list whose emission built
     * the images.
     */
    private var selectedIndex = 0
    /**
     * A null job never restarts in restartSpinIfIdle, because the check there needs a completed
     * job.
     */
    private var spinJob: Job? = null
    /**
     * Wheel angle in degrees, accumulated without wrapping to 0–360; the next automatic or manual
     * step is computed from it.
     */
    private var rotation = 0f
    private val slotAngle = 90f

    companion object {
        const val SLOT_COUNT = 8
    }

    init {
        // Listen for banners
        viewModel.ipmData.observeWhen(launchpadActivity) { banners ->
            if (!banners.isNullOrEmpty()) {
                // Cancels any running loop first, so a new emission does not leave the old loop
                // running beside the new one.
                stop()
                spinJob = startSpinLoop(launchpadActivity.lifecycleScope)
            }
        }

        SolveRelDialog.listenForClose(launchpadActivity.supportFragmentManager, launchpadActivity) {
            // Closing the dialog ends the tap that opened it, so the flag is cleared before the
            // delayed respin check.
            spinning = false
            scheduleRespin()
        }
    }

    fun stopSpin() {
        audioPlayer.stopMusic()

        // Only an active job is cancelled; a cancel while the job is inside animateSpin snaps the
        // wheel to a slot.
        spinJob.also {
            if (it?.isActive == true) {
                it.cancel()
            }
        }
    }

    fun stop() {
        stopSpin()
    }

    private fun scheduleRespin() {
        launchpadActivity.lifecycleScope.launch{
            // If spinning is set again during these five seconds, the check below does nothing.
            delay(5000)

            restartSpinIfIdle()
        }
    }

    fun restartSpinIfIdle() {
        // A cancelled job counts as completed once it has finished unwinding, so a loop stopped by
        // a touch qualifies; a running loop does not.
        if (spinJob?.isCompleted == true && !spinning) {
            spinJob = null
            spinJob = startSpinLoop(launchpadActivity.lifecycleScope)
        }
    }

    fun setupWheel() {
        val size = launchpadActivity.resources.getDimensionPixelSize(R.dimen.kids_launch_pad_wheel_image_size)
        var angle = 0f

        val gravities = listOf(
            Gravity.START or Gravity.BOTTOM,
            Gravity.START or Gravity.TOP,
            Gravity.END or Gravity.TOP,
            Gravity.END or Gravity.BOTTOM
        )

        // Keeps the current four views so the next emission can remove them before adding
        // replacements.
        val imageViews: Array<ImageView> = Array(4) { ImageView(launchpadActivity) }

        viewModel.ipmData.observeWhen(launchpadActivity) { banners ->
            if (!banners.isNullOrEmpty()) {
                val images: List<String?> = banners.map { it.wheelImage }
                viewBinding.bannerWheelContainer.makeVisible()
                imageViews.forEach { viewBinding.bannerWheelContainer.removeView(it) }
                angle = 0f

                for (i in imageViews.indices) {
                    // Banners repeat when there are fewer of them than wheel slots
                    val correctedIndex: Int = i % images.size

                    val img = ImageView(launchpadActivity).apply {
                        val params = FrameLayout.LayoutParams(size, size)
                        params.gravity = gravities[i]
                        layoutParams = params

                        // Inside apply this sets the image's own rotation, not the class field, so
                        // the slots sit at 0, 90, 180 and 270 degrees.
                        rotation = angle
                        // With three banners the tags are 0, 1, 2, 0; with more than four banners
                        // only the first four are shown.
                        tag = correctedIndex

                        loadImageWithListener(images[correctedIndex])
                    }

                    imageViews[i] = img
                    angle += slotAngle
                    viewBinding.bannerWheelContainer.addView(img)
                }

                // Rebuilt on each emission, so a tap resolves against the banner list captured by
                // this lambda.
                gestureDetector =
                    GestureDetector(launchpadActivity, object : GestureDetector.SimpleOnGestureListener() {
                        override fun onFling(
                            e1: MotionEvent?,
                            e2: MotionEvent,
                            vX: Float,
                            vY: Float
                        ): Boolean {
                            // Only a mostly vertical fling turns the wheel, and only when no other
                            // turn or launch is in progress.
                            if (!spinning && abs(vY) > abs(vX)) {
                                spinning = true
                                stopSpin()

                                // Negative vY is an upward fling, which gives a positive,
                                // clockwise rotation.
                                val clockwise = vY < 0

                                animateRotation(clockwise)
                                return true
                            }
                            return false
                        }

                        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                               // Unlike a fling, a tap is accepted even while spinning is already
                               // set.
                               spinning = true

                                stopSpin()

                                // selectedIndex already holds this image's tag, because the
                                // confirmed single tap is delivered after the double-tap timeout,
                                // later than the touch handler's assignment.
                                launchSelectedBanner(banners)

                            return true
                        }
                    })

                for (iv in imageViews) {
                    iv.setOnTouchListener { v: View, event: MotionEvent ->
                        onWheelTouch(v, event)
                    }
                }
            }
        }
    }

    private fun startSpinLoop(scope: CoroutineScope) = scope.launch {
        while (isActive) {
            val from = rotation
            val to = rotation + slotAngle
            animateSpin(from, to)
            // The field is advanced only after the animation has finished; a cancelled spin sets
            // it to the snapped angle instead.
            rotation += slotAngle
            // Each cycle is a two-second turn followed by a two-second pause.
            delay(2000)
        }
    }

    private fun onWheelTouch(view: View, event: MotionEvent): Boolean {
        gestureDetector?.let {
            // Every event goes to the detector first, so it sees the whole down-to-up sequence
            // needed to tell a fling from a tap.
            it.onTouchEvent(event)
        }

        // A view without an Int tag falls back to slot 0.
        selectedIndex = (view.tag as Int?) ?: 0

        if (event.action == MotionEvent.ACTION_UP) {
            // Each lifted finger schedules a respin check, including one that ended a fling or a
            // tap.
            scheduleRespin()
        }

        return true
    }

    private fun animateRotation(clockwise: Boolean) {
        // Example: at rotation 180 an upward fling targets 270 and a downward one targets 90.
        val targetRotation = if (clockwise) rotation + slotAngle else rotation - slotAngle;

        viewBinding.bannerWheelContainer.animate()
            .rotation(targetRotation)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(1000)
            .withStartAction { audioPlayer.playEffect(GameSound.SWOOSH) }
            .withEndAction {
                audioPlayer.stopMusic()
                spinning = false
            }
            .start()

        // Stored at once, before the one-second animation ends, so the next step starts from this
        // target.
        rotation = targetRotation
    }

    private fun launchSelectedBanner(banners: List<SolveRelBannersModel>) {
        // selectedIndex is below the size of the list that built the images, so it is in range for
        // the list this tap received.
        val banner = banners[selectedIndex]
        val launchApp = LearningApp.entries.find { it.universalLinkName == banner.familyApp }

        viewModel.trackIpmClick(banner)

        // An installed app takes priority over the dialog and link branches; a familyApp with no
        // matching entry gives null and falls through.
        if (launchApp?.isInstalled(viewModel.accountManager) == true) {
            launchpadActivity.openAppAtPosition(launchApp, KidsScreen.LAUNCHPAD_WHEEL.analyticsName)

            // This branch and the link branch clear the flag right away; the dialog branch waits
            // for its close listener.
            spinning = false
        } else if (banner.hasDialog == true) {
            SolveRelDialog.newInstance(banner)
                .show(launchpadActivity.supportFragmentManager, SolveRelDialog::class.java.canonicalName)
        } else {
            viewModel.trackFamilyAppOpen(KidsScreen.LAUNCHPAD_WHEEL.analyticsName)
            val kidsUrl = Uri.parse(banner.link)
            val isUrlForKids = kidsUrl.redirectToCreate(KidsDeepLinks::isKidsPlaylistOrFeatureLink)

            QuizGamesHomeActivity.launch(launchpadActivity, isUrlForKids)
            spinning = false
        }
    }

    /**
     * Turns a two-second ObjectAnimator turn into a suspend call on the main thread that returns
     * when the animator ends or is cancelled.
     */
    private suspend fun animateSpin(from: Float, to: Float) = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine<Unit> { cont ->
            val animator = ObjectAnimator.ofFloat(viewBinding.bannerWheelContainer, "rotation", from, to).apply {
                duration = 2000
                interpolator = DecelerateInterpolator()

                addListener(object : android.animation.Animator.AnimatorListener {
                    override fun onAnimationStart(animation: android.animation.Animator) {}
                    override fun onAnimationRepeat(animation: android.animation.Animator) {}
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        // The isActive check prevents a second resume, because cancelling the
                        // animator in the cancellation handler also fires onAnimationCancel.
                        if (cont.isActive) cont.resume(Unit)
                    }

                    override fun onAnimationCancel(animation: android.animation.Animator) {
                        if (cont.isActive) cont.resume(Unit)
                    }
                })

                start()
            }

            // On cancellation, snap the wheel to the nearest slot
            cont.invokeOnCancellation {
                val currentAngle = viewBinding.bannerWheelContainer.rotation
                // Example: 130 degrees gives 1.44, which rounds to 1, so the target is 90; 140
                // gives 1.56, so 180; -50 gives -90.
                val steps = (currentAngle / slotAngle).roundToInt()
                val targetAngle = slotAngle * steps
                // Keeps the next loop step and the next fling aligned to a slot.
                rotation = targetAngle

                ObjectAnimator.ofFloat(viewBinding.bannerWheelContainer, "rotation", currentAngle, targetAngle).apply {
                    duration = 200
                    start()
                }

                // Stops the two-second turn so it no longer drives the same property as the short
                // snap animation.
                animator.cancel()
            }
        }
    }
}
