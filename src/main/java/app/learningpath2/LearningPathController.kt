/*
 * Plays the completion sequence on the kids profile creation screen. At construction it fills a
 * vertical list with the learning apps of one catalog path, then collects the view model's
 * visibility flow while the lifecycle is at least started. On HIDE_LOTTIE the Lottie view fades
 * out and the list fades in. The end of that transition fades out the message, and the end of that
 * fade starts an endless list scroll while a check mark scales in and a blur view animates.
 * onAnimationEnded runs 750 ms after the check mark finishes.
 */
package app.learningpath2

import android.content.res.ColorStateList
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.flowWithLifecycle
import app.android.DimensionUtils
import app.android.isDarkMode
import app.android.setLinearLayoutManager
import app.api.loadImageResource
import app.velnono.LottieVisibilityViewModel.LottieVisibility
import app.velnono.LottieVisibilityViewModel
import app.learningpath.LearningPathCatalog
import app.ui.addTransitionEndCallback
import app.ui.binding.KidsProfileCreationAnimationBinding
import app.ui.binding.LearningPathAppItemBinding
import app.ui.setWidth
import app.ui.widgets.ItemAdapter
import com.renvoria.kids.R
import androidx.transition.TransitionManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import transitions.FadeTransition
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

class LearningPathController(
    private val viewBinding: KidsProfileCreationAnimationBinding,
    private val lifecycle: Lifecycle,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val animationViewModel: LottieVisibilityViewModel,
    private val onAnimationEnded: () -> Unit,
) {
    private val context = viewBinding.root.context

    init {
        val path = LearningPathCatalog.PATH1
        val learningPath = viewBinding.learningPath
        val recyclerView = learningPath.setLinearLayoutManager()
        // The cast holds because the adapter inflates every row with
        // LearningPathAppItemBinding::inflate.
        val adapter = ItemAdapter<LearningApp>(LearningPathAppItemBinding::inflate) { binding, app -> bindToData(binding as LearningPathAppItemBinding, app) }
        // Only the app of each path entry is kept, and the list is submitted once, so rows never
        // change afterwards.
        adapter.submitList(path.learningPathAppUiData.map { it.app })
        recyclerView.adapter = adapter

        // The launched job is not stored, so it stops only when lifecycleScope is cancelled.
        observeAnimationState()
    }

    @Suppress("MagicNumber") // Smooth scrolling speed ingredients
    private suspend fun scrollLoop() {
        val recyclerView = viewBinding.learningPath
        while (true) {
            // 25 px every 15 ms is roughly 1667 px per second, ignoring frame timing. The loop
            // never exits on its own and ends only when its coroutine is cancelled at delay.
            recyclerView.smoothScrollBy(0, 25)
            delay(15)
        }
    }

    private fun bindToData(viewBinding: LearningPathAppItemBinding, app: LearningApp) {
        viewBinding.root.clipToOutline = true
        if (app == LearningApp.RENVORIA) {
            viewBinding.icon.loadImageResource(R.drawable.renvoria_logo)
            // With ICON_PADDING_DP of 8 at a density of 2, this gives 16 px on each side.
            val padding = DimensionUtils.dpToPxRounded(ICON_PADDING_DP)
            viewBinding.icon.setPadding(padding, padding, padding, padding)
            viewBinding.icon.setBackgroundResource(R.drawable.shape_rounded_corners_8dp)
        } else {
            // Rows are recycled, so the padding and background set for RENVORIA must be reset here
            // or they would remain on other apps.
            viewBinding.icon.setPadding(0, 0, 0, 0)
            viewBinding.icon.loadImageResource(app.appIcon)
            viewBinding.icon.background = null
        }

        // The row uses isLabel false and the label uses true. For the gray group, the label is
        // transparent while the row follows the theme.
        viewBinding.root.backgroundTintList = ColorStateList.valueOf(resolveBackgroundColor(app, false))
        viewBinding.label.backgroundTintList = ColorStateList.valueOf(resolveBackgroundColor(app, true))
        viewBinding.label.setWidth(DimensionUtils.dpToPxRounded(74))
        // A null simpleName leaves the name empty.
        viewBinding.appName.text = app.simpleName?.let { context.getString(it) }
    }

    private fun resolveBackgroundColor(app: LearningApp, isLabel: Boolean): Int {
        // As an expression this when must cover every LearningApp, so adding an LearningApp requires choosing a
        // colour here.
        val colorResId = when (app) {
            LearningApp.RENVORIA_KIDS -> R.color.colorBrandPurple1
            LearningApp.POIO_READ -> R.color.teal2
            LearningApp.DRAGONBOX_CHESS,
            LearningApp.DRAGONBOX_NUMBERS -> R.color.kids_dark_green

            LearningApp.DRAGONBOX_ALGEBRA5,
            LearningApp.DRAGON_BOX_MULTIPLICATION,
            LearningApp.DRAGONBOX_BIGNUMBERS -> R.color.colorBlue2

            LearningApp.DRAGONBOX_ALGEBRA12,
            LearningApp.DRAGONBOX_GEOMETRY,
            LearningApp.DROPS,
            LearningApp.RENVORIA,
            -> when {
                isLabel -> android.R.color.transparent
                context.isDarkMode() -> R.color.colorGray4
                else -> R.color.colorGray5
            }
        }
        return context.getColor(colorResId)
    }

    private fun observeAnimationState() = lifecycleScope.launch {
        animationViewModel.visibilityFlow
            .flowWithLifecycle(lifecycle)
            .collect { state ->
                when (state) {
                    LottieVisibility.HIDE_LOTTIE -> {
                        // The end callback moves the sequence on and tells the view model the hide
                        // is done. onHideFinished does not wait for the message fade, because
                        // runFadeOutMessage only launches it.
                        val transition = FadeTransition().addTransitionEndCallback(lifecycleScope, lifecycle) {
                            runFadeOutMessage()
                            animationViewModel.onHideFinished()
                        }

                        // beginDelayedTransition records the current state, so the visibility
                        // changes must follow this call to be animated.
                        TransitionManager.beginDelayedTransition(viewBinding.root, transition)

                        viewBinding.lottieAnimation.visibility = View.GONE
                        viewBinding.learningPath.visibility = View.VISIBLE
                    }

                    LottieVisibility.FINISHED -> {
                        // no-op
                    }

                    LottieVisibility.IDLE -> {
                        // no-op
                    }
                }
            }
    }

    private fun runFadeOutMessage() = lifecycleScope.launch {
        // Holds for 250 ms before the message starts fading.
        delay(250)

        val transition = FadeTransition().addTransitionEndCallback(lifecycleScope, lifecycle) {
            runRevealCompletionView()
        }
        TransitionManager.beginDelayedTransition(viewBinding.root, transition)
        viewBinding.message.visibility = View.GONE
    }

    private fun runRevealCompletionView() {
        lifecycleScope.launch {
            // The scroll runs in its own coroutine because scrollLoop never returns, which lets
            // the check mark coroutine below run alongside it.
            scrollLoop()
        }
        lifecycleScope.launch {
            delay(250)
            viewBinding.checkMark.apply {
                // Starting at 10% scale lets the animator grow the mark to full size over 1000 ms.
                scaleX = 0.1f
                scaleY = 0.1f
                visibility = View.VISIBLE
            }

            // The animator starts on its own without start(), and its end action schedules the
            // final callback.
            viewBinding.checkMark
                .animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(1000)
                .withEndAction { runNotifyAnimationEnded() }
                .setInterpolator(LinearInterpolator())

            viewBinding.blurView.visibility = View.VISIBLE
            // The blur uses the same 1000 ms duration as the check mark scale.
            viewBinding.blurView.startBlurAnimation(1000)
        }
    }

    private fun runNotifyAnimationEnded() = lifecycleScope.launch {
        // Waits 750 ms after the check mark reaches full size before reporting the end.
        delay(750)
        onAnimationEnded()
    }

    fun stopAnimation() {
        // Only notifies the view model and does not cancel the scroll coroutine.
        animationViewModel.onAnimationStopped()
    }

    companion object {
        const val ICON_PADDING_DP = 8
    }
}
