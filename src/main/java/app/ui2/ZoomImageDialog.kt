/*
 * Shows a full-screen zoomed copy of an on-screen ImageView in a dialog and animates it back on
 * close. On show, the copy takes the original's drawn size, scale type and drawable. After layout
 * it is placed over the original, then animateOut grows it to fill the dialog while the background
 * fades in, the close button slides in and the original is hidden. A tap or back runs
 * animateToOriginal, which shrinks the copy back over the original, slides the button away, fades
 * the background and dismisses. dismiss makes the original visible again and hands its drawable
 * back before closing the window.
 */
package app.ui2

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.android.fadeInAndRun
import app.android.makeVisible
import app.api.findActivity
import app.api.getImageBounds
import app.api.setOnSafeClickListener
import app.ui.binding.KidsImageDialogBinding
import app.ui.getRelativeScreenPosition
import app.ui.setSize
import com.renvoria.kids.R
import transitions.FadeTransition
import androidx.transition.TransitionManager

/**
 * originalImageView is the image being zoomed. onCloseListener fires when the close animation
 * begins, not after dismissal.
 */
class ZoomImageDialog
    (
    context: Context,
    val originalImageView: ImageView,
    private val onCloseListener: () -> Unit
) : Dialog(context, R.style.Kids_AppTheme_ImageDialogTheme) {
    private val binding = KidsImageDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)

        // A tap anywhere in the dialog closes it with the reverse animation rather than at once.
        binding.root.setOnSafeClickListener {
            animateToOriginal()
        }
    }

    // The copy's drawable is released one message-loop turn after the original is shown again.
    private fun showOriginalImage() {
        originalImageView.isVisible = true
        val root = binding.root
        root.postDelayed(
            {
                releaseImage()
            }, 0
        )
    }

    private fun releaseImage() {
        // The copy and the original share one drawable. Clearing the copy first and then pointing
        // the drawable's callback back at the original lets the original receive invalidations
        // again; showing it in the copy had made the copy its callback.
        binding.questionImage.setImageDrawable(null)
        originalImageView.drawable.callback = originalImageView
        WebImageScaler.findSkin(originalImageView)?.let {
            WebImageScaler.applySkin(it)
        }
    }

    // Four things run together over ANIMATION_DURATION: the background fades out and dismisses at
    // its end, the close button slides up, the copy moves back over the original, and the copy's
    // size changes.
    private fun animateToOriginal() {
        binding.run {
            backgroundView.animate()
                .setDuration(ANIMATION_DURATION)
                .alpha(0f)
                .withEndAction {
                    dismiss()
                }
            slideUpView()

            val parentRelative = originalImageView.getRelativeScreenPosition(questionImage)
            val originalImageBounds = originalImageView.getImageBounds()

            questionImage
                .animate()
                .setDuration(ANIMATION_DURATION)
                .translationX(parentRelative.x + originalImageBounds.left + questionImage.translationX)
                .translationY(parentRelative.y + originalImageBounds.top + questionImage.translationY)

            // The delayed transition makes the following size change animate with FadeTransition
            // instead of jumping.
            TransitionManager.beginDelayedTransition(root, FadeTransition())

            questionImage.setSize(
                originalImageBounds.width().toInt(),
                originalImageBounds.height().toInt()
            )
            // Fires at the start of the close animation, before dismiss runs.
            onCloseListener()
        }
    }

    override fun dismiss() {
        // The original is restored first, so it is visible even on the immediate dismiss path.
        showOriginalImage()
        // Once the activity is destroyed the dialog is dismissed at once, so no window leaks.
        if (context.findActivity()?.isDestroyed == true) {
            super.dismiss()
            return
        }
        val root = binding.root
        // The real dismiss waits one loop turn. It is skipped if the activity is finishing, and it
        // still runs when no activity is found.
        root.postDelayed(
            {
                val activity = context.findActivity()
                if (activity == null || !activity.isFinishing) {
                    super.dismiss()
                }
            }, 0
        )
    }

    override fun onBackPressed() {
        // Back plays the same close animation as a tap instead of closing at once.
        animateToOriginal()
    }

    override fun show() {
        super.show()
        // The dialog must be shown first so the copy gets laid out and its layout listener fires.
        animateImageIn()
    }

    private fun animateImageIn() {
        val originalImageBounds = originalImageView.getImageBounds()
        binding.questionImage.run {
            // The copy starts at the original image's drawn size and shares its drawable.
            setSize(
                originalImageBounds.width().toInt(),
                originalImageBounds.height().toInt()
            )
            scaleType = originalImageView.scaleType
            setImageDrawable(originalImageView.drawable)
            // Once laid out, place the copy exactly over the original image before zooming it in
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so later relayouts, such as animateOut's
                    // resize, don't re-place the copy.
                    removeOnLayoutChangeListener(this)
                    val parentRelative = originalImageView.getRelativeScreenPosition(binding.questionImage)
                    translationX = parentRelative.x + originalImageBounds.left
                    translationY = parentRelative.y + originalImageBounds.top

                    val root = binding.root
                    // animateOut is posted so it runs after this layout pass, starting from the
                    // position just set.
                    root.postDelayed(
                        DismissRunnable(this@ZoomImageDialog), 0
                    )
                }
            })
        }
    }

    private fun slideInFromTop() {
        binding.closeButton.run {
            val topMargin = (layoutParams as? MarginLayoutParams)?.topMargin ?: 0
            // The button is parked just above the top edge, moved up by its height plus its top
            // margin, then slides down into place.
            makeVisible().translationY = -(height + topMargin).toFloat()
            animate().setDuration(ANIMATION_DURATION)
                .translationY(0f)
        }
    }

    private fun slideUpView() {
        binding.closeButton.run {
            val topMargin = (layoutParams as? MarginLayoutParams)?.topMargin ?: 0
            // Reverses slideInFromTop by sliding the button back above the top edge.
            animate().setDuration(ANIMATION_DURATION)
                .translationY(-(height + topMargin).toFloat())
        }
    }

    private fun animateOut() {
        binding.run {
            // This is the zoom-in step. The background fades in, the button slides in, and the
            // original is hidden after 50 ms. The copy moves to zero translation and grows to
            // match_parent.
            backgroundView.fadeInAndRun(duration = ANIMATION_DURATION)
            slideInFromTop()
            root.postDelayed({ onAnimateOutEnd() }, 50L)

            questionImage
                .animate()
                .setDuration(ANIMATION_DURATION)
                .translationX(0f)
                .translationY(0f)

            TransitionManager.beginDelayedTransition(root, FadeTransition())

            questionImage.setSize(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    private fun onAnimateOutEnd() {
        // Invisible rather than gone keeps the original's layout space, so the screen behind does
        // not reflow.
        originalImageView.isInvisible = true
        WebImageScaler.findSkin(binding.questionImage)?.let {
            WebImageScaler.applySkin(it)
        }
    }

    // Posted from the layout listener only to call animateOut.
    private class DismissRunnable(private val dialog: ZoomImageDialog) : Runnable {

        override fun run() {
            dialog.animateOut()
        }
    }

    companion object {
        /**
         * Used by every zoom, fade and slide in this dialog.
         */
        const val ANIMATION_DURATION = 300L
    }
}
