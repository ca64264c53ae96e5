/*
 * Drives the visual feedback on a card's answer buttons. It finds which visible button a touch
 * hit, slides in a colored correct or incorrect image, and cross-fades between each button's
 * read-aloud view and its answer-feedback view. A correct answer can also fire fireworks from the
 * center of its card. The fades in hideReadAloudFeedback and resetFeedback mirror each other over
 * 300 ms, and each first cancels any animation already running on that view, so a new call
 * replaces a half-finished fade.
 */
package feedback.cards

import android.view.MotionEvent
import android.view.View
import app.android.animateSlideRight
import app.android.hide
import app.android.isTouchInsideView
import app.android.isVisible
import app.android.makeVisible
import app.api.runWhenLaidOut
import app.ui.binding.AnswerButtonBinding2
import app.ui.getRelativeScreenPosition
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.ui.components.FireworksView

/**
 * Only visible buttons count. When buttons overlap, the lowest index wins. The -1 that
 * indexOfFirst returns for no match becomes null.
 */
fun List<AnswerButtonBinding2>.findTouchedIndex(event: MotionEvent): IndexBindingData? {
    return indexOfFirst { binding -> binding.root.visibility == View.VISIBLE && binding.root.isTouchInsideView(event, true) }
        .takeIf { it != -1 }?.let { index -> IndexBindingData(index, this[index]) }
}

fun List<AnswerButtonBinding2>.hideReadAloudFeedback() {
    forEach { binding ->
        if (binding.readAloudFeedback.visibility == View.VISIBLE) {
            binding.readAloudFeedback
                .animate()
                .apply { cancel() }
                .alpha(0f)
                .setDuration(300L)
                .withEndAction {
                    // The view is hidden only after the fade ends, so it keeps its layout slot
                    // until alpha reaches 0.
                    binding.readAloudFeedback.hide()
                }
            binding.answerFeedback
                .animate()
                .apply { cancel() }
                .setDuration(300L)
                .alpha(1f)
        }
    }
}

private fun FireworksView.startFireworks() {
    if (!isRunning()) {
        // Does nothing if fireworks are already running or if the skin supplies no bitmaps.
        CommonSkinData.getFireworksSkin().takeIf { it.isNotEmpty() }
            ?.let { makeVisible().setParticleBitmaps(it) }
    }
}

fun AnswerButtonBinding2.showCorrectFeedback(fireworks: FireworksView?) {
    answerFeedback.setFeedbackImage(R.color.green1, R.drawable.kids_correct)
    showFeedbackImage()
    fireworks?.let {
        showFireworks(it)
    }
}

fun AnswerButtonBinding2.showIncorrectFeedback(layoutAlphaTarget: Float) {
    root.animateSlideRight()
    answerFeedback.setFeedbackImage(R.color.red1, R.drawable.kids_incorrect)
    showFeedbackImage()
    answerLayout.animate().alpha(layoutAlphaTarget)
}

fun AnswerButtonBinding2.showFeedbackImage(smooth: Boolean = true) {
    if (!answerFeedback.isVisible) {
        if (smooth) {
            // Starts one view-width to the right, so the image slides in from the right edge.
            answerFeedback.translationX = answerFeedback.width.toFloat()
            answerFeedback
                .makeVisible()
                .animate()
                .translationX(0f)
        } else {
            answerFeedback.makeVisible()
        }
    }
}

fun List<AnswerButtonBinding2>.hideFeedbackAt(index: Int) {
    // An index out of range is ignored.
    getOrNull(index)?.resetFeedback()
}

fun AnswerButtonBinding2.resetFeedback() {
    readAloudFeedback
        .makeVisible()
        .animate()
        .apply { cancel() }
        .setDuration(300L)
        .alpha(1f)
    answerFeedback
        .animate()
        .apply { cancel() }
        .setDuration(300L)
        .alpha(0f)
}

private fun AnswerButtonBinding2.showFireworks(fireworks: FireworksView) {
    fireworks.startFireworks()
    // Waits for layout so positions and sizes are measured. For example, a card at (40, 100) of
    // size 200x80 bursts at (140, 140).
    fireworks.runWhenLaidOut {
        // Burst from the center of the card, relative to the fireworks view
        val point = root.getRelativeScreenPosition(fireworks)
        point.x += root.width / 2
        point.y += root.height / 2
        fireworks.burst(point.x.toFloat(), point.y.toFloat())
    }
}
